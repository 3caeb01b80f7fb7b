/*
 * Reports a name clash among event-stereotyped signals. When the signal under validation carries
 * the event stereotype, it is compared by name with every event found in the local model under
 * that stereotype, and a failure status lists all the same-named events. Signals without the
 * stereotype always pass with a success status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Signal;

public class DuplicateEvent extends AbstractSignalConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Signal thisEvent) {
        IStatus result = context.createSuccessStatus();

        // the profile name
        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");

        // the event Stereotype name
        String stereoTypeName =
            Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT");

        // qualified set of names
        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;

        // make sure for this event has the event stereotype made against it
        Collection<Signal> duplicateEvents = new ArrayList<Signal>();
        // The stereotype is looked up by its "profile::stereotype" name, so an event stereotype
        // with the same name in another profile does not trigger the check.
        if(thisEvent.getAppliedStereotype(qualifiedStereoTypeName) != null ) {
            List<Signal> events = ModelUtil.getEvents(getLocalModel(), qualifiedStereoTypeName);
            int found = 0;
            for (Signal event : events) {
                // Events with a null name are skipped, so unnamed signals never count as
                // duplicates; the name comparison is exact and case-sensitive.
                if ( event.getName() != null && event.getName().equals(thisEvent.getName())){
                    duplicateEvents.add(event);
                    found++;
               }
            }
            // The threshold is more than one because thisEvent is not removed from events. When
            // the list holds it, it matches its own name and counts once, so two events both named
            // "Order" give found 2 and fail.
            if ( found > 1 ) {
                result = getFailureStatus(context, duplicateEvents, new Object[] { thisEvent });
            }
        }
        return result;
    }
}
