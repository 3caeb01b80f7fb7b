/*
 * Requires every validated signal to carry the event stereotype or the publish rule stereotype,
 * each looked up by its qualified name. A signal with neither gets a failure status; a signal with
 * either or both passes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Signal;

public class Eventstereotypecheck extends AbstractSignalConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    @Override
    IStatus validateElement(IValidationContext context, Signal signal) {
        IStatus result = context.createSuccessStatus();
        String pmp_EventStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"));
        String pmp_PublishRuleStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
            .getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT_PUBLISH_RULE"));

        // Either stereotype alone is enough, so the failure is raised only when both lookups
        // return null.
        if (signal.getAppliedStereotype(pmp_EventStereoTypeName) == null
            && signal.getAppliedStereotype(pmp_PublishRuleStereoTypeName) == null) {
            // The second message argument lists both accepted qualified names joined by ", ", so
            // the report shows which stereotypes would have satisfied the check.
            result = getFailureStatus(context, Collections.singleton(signal),
                new Object[] { signal, pmp_EventStereoTypeName + ", " + pmp_PublishRuleStereoTypeName });
        }
        return result;
    }
}
