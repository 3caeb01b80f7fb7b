/*
 * Fails a transition when any constraint returned by CommonModelUtil.getConstrainedBy for it has a
 * containing object other than the transition itself, reporting every such constraint.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Transition;

/**
 * The Transition has to contain all its constraints. 
 *
 */
public class TransitionConstraintContainer extends AbstractTransitionConstraint  {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

	
	
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {

		IStatus result = context.createSuccessStatus();
		
		// container of each constraint of the transition has to be the transition
		Collection<Constraint> notOwned = new ArrayList<Constraint>();
		Collection<Constraint> transitionConstraints = new ArrayList<Constraint>();
		
		if (isInPackageImport()) {
			transitionConstraints = CommonModelUtil.getConstrainedBy(transition);
		} else {
			transitionConstraints = CommonModelUtil.getConstrainedBy(transition);				
		}
		
		for (Constraint constraint: transitionConstraints) {
			// Ownership is tested through the EMF container with equals, so a constraint held by a
			// package or any other element is collected.
			if (!constraint.eContainer().equals(transition)) {
				// found one not owned
				notOwned.add(constraint);
			}
		}

		if (!notOwned.isEmpty()) {
			// The non-owned constraints, not the transition, become the reported elements, with
			// the transition as message argument; when all constraints are owned, or there are
			// none, the result stays success.
			result = getFailureStatus(context, (Collection) notOwned, new Object[] { transition });
		}

		return result;
	}
		
}
