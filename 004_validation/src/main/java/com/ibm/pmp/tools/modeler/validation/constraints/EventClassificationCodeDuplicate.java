/*
 * Checks that an event-stereotyped signal's name maps to at most one code of the event type
 * classification scheme. It finds every package in the event's model that has the scheme's name
 * and the classification scheme stereotype, and wraps each as an EPPClassificationScheme. Across
 * all of them it counts the codes whose name equals the event's name. With more than one hit, the
 * failure status lists the matching codes and names the event and the scheme.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Signal;

/**
 * Verification of the constraint:
 *
 * If the name of an EPPEvent matches more than one code of the event type classification scheme then it fails.
 */
public class EventClassificationCodeDuplicate extends AbstractSignalConstraint {

    private static final String COPYRIGHT = "Licensed materials - Property of Acme" + "  5655-FIN 5724-D96" + "  (C) Copyright Acme Corp. 2005,2011"
        + "  All Rights Reserved." + " US Government Users Restricted Rights"
        + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Instance field holding the qualified event stereotype name, computed when the constraint
     * object is created.
     */
    String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT"));

    @Override
    IStatus validateElement(IValidationContext context, Signal event) {
        IStatus result = context.createSuccessStatus();
        List<Element> dups = new ArrayList<Element>();

        if (event.getAppliedStereotype(qualifiedStereoTypeName) != null) {
            String qualifiedClassificationSchemeStereoTypeName = CommonModelUtil
                .getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));

            int numberFound = 0;
            String schemeName = CommonMessages.getString("CLASSIFICATION_SCHEME_EVTTYPE");
            // If the scheme name message is missing, no scheme is searched and numberFound stays
            // 0, so the event passes.
            if (schemeName != null) {
                List<Element> allSchemes = CommonModelUtil.getAllElements(event.getModel(), org.eclipse.uml2.uml.Package.class, schemeName,
                    qualifiedClassificationSchemeStereoTypeName);
                for (Element element : allSchemes) {
                    EPPClassificationScheme eppClassificationScheme = new EPPClassificationScheme((org.eclipse.uml2.uml.Package) element);
                    List<EPPClassificationCode> codes = eppClassificationScheme.getCodes();
                    for (EPPClassificationCode eppClassificationCode : codes) {
                        // Matching is on the code's name, exact and case-sensitive, while dups
                        // collects the object from getCode() for the failure report.
                        if (event.getName().equals(eppClassificationCode.getName())) {
                            numberFound++;
                            dups.add(eppClassificationCode.getCode());
                        }
                    }
                }
            }
            // Matches in different scheme packages add up. One code named "Payment" in each of two
            // scheme packages gives numberFound 2 and a failure, just as two such codes in one
            // scheme would.
            if (numberFound > 1) {
                result = getFailureStatus(context, dups, new Object[] { event, schemeName });
            }
        }

        return result;
    }

}
