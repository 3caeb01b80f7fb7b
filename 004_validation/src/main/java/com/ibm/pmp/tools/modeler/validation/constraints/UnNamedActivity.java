/*
 * Requires every transition that does not leave a pseudostate to have an effect with a non-empty
 * name, and reports the transition otherwise. The transition itself is the only message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Transition;

/**
 * A <b><em>UnNamedActivity</em></b> class validates that a transition has a named activity.
 */
public class UnNamedActivity extends AbstractTransitionConstraint{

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

		// Transitions out of initial or other pseudostates are exempt. A null source is not a
		// pseudostate, so such a transition is still checked.
		if(!(transition.getSource() instanceof Pseudostate))
		   if((transition.getEffect() == null) || (transition.getEffect().getName() == null) || (transition.getEffect().getName().length() == 0))
			  result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition } );


		// Still success when the source is a pseudostate or the effect's name has any length above
		// zero. That includes a name of only spaces, since the name is not trimmed.
		return result;
	}

} // UnNamedActivity
