/*
 * Checks that each Activity whose context is a StateMachine has the same name as some
 * action-stereotyped Activity in the model stored by the base class during batch validation.
 * Activities with any other context pass. isValid does the lookup, and validateElement turns a
 * miss into a failure naming the activity and the stereotype's qualified name.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.StateMachine;

/**
 * Activity References in States
 *
 * This constraint validator checks that wherever a name (Activity) is referenced from within a UML State, that name
 * (Activity) also exists as an Action within the model being validated.
 *
 */
public class ActivityreferencetoAction extends AbstractActivityConstraint {

    private static final String copyright =
            "Licensed materials - Property of Example  5655-FIN 5724-D96  " + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$

    @Override
    IStatus validateElement(IValidationContext context, Activity activity) {
        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
        String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ACTION"); //$NON-NLS-1$
        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$
        IStatus result = context.createSuccessStatus();
        if (!isValid(activity, qualifiedStereoTypeName)) {
            result = getFailureStatus(context,
                    (Collection<Activity>) Collections.singleton(activity),
                    new Object[] {activity, qualifiedStereoTypeName});
        }
        return result;
    }

    private boolean isValid(Activity activity, String qualifiedStereoTypeName) {
        boolean result = false;
        if (activity.getContext() instanceof StateMachine) {
            // The search covers the whole local model, not only the state machine, and stops at
            // the first match. Names are compared with equals, so they must match exactly: "Ship"
            // finds an action named "Ship" but not one named "ship". Actions without a name are
            // skipped, and an activity whose own name is null never matches.
            List<Activity> actions = ModelUtil.getActions(getLocalModel(), qualifiedStereoTypeName);
            for (Activity action: actions) {
                if (action.getName() != null && action.getName().equals(activity.getName())) {
                    result = true;
                    break;
                }
            }

        } else {
            result = true;
        }
        return result;
    }
}
