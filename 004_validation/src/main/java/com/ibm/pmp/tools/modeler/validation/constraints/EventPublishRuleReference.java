/*
 * Checks that a signal carrying the publish rule stereotype, but not the event stereotype, refers
 * by name to an event. It walks the elements that CommonModelUtil.getReferencedElements returns
 * for the qualified event stereotype in the signal's model. It fails with the signal when no
 * element other than the signal itself has the same name.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Signal;

public class EventPublishRuleReference extends AbstractSignalConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Signal inEvent) {
        IStatus result = context.createSuccessStatus();
        boolean matchFound = false;

        // Signals with both stereotypes, or without the publish rule stereotype, skip the search
        // and pass.
        if (CommonModelUtil.hasStereotype(inEvent, Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT_PUBLISH_RULE"))
            && !CommonModelUtil.hasStereotype(inEvent, Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"))) {
            for (Element element : CommonModelUtil.getReferencedElements(inEvent.getModel(),
                CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT")))) {
                // The cast expects every returned element to be a Signal.
                Signal event = (Signal) element;
                // The identity comparison keeps the signal from matching itself, and an event with
                // a null name never matches.
                if (event != inEvent && event.getName() != null && event.getName().equals(inEvent.getName())) {
                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                result = getFailureStatus(context, Collections.singleton(inEvent),
                    new Object[] { inEvent });
            }
        }
        return result;
    }
}
