package com.ibm.pmp.tools.modeler.validation.live.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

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
 * This class is used to check that an Activity should have the PMP_Action stereotype applied unless it is a state action.
 */
public class Actionstereotypecheck extends AbstractModelConstraint {

	private static final String copyright =
		"Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/** The logger. */
	private static Logger logger = Logger.getLogger(Actionstereotypecheck.class.getName());

	/**
	 * This function handles the live validation.
	 * 
	 * @param ctx IValidationContext
	 * @return IStatus
	 */
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		try {
			// EMFEventType.NULL marks a batch run. Every other event type is a live change.
			if (ctx.getEventType() == EMFEventType.NULL) {  //batch validation
				result = validateBatch(ctx);
			} else {
				result = validateLive(ctx);
			}
		
		} catch (Exception excp) {
			
			// Any exception is logged as a warning naming the constraint id and the target. The
			// constraint then reports success, so an internal error is never shown as a violation.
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
		// The profile and stereotype names come from the message bundle and are joined by "::".
		// For example, profile P and stereotype S give "P::S".
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		
		EObject target = ctx.getTarget();
	  
		if (target instanceof Activity) {
					Activity action = (Activity)target;
					// Activities whose context is a StateMachine are state actions and need no
					// stereotype. Targets that are not Activities always pass.
					if (!(action.getContext() instanceof StateMachine)) {  //state actions are exceptions.
						if (action.getAppliedStereotype(qualifiedStereoTypeName) == null) {
							// The failure message arguments are the activity and the qualified
							// stereotype name.
							result = ctx.createFailureStatus(new Object[] {target, qualifiedStereoTypeName});
						}
					}
				} 
		return result;
	}
}
