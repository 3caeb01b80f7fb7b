/*
 * Checks that a state machine carrying the PMP FSM stereotype has a non-blank master object
 * selector attribute. The check runs only during batch validation: validate sends batch events to
 * validateBatch and every other event to validateLive, which always reports success. validateBatch
 * reads the profile, stereotype and attribute names from Messages and joins the first two into a
 * qualified name. Any exception thrown during the check is logged as a warning and turned into a
 * success, so a broken model or missing configuration never shows up as a constraint failure.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;

public class FSMMasterSelectorStereotypeProperty extends org.eclipse.emf.validation.AbstractModelConstraint {

	@Override
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		try {
			// A NULL event type marks a batch (non-live) run; each live event takes the other
			// branch.
			if (ctx.getEventType() == EMFEventType.NULL ) {
				// use this logic for batch validation
				result = validateBatch(ctx);
			} else {
				// use this logic for live validation
				result = validateLive(ctx);
			}
		} catch (Exception excp) {
			// The warning names the constraint id and the target so the log shows which element
			// could not be checked.
			Status status = new Status(
					IStatus.WARNING,
					EPPValidationPlugin.getDefault().getBundle()
							.getSymbolicName(), 0,
					Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", //$NON-NLS-1$
							new Object[] { ctx.getCurrentConstraintId(),
									ctx.getTarget().toString() }), excp);
			EPPValidationPlugin.getDefault().getLog().log(status);
			// Errors are reported only in the log; the validation result still counts as passed.
			result = ctx.createSuccessStatus();
		}
		return result;
	}

	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
	
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");//$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_FSM");//$NON-NLS-1$
		String stereoTypeAttribute = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_MasterObjectSelector");//$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		EObject target = ctx.getTarget();
		
		if (target instanceof org.eclipse.uml2.uml.StateMachine){
			
			org.eclipse.uml2.uml.StateMachine stateMachine = (org.eclipse.uml2.uml.StateMachine) target;
			// A null stereotype means the state machine is not a PMP FSM, so the rule does not
			// apply and success is returned.
			org.eclipse.uml2.uml.Stereotype stereotype = stateMachine.getAppliedStereotype(qualifiedStereoTypeName);
			
			if (stereotype != null){
				EObject stereotypeApplication = stateMachine.getStereotypeApplication(stereotype);
		        EClass stereotypeClass = stereotypeApplication.eClass();
		        EStructuralFeature idFeature = stereotypeClass.getEStructuralFeature(stereoTypeAttribute);
		        // Any exception here, such as a ClassCastException when the attribute value is not
		        // a String, is caught in validate and becomes a success.
		        String masterObjectSelector = (String) stereotypeApplication.eGet(idFeature);
				// A value made only of whitespace, such as "   ", counts as missing, just like
				// null or "".
				if (masterObjectSelector == null || masterObjectSelector.trim().length() == 0){					
					return ctx.createFailureStatus(new Object[] {target});
				}
			}
		}
		
		return result;
	}

	/**
	 * No live rule is defined, so live events never fail this constraint.
	 */
	private IStatus validateLive(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		return result;
	}
	
}
