package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;

/**
 * Flags a pmp event signal whose name matches the name of no transition in the local model.
 */
public class UnusedEvent extends AbstractSignalConstraint {
	
	@Override
	IStatus validateElement(IValidationContext context, Signal event) {
		// default status is success
		IStatus result = context.createSuccessStatus();
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT");
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		// Signals reached through a package import are never flagged.
		if ((!isInPackageImport()) && (! isValid(event, qualifiedStereoTypeName))) {
			result = getFailureStatus(context, Collections.singleton(event), new Object[] { event });
		}	
		return result;
	}
	
	/* 
	 * An event is valid if a transition with the same name exists in the model.
	 */
	private boolean isValid(Signal event, String qualifiedStereoTypeName) {
		boolean result = true; // by default an event must not be check if we have for example as stereotype
		// as example pmp::channel in this case and not pmp::Event
		Stereotype stereo = event.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereo != null) {
			List<Transition> transitions = ModelUtil.getTransitions(getLocalModel());
			Iterator<Transition> transitionsIterator = transitions.iterator();
			// Once the stereotype is applied, a model without transitions means failure. Unnamed
			// transitions are skipped, and a null event name never matches because equals(null) is
			// false.
			result = false;
			while (transitionsIterator.hasNext()) {
				Transition transition = transitionsIterator.next();
				if (transition.getName() != null) {
					if (transition.getName().equals(event.getName())) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
