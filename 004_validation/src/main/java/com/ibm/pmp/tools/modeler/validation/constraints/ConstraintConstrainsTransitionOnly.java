package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.AbstractModelConstraint;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Transition;

/**
 * Validate object filter can only be attached to Transitions
 */

public class ConstraintConstrainsTransitionOnly extends AbstractModelConstraint {

	/**
	 * Dispatches on the event type. EMFEventType.NULL marks a batch run and any other event marks
	 * a live run. Only batch runs check anything.
	 */
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		
		try {
			if (ctx.getEventType() == EMFEventType.NULL)
			{
				result = validateBatch(ctx);
			}
			else
			{
				result = validateLive(ctx);
			}
		}
		catch(Exception excp)
		{
			// Any exception from the check is logged as a warning naming the constraint id and the
			// target. The result then becomes success, so the error never shows up as a model
			// problem.
			IStatus status = new Status(IStatus.WARNING, EPPValidationPlugin.getDefault().getBundle().getSymbolicName(),
					IStatus.OK, Messages.formatString( "EPPModelValidator.GENERAL_ERROR_MSG", new Object[]{ctx.getCurrentConstraintId(), ctx.getTarget().toString()}), excp); //$NON-NLS-1$
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus();
		}
		return result;
	}

	
	/**
	 * Batch validation: every element constrained by an object filter must be a transition.
	 */
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		
		//check if it the target annotated with ObjectFilter profile
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		
		//Get the constraint
		EObject target = ctx.getTarget();
		// Targets that are not Constraints, or that lack the object filter stereotype, pass.
		if (target instanceof Constraint) {
			Constraint constraint = (Constraint)target;
			
			//Check if the stereotype is applied
			if (constraint.getAppliedStereotype(qualifiedStereoTypeName) != null) {
				//every constrained element must be a transition
				EList constrainedElements = constraint.getConstrainedElements();
				Iterator<Element> constrainedElementsIterator = constrainedElements.iterator();
				while (constrainedElementsIterator.hasNext()) {
					// Every constrained element must be a Transition, and an empty list passes.
					// The loop keeps going after a mismatch, but every mismatch sets the same
					// failure status.
					if (!(constrainedElementsIterator.next() instanceof Transition)) {
						result = ctx.createFailureStatus(new Object[]{target});
					}
				}
			}
		}
		
		return result;
	}

    /**
     * Live mode validation always succeeds.
     */
    private IStatus validateLive(IValidationContext ctx) {
        IStatus result = ctx.createSuccessStatus();
        // We are checking for batch mode (above) only.
        return result;
	}
}
