/*
 * Reports a state that carries the PMP state stereotype but is neither the source nor the target
 * of any transition in the local model. The stereotype is looked up as profile::stereotype, with
 * both names read from Messages. The transitions come from ModelUtil.getTransitions on
 * getLocalModel().
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;

public class UnusedState extends AbstractStateConstraint {
	
	@Override
	IStatus validateElement(IValidationContext context, State state) {
		// default status is success
		IStatus result = context.createSuccessStatus();
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_STATE");
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
		// Only states with this stereotype are checked; any other state keeps the success status.
		if ( state.getAppliedStereotype(qualifiedStereoTypeName) != null ) {
			List<Transition> transitions = ModelUtil.getTransitions(getLocalModel());
			Iterator<Transition> transitionsIterator = transitions.iterator();
			while (transitionsIterator.hasNext()) {
				Transition transition = transitionsIterator.next();
				if (transition.getTarget() instanceof State) {
					State targetState = (State) transition.getTarget();
					// States are matched by name (an unnamed state only by identity), so a
					// same-named state elsewhere in the model also counts as use.
					if (targetState == state || (state.getName() != null && state.getName().equals(targetState.getName()))) {
						// The first matching transition ends the scan with success, so failure is
						// reached only after every transition has been tried. Targets that are not
						// States, such as pseudostates, are skipped.
						return result;
					}
				}
				// An outgoing transition counts as use too, so a state that has only outgoing
				// transitions passes.
				if (transition.getSource() instanceof State) {
					State sourceState = (State) transition.getSource();
					if (sourceState == state || (state.getName() != null && state.getName().equals(sourceState.getName()))) {
						return result;
					}
				}
			}
			// status is failure
			result = getFailureStatus(context, Collections.singleton(state), new Object[] { state });
		}	
		return result;
	}
}
