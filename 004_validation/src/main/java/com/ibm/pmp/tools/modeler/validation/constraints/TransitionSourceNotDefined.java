/*
 * Fails a transition whose source is neither a state nor a pseudostate, passing the literal
 * "source" as a message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;

/**
 * A <b><em>TransitionSourceNotDefined</em></b> class validates that a transition has a source.
 */
public class TransitionSourceNotDefined extends AbstractTransitionConstraint {

	private static final String copyright = "Licensed materials - Property of Northwind Systems " //$NON-NLS-1$
		+ " 5655-FIN 5724-D96 "
		+ " (C) Copyright Northwind Systems 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	
	/**
	 * @see org.eclipse.emf.validation.AbstractModelConstraint#validate(IValidationContext)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {
		IStatus result = context.createSuccessStatus();

		// instanceof is false for null, so a transition with no source fails here. Final states
		// pass because they are states, while any other vertex kind fails.
		if (!(transition.getSource() instanceof State) && !(transition.getSource() instanceof Pseudostate)) {
			// The second argument names the missing end; the target check passes "target" in the
			// same position.
			result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, "source"} ); //$NON-NLS-1$
		}
		return result;
	}

} // TransitionSourceNotDefined
