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
 * Check if FSM has a stereotype property called MasterObjectSelector and it is not empty
 */
public class FSMMasterObjectSelectorStereotypeProperty extends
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
        // State machines without the FSM stereotype always pass.
        if (stereotype != null) {
            // get the value of the defined stereotypeProperty
            EObject account = stateMachine.getStereotypeApplication(stereotype);
            // The attribute is looked up by the name from the messages file, so that name must
            // match the stereotype's property name.
            EStructuralFeature idFeature = account.eClass().getEStructuralFeature(stereoTypeAttribute);
            // The property must hold a String, or this cast throws ClassCastException.
            String masterObjectSelector = (String) account.eGet(idFeature);
            // null, "" and whitespace-only values such as "   " all fail.
            if (masterObjectSelector == null || masterObjectSelector.trim().length() == 0) {
                result = getFailureStatus(context, Collections.singleton(stateMachine),
                    new Object[] { stateMachine });
            }
        }
        return result;
    }
}
