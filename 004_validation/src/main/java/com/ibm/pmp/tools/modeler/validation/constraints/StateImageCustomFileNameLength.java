/*
 * Fails a state with the PMP state stereotype whose ImageCustomFileName stereotype property is
 * longer than a maximum read from the validation messages. validateElement builds the qualified
 * stereotype name, gates on it and hands the length test to isValid, which parses the limit and
 * reads the property.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.State;

/**
 * Constraint checking that the image custom file name of a state has no more characters than the configured maximum.
 *
 */
public class StateImageCustomFileNameLength extends AbstractStateConstraint {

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
        // Qualified form is profile name, '::', stereotype name; a state without that stereotype
        // passes untouched.
        String qualifiedPMP_StateStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_State_stereoTypeName).toString();
        IStatus result = context.createSuccessStatus();
        if (state.getAppliedStereotype(qualifiedPMP_StateStereoTypeName) != null) {
            String length = Messages.getString( "EPPModelValidator.MAX_LENGTH_STATE_PMP_STATE_IMAGECUSTOMFILENAME");
			
            if (!isValid(state, length)) {
                // Message arguments are the limit text, the attribute name and the state, in that
                // order.
                result = getFailureStatus(context, (Collection) Collections.singleton(state), new Object[] { length, Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ImageCustomFileName"), state });
            }
        }
        return result;
    }
	
	/**
	 * Returns true unless the property is present and longer than the limit, e.g. with a limit of
	 * 8 a 10-character file name fails while exactly 8 characters passes.
	 */
	private boolean isValid(State state, String length) {
		boolean result = true;
		int maxLength = 0;
		String imageCustomFileName = null;
		
		try {
			// Parsing comes first, so a limit that is not a number skips the property read, is
			// logged, and leaves result true, letting the state pass.
			maxLength = Integer.parseInt(length);
			imageCustomFileName = ModelUtil.getStereotypePropertyValue(state, Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_STATE"), Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ImageCustomFileName"));
			// A null property value, meaning none is set, counts as valid.
			if (imageCustomFileName != null) {
				if (imageCustomFileName.length() > maxLength) {
					result = false;
				}				
			}
		} catch (NumberFormatException excp) {
			EPPValidationLogger.logError("Error parsing EPPModelValidator.MAX_LENGTH_STATE_PMP_STATE_IMAGECUSTOMFILENAME number [" + length + "]", excp);
		}
		
		return result;
	}
}
