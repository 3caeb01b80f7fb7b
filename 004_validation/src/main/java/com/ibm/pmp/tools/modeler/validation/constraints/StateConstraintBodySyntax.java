package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.EPPValidationPlugin;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.EMFEventType;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Constraint checks that the bodies of a state constraint are not empty.
 *
 */
public class StateConstraintBodySyntax extends org.eclipse.emf.validation.AbstractModelConstraint {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

	/* (non-Javadoc)
	 * @see org.eclipse.emf.validation.IModelConstraint#validate(org.eclipse.emf.validation.IValidationContext)
	 */
	@Override
	public IStatus validate(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		try {
			// EMFEventType.NULL marks a batch run. Every notification-triggered run goes to
			// validateLive, which always succeeds.
			if(ctx.getEventType() == EMFEventType.NULL) {
				result = validateBatch(ctx);
			}
			else {
				result = validateLive(ctx);
			}
		} catch (Exception excp) {
			// Any exception during checking is logged as a warning with the constraint id and
			// target. The element is then reported as passing, so a validator error never appears
			// as a model error.
			IStatus status = new Status(
					IStatus.WARNING, 
					EPPValidationPlugin.getDefault().getBundle().getSymbolicName(), 
					0, 
					Messages.formatString("EPPModelValidator.GENERAL_ERROR_MSG", new Object[]{ctx.getCurrentConstraintId(), ctx.getTarget().toString()}), 
					excp);
			
			EPPValidationPlugin.getDefault().getLog().log(status);
			result = ctx.createSuccessStatus();
		}
		return result;
	}
	
	/**
	 * Batch validation for this rule.
	 * <p>Casts the context object to <code>Constraint</code>, which is the owner of the
	 * UML OpaqueExpression object which provides the constraint body.</p>
	 * 
	 * @param ctx context for a batch validation request
	 * @return Validation status that is either success or failure
	 */
	private IStatus validateBatch(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		EObject target = (EObject) ctx.getTarget();
		// Only constraints whose context is a State and whose specification is an OpaqueExpression
		// are checked. Everything else passes.
		if (target instanceof Constraint) {
			Constraint constraint = (Constraint) target;
			if (constraint.getContext() instanceof State) {
				ValueSpecification valueSpecification = constraint.getSpecification();
				if (valueSpecification instanceof OpaqueExpression) {
					EList bodies = ((OpaqueExpression) valueSpecification).getBodies();
					// An expression with no bodies fails, with null as the body message argument.
					if (!bodies.isEmpty()) {
						Iterator<String> bodiesIterator = bodies.iterator();
						while (bodiesIterator.hasNext()) {
							String body = (String) bodiesIterator.next();
							// Checking stops at the first blank body. The failure is attached to
							// the expression and names the constraint and that body.
							if (!validate(body)) {
								ctx.addResult(valueSpecification);
								return ctx.createFailureStatus(new Object[]{target, body});
							}
						}
					}
					else {
						return ctx.createFailureStatus(new Object[]{target, null});
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Checks the constraint body for this rule.
	 * 
	 * @param body of the constraint to be validated.
	 * @return <code>true</code> if the body is valid, <code>false</code> otherwise
	 */
	private boolean validate(String body) {
		boolean result = true;
		// Null, empty and whitespace-only bodies are invalid; for example "  " trims to length 0.
		if (body == null || body.trim().length() == 0) {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * <p>Not yet implemented.</p>
	 * 
	 * @param ctx requesting context
	 * @return Success status
	 */
	private IStatus validateLive(IValidationContext ctx) {
		IStatus result = ctx.createSuccessStatus();
		return result;
	}
}
