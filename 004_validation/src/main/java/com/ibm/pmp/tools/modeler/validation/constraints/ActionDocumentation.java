package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.xtools.uml.msl.internal.operations.ElementOperations;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;

/**
 * Each declared action SHALL be documented.
 *
 * This constraint validator validates that each Activity that is stereotyped as a <<PMP_Action>>
 * SHALL have documentation.
 *
 */
public class ActionDocumentation extends AbstractActivityConstraint {

    private static final String copyright =
            "Licensed materials - Property of Example  5655-FIN 5724-D96  " + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$

    @Override
    IStatus validateElement(final IValidationContext context, final Activity activity) {

        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
        String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ACTION"); //$NON-NLS-1$
        // The qualified name has the form profile::stereotype, with both parts taken from the
        // message bundle.
        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$

        IStatus result = context.createSuccessStatus();

        // an Action element SHALL have documentation.
        if (!isValid(activity, qualifiedStereoTypeName)) {
            // The failure message receives the activity as its only argument.
            result = getFailureStatus(context,
                    (Collection<Activity>)Collections.singleton(activity),
                    new Object[] {activity});

        }
        return result;
    }

    /**
     * Activities without the action stereotype always pass; only stereotyped ones must be
     * documented.
     */
    private boolean isValid(final Activity action, final String qualifiedStereoTypeName) {
        boolean result = true;
        if (action.getAppliedStereotype(qualifiedStereoTypeName) != null) {
            String comment = ElementOperations.getDocumentation(action);
            // The &nbsp; entities are removed first, so documentation made only of them counts as
            // empty. For example, "&nbsp;&nbsp;" becomes "" and fails. Ordinary spaces are not
            // removed, so " " passes.
            if ((comment == null) || (comment.replace("&nbsp;", "").length() == 0)) { //$NON-NLS-1$ //$NON-NLS-2$
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }
}
