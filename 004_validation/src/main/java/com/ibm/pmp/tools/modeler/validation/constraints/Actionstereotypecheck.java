/*
 * Requires every Activity whose context is not a StateMachine to carry the profile's action
 * stereotype. The qualified name is built as the profile name, "::", and the stereotype name, both
 * read from message resources. A failure reports the activity together with that name.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.StateMachine;

public class Actionstereotypecheck extends AbstractActivityConstraint {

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
                    (Collection<Activity>)Collections.singleton(activity), new Object[] {activity, qualifiedStereoTypeName});
        }
        return result;
    }

    private boolean isValid(final Activity action, final String qualifiedStereoTypeName) {
        boolean result = true;
        // An activity acting as the behaviour of a state machine is exempt whatever its
        // stereotypes are. For example, an Activity whose context is a Class, or whose context is
        // null so the instanceof test is false, fails unless the stereotype is applied.
        if ((!(action.getContext() instanceof StateMachine)) && (action.getAppliedStereotype(qualifiedStereoTypeName) == null)) {
            result = false;
        }
        return result;
    }

}
