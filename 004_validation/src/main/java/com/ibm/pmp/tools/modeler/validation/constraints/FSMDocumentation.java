package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.xtools.uml.msl.internal.operations.ElementOperations;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.StateMachine;

/**
 * Verification of the constraint:
 *
 * If an FSM does not have documentation then it fails.
 */
public class FSMDocumentation extends AbstractStateMachineConstraint {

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

        // fully qualified FSM stereotype name and model package name
        String qualifiedStereoTypeName =
            profileName + "::" + stereoTypeName;

        IStatus result = context.createSuccessStatus();

        // make sure if this FSM has a documentation
        if (!isValid(stateMachine, qualifiedStereoTypeName)) {
            result = getFailureStatus(context, Collections.singleton(stateMachine),
                new Object[] { stateMachine });
        }
        return result;
    }

    /**
     * Returns true for state machines without the FSM stereotype, because only FSMs must carry
     * documentation.
     */
    private boolean isValid(StateMachine stateMachine,
        String qualifiedStereoTypeName) {
        boolean result = true;
        if (stateMachine.getAppliedStereotype(qualifiedStereoTypeName) != null) {
            String comment = ElementOperations.getDocumentation(stateMachine);
            // "&nbsp;" entities are stripped before the length test, so "&nbsp;&nbsp;" counts as
            // empty and fails. Other whitespace is kept, so " " passes.
            if(comment != null && comment.replace("&nbsp;", "").length() != 0){
                result = true;
            }else{
                result = false;
            }


        }

        return result;
    }
}
