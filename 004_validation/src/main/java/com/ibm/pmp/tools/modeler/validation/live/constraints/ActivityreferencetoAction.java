package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.StateMachine;

/**
 * This class handles Activity modifications to report a failure if the name of an Activity owned by a StateMachine is not the name of an existing Action within the model.
 */
public class ActivityreferencetoAction extends AbstractModelConstraint {

	private static final String copyright =
		"Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The logger. */
	private static Logger logger = Logger.getLogger(ActivityreferencetoAction.class.getName());

	/**
	 * This function handles the live validation.
	 * 
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		try {
			if (ctx.getEventType() == EMFEventType.NULL) {  //batch validation
				result = validateBatch(ctx);
			} else {
				result = validateLive(ctx);
			}
		
		} catch (Exception excp) {
			
			// Any exception is logged as a warning, and the constraint then reports success
			// instead of a violation.
			IStatus status = new Status(Status.WARNING, EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 0, Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", new Object[] {ctx.getCurrentConstraintId(), ctx.getTarget().toString()} ), excp);
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus();	
		}
		return result;
	}

	/**
	 * This function is the entry point into this class for validating batch model changes.
	 * Nothing is checked in batch mode; it always returns success.
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		
		return result;
	}

	/**
	 * This function is the entry point into this class for validating live model changes.
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	private IStatus validateLive(IValidationContext ctx) {

		int nEventType = ctx.getEventType().toNotificationType();
		String featureName = null;
		if (ctx.getFeature() != null) {
			featureName = ctx.getFeature().getName();
		}
	
		IStatus result = ctx.createSuccessStatus();

		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ACTION");
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		
		EObject target = ctx.getTarget();
		
		if (target instanceof Activity) {
			Activity activity = (Activity)target;
			// Only activities owned by a StateMachine are checked. All other targets pass.
			if (activity.getContext() instanceof StateMachine) {  
				// The candidate actions come from ModelUtil.getActions for the whole model of the
				// activity and the qualified PMP action stereotype name.
				List<Activity> actions = ModelUtil.getActions(activity.getModel(), qualifiedStereoTypeName);
				Iterator<Activity> iterator = actions.iterator();
				while (iterator.hasNext()) {
					Activity action = iterator.next();
					// The comparison is exact and case-sensitive. The first action with the same
					// name ends the search with success.
					if (action.getName() != null && action.getName().equals(activity.getName())) {
						result = ctx.createSuccessStatus();
						return result;
					}
				}
				// This is reached when no action name matches, including when the candidate list
				// is empty.
				result = ctx.createFailureStatus(new Object[] {target});
			}
		} 
		return result;
	}
}
