/*
 * Limits the name length of signals that carry the event stereotype, with the maximum read as text
 * from the message bundle. For stereotyped signals only, validateElement builds the qualified
 * stereotype name and calls isValid with the configured limit. A false result becomes a failure
 * status whose arguments are the limit text and the event.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Signal;

public class EventNameLength extends AbstractSignalConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Signal event) {

        // the profile name
        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");

        // the event stereotype name
        String pmp_Event_stereoTypeName =
            Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT");

        // fully qualified event stereotype name and model package name
        String qualifiedPMP_EventStereoTypeName = profileName + "::" + pmp_Event_stereoTypeName;

        IStatus result = context.createSuccessStatus();
        // Signals without the event stereotype are not length-checked and get the success status.
        if (event.getAppliedStereotype(qualifiedPMP_EventStereoTypeName) != null) {
          String length =
                Messages.getString("EPPModelValidator.MAX_LENGTH_EVENT_PMP_EVENT_NAME");
            // the length
            if (!isValid(event, length)) {
                result = getFailureStatus(context, Collections.singleton(event), new Object[] {length,event });
            }
        }
        return result;
    }

    /**
     * checks that the event name is not longer than the given maximum length
     * @param event
     * @param length
     * @return false if the name is too long
     */
    private boolean isValid(Signal event, String length) {
        // Starts as true, so a limit that cannot be parsed, or a missing event or name, lets the
        // event pass.
        boolean result = true;
        int i_Maxlength = 0;
        String exceptionString = new String(
            "Error parsing EPPModelValidator.MAX_LENGTH_EVENT_PMP_EVENT_NAME number [");
        exceptionString = exceptionString + length + "]";
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text; the
            // catch only logs it, so the event passes.
            i_Maxlength = Integer.parseInt(length);
            // The bound is inclusive: with a limit of "32", a 32-character name passes and a
            // 33-character name fails.
            if (event != null && event.getName() != null
                && event.getName().length() > i_Maxlength) {
                result = false;
            }
        } catch (NumberFormatException excp) {
            EPPValidationLogger.logError(exceptionString, excp);
        }
        return result;
    }
}
