/*
 * Fails a state with the PMP state stereotype when its name is longer than the maximum held under
 * the MAX_LENGTH_STATE_NAME message key. validateElement gates on the stereotype and isValid
 * parses the limit and compares it with the name length.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.State;

/**
 * Constraint checks that the name of a state with the PMP state stereotype does not exceed the configured maximum length.
 *
 */
public class StateNameLength extends AbstractStateConstraint {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";
	
	@Override
    IStatus validateElement(IValidationContext context, State state) {
        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");
        String pmp_State_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_STATE");
        String qualifiedPMP_StateStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_State_stereoTypeName).toString();
        IStatus result = context.createSuccessStatus();
        if (state.getAppliedStereotype(qualifiedPMP_StateStereoTypeName) != null) {
            // The limit stays a string so it can be passed unparsed as the first message argument.
            String length = Messages.getString( "EPPModelValidator.MAX_LENGTH_STATE_NAME");
			
            if (!isValid(state, length)) {
                result = getFailureStatus(context, (Collection) Collections.singleton(state), new Object[] { length, state });
            }
        }
        return result;
    }
	
	/**
	 * Returns false only when the name exists and exceeds the limit, e.g. with limit 30 a
	 * 31-character name fails and a 30-character name passes; a null name passes here.
	 */
	private boolean isValid(State state, String length) {
		boolean result = true;
		int maxLength = 0;
		try {
			maxLength = Integer.parseInt(length);
			if (state.getName() != null) {
				if (state.getName().length() > maxLength) {
					result = false;
				}				
			}
		} catch (NumberFormatException excp) {
			// An unparseable limit is logged and the state is treated as valid, since result is
			// still true.
			EPPValidationLogger.logError("Error parsing EPPModelValidator.MAX_LENGTH_STATE_NAME number [" + length + "]", excp);
		}
		
		return result;
	}
}
