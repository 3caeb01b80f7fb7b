/*
 * Requires a name on every transition whose source is not a pseudostate, failing it when the name
 * is null or blank. The transition is the only message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Transition;

/**
 * A <b><em>UnNamedTransition</em></b> class validates that a transition has a name.
 */
public class UnNamedTransition extends AbstractTransitionConstraint {
	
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

		// A null source is not a pseudostate, so such a transition is checked. The name is trimmed
		// first, so "  " fails like null or "", while " a " passes.
		if(!(transition.getSource() instanceof Pseudostate))
		   if((transition.getName() == null) || (transition.getName().trim().length() == 0))
			  result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition } );


		return result;
	}

} // UnNamedTransition
