package com.ibm.pmp.tools.modeler.validation.util;

import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.emf.validation.model.ConstraintStatus;

/**
 * Builds the statuses the constraints return, through EMF Validation's ConstraintStatus: the
 * severity and status code come from the descriptor of the constraint now running.
 */
public class EPPConstraintStatus {

	/**
	 * Combines the failures of several elements into one status of the running constraint.
	 */
	public static IStatus createMultiStatus(IValidationContext ctx, Collection<IStatus> statuses) {
		return ConstraintStatus.createMultiStatus(ctx, statuses);
	}

	/**
	 * A failure of the running constraint on the elements of resultLocus, with the message
	 * pattern filled by args.
	 */
	public static IStatus createStatus(IValidationContext ctx, Collection<?> resultLocus, String message, Object[] args) {
		return ConstraintStatus.createStatus(ctx, resultLocus, message, args);
	}
}
