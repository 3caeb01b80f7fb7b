/*
 * Checks that an event-stereotyped signal's name matches at least one code of the event type
 * classification scheme. Scheme packages are found in the event's model by the scheme name and the
 * classification scheme stereotype, and each is wrapped as an EPPClassificationScheme. Its codes
 * are scanned by name until a match sets found. A model with no such scheme package passes, while
 * an event whose name matches no code in any of them fails with the event and scheme name in the
 * message.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Signal;

/**
 * Verification of the constraint:
 *
 * If the name of an EPPEvent matches no code of the event type classification scheme then it fails.
 */
public class EventClassificationCodeMissing extends AbstractSignalConstraint {

    private static final String COPYRIGHT = "Licensed materials - Property of Acme" + "  5655-FIN 5724-D96" + "  (C) Copyright Acme Corp. 2005,2011"
        + "  All Rights Reserved." + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Computed once, when the constraint instance is created.
     */
    String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"));

    @Override
    IStatus validateElement(IValidationContext context, Signal event) {
        IStatus result = context.createSuccessStatus();

        if (event.getAppliedStereotype(qualifiedStereoTypeName) != null) {
            CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"));
            String qualifiedClassificationSchemeStereoTypeName = CommonModelUtil
                .getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));

            boolean found = false;
            // When this message is null, the search is skipped and found stays false, so every
            // stereotyped event fails with a null scheme name in its message.
            String schemeName = CommonMessages.getString("CLASSIFICATION_SCHEME_EVTTYPE");
            if (schemeName != null) {
                List<Element> allSchemes = CommonModelUtil.getAllElements(event.getModel(), org.eclipse.uml2.uml.Package.class, schemeName,
                    qualifiedClassificationSchemeStereoTypeName);

                // without a scheme there is nothing to check against
                if (allSchemes.size() == 0) {
                    found = true;
                }
                // The label lets a match jump straight to the next scheme; found is never reset,
                // so one match in any scheme is enough to pass.
                L1: for (Element element : allSchemes) {
                    EPPClassificationScheme eppClassificationScheme = new EPPClassificationScheme((org.eclipse.uml2.uml.Package) element);
                    List<EPPClassificationCode> codes = eppClassificationScheme.getCodes();
                    for (EPPClassificationCode eppClassificationCode : codes) {
                        // Names are compared exactly, so an event named "payment" does not match a
                        // code named "Payment".
                        if (event.getName().equals(eppClassificationCode.getName())) {
                            found = true;
                            continue L1;
                        }
                    }
                }
            }
            if (!found) {
                result = getFailureStatus(context, Collections.singleton(event), new Object[] { event, schemeName });
            }
        }

        return result;
    }

}
