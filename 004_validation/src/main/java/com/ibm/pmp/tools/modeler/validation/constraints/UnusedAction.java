package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Flags a pmp action activity whose name matches the name of no effect behavior in the local
 * model.
 */
public class UnusedAction extends AbstractActivityConstraint {
	
	@Override
	IStatus validateElement(IValidationContext context, Activity action) {
		// default status is success
		IStatus result = context.createSuccessStatus();
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ACTION");
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		// Activities reached through a package import are never flagged, whatever their names.
		if ((!isInPackageImport()) && (! isValid(action, qualifiedStereoTypeName))) {
			// status is failure
			result = getFailureStatus(context, Collections.singleton(action), new Object[] { action });
		}	
		return result;
	}
	
	/* 
	 * An action is valid if an effect with the same name exists in the model.
	 */
	private boolean isValid(Activity action, String qualifiedStereoTypeName) {
		boolean result = true; // by default an action must not be check if we have for example as stereotype pmp::channel
		Stereotype stereo = action.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereo != null) {
			List<Behavior> effects = ModelUtil.getEffects(getLocalModel());
			Iterator<Behavior> effectsIterator = effects.iterator();
			// Once the stereotype is applied, an empty effect list means failure. Null entries are
			// skipped, and names are compared exactly and case-sensitively.
			result = false;
			while (effectsIterator.hasNext()) {
				Behavior effect = effectsIterator.next();
				if (effect != null) {
					if (action.getName() != null && action.getName().equals(effect.getName())) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
