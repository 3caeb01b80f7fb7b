/*
 * Fails any state carrying the PMP state stereotype whose name is null or empty, reporting the
 * state itself as the element and the only message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.State;

/**
 * Constraint checks that a state with the PMP state stereotype has a name.
 *
 */
public class StateName extends AbstractStateConstraint {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

	@Override
    IStatus validateElement(IValidationContext context, State state) {
		IStatus result = context.createSuccessStatus();
		
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_STATE");
		// Built as profile name, '::', stereotype name; states lacking it pass without a name
		// check.
		String qualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString();
		
		if (state.getAppliedStereotype(qualifiedStereoTypeName) != null) {
			// Only null or zero length fails; a name made of spaces has nonzero length and passes.
			if (state.getName() == null || state.getName().length() == 0) {
				result = getFailureStatus(context, (Collection)Collections.singleton(state), new Object[] { state });
			}
		}
		
    	return result;
    }
}
