/*
 * Fails a transition whose effect behavior carries the PMP alert stereotype, reporting the
 * transition; a transition with no effect, or with an effect lacking that stereotype, passes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Transition;

/**
 * Constraint checks whether the transition's Effect Activity has applied stereotype PMP_Alert.
 *
 */
public class TransitionEffectStereotypeCheck extends AbstractTransitionConstraint {

    private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Transition transition) {

        IStatus result = context.createSuccessStatus();

        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
        String pmp_AlertStereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ALERT");
        // Qualified name is profile name, '::', alert stereotype name, built the same way as in
        // the state constraints.
        String pmp_AlertQualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_AlertStereoTypeName).toString();
        
        Behavior behaviour = transition.getEffect();
        if (behaviour != null) {
        	// Failure is on presence, not absence: an applied alert stereotype on the effect makes
        	// the transition invalid.
        	if (behaviour.getAppliedStereotype(pmp_AlertQualifiedStereoTypeName) != null) {
      	        result = getFailureStatus(context, (Collection) Collections.singleton(transition), new Object[]{transition});
        	}
        }
        
        return result;
    }
}
