/*
 * Reports states that carry the state stereotype and share a name with another such state in the
 * local model. The state under validation is removed from the candidate list. Each remaining
 * same-named state is wrapped, along with thisState, as an EPPState, and only pairs that
 * EPPState.equals calls different are collected into the failure status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPState;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.State;

public class DuplicateState extends AbstractStateConstraint {

    private static final String copyright =
        "Licensed materials - Property of Acme"
            + "  5655-FIN 5724-D96"
            + "  (C) Copyright Acme Corp. 2005,2011"
            + "  All Rights Reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Built once per constraint instance from the message key, so the lookup is not repeated for
     * each validated state.
     */
    String  qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_STATE"));
    @Override
    IStatus validateElement(IValidationContext context, State thisState) {
        IStatus result = context.createSuccessStatus();

        // make sure this state has the state stereotype applied to it
        Collection<State> duplicateEvents = new ArrayList<State>();
        if(thisState.getAppliedStereotype(qualifiedStereoTypeName) != null ) {
           List<State> states = CommonModelUtil.getStatesWithStereoType(getLocalModel(), qualifiedStereoTypeName);
           // Removing thisState first lets a single matching state trigger the failure, which is
           // why the test below is found > 0 rather than > 1.
           states.remove(thisState);
            int found = 0;
            for (State state : states) {
                if ( state.getName() != null && state.getName().equals(thisState.getName())){
                   // if both states are EPP states, check if they are same or not, If they are same do not report them as duplicate
                   EPPState eppState = new EPPState(state);
                   EPPState thisEPPState = new EPPState(thisState);
                   // Same-named states that EPPState considers equal are accepted, so a name clash
                   // fails only when the wrapped states differ.
                   if (!eppState.equals(thisEPPState)) {
                       duplicateEvents.add(state);
                       found++;
                   }
               }
            }
            if ( found > 0 ) {
                result = getFailureStatus(context, duplicateEvents, new Object[] { thisState });
            }
        }
        return result;
    }
}
