/*
 * Checks that the MasterObjectSelector property of a state machine carrying the FSM stereotype
 * begins with the word select. validateElement finds the applied stereotype by its qualified name,
 * reads the property through the EMF feature of that name on the stereotype application, and
 * passes the text to validate. A false result fails with the state machine and the selector text
 * as message arguments. State machines without the stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Verification of the constraint:
 *
 * The MasterObjectSelector should start with select string
 */
public class FSMMasterObjectSelectorSyntaxCheck extends
    AbstractStateMachineConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    @Override
    IStatus validateElement(IValidationContext context, StateMachine stateMachine) {

        // the profile name
        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");

        // the FSM stereotype name
        String stereoTypeName =
            Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_FSM");

        // the FSM stereotype Attribute
        String stereoTypeAttribute = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_MasterObjectSelector");

        // fully qualified FSM stereotype name and model package name
        String qualifiedStereoTypeName =
            profileName + "::" + stereoTypeName;
        // the FSM stereotype
        Stereotype stereotype;

        IStatus result = context.createSuccessStatus();
        stereotype = stateMachine.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype != null) {
            // get the value of the defined stereotypeProperty
            EObject account = stateMachine.getStereotypeApplication(stereotype);
            EStructuralFeature idFeature = account.eClass().getEStructuralFeature(stereoTypeAttribute);
            // The cast expects the property to hold a String.
            String masterObjectSelector = (String) account.eGet(idFeature);
            if (!validate(masterObjectSelector)) {
                result = getFailureStatus(context, Collections.singleton(stateMachine),
                    new Object[] { stateMachine, masterObjectSelector });
            }
        }
        return result;
    }

    /**
     * Returns true only when the trimmed text starts with "select " in any letter case; null,
     * empty or shorter text gives false.
     */
    private boolean validate(String body) {
        boolean result = false;
        String select = "select ";
        String query = null;
        if (body != null) {
            query = body.trim();
        }
        // Leading and trailing blanks are trimmed first, so "  SELECT * FROM t " becomes "SELECT *
        // FROM t", whose first seven characters match "select " when case is ignored.
        if (query == null || query.length() < select.length()) {
            result = false;
        } else if (query != null && select.equalsIgnoreCase(query.substring(0, select.length()))) {
            result = true;
        }
        return result;
    }
}
