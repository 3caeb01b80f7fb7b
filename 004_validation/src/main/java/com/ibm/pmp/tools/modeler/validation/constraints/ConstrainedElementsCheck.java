/*
 * Requires a UML Constraint that carries either the object-filter or the object-selector
 * stereotype to constrain exactly one element, and that element must be a Transition. Constraints
 * with neither stereotype pass untouched. For the rest, the constrained elements are scanned and
 * unexpected ones are gathered. A failure naming the constraint is returned when the rule is
 * broken.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Transition;

/**
 * This constraint validator checks that a UML Constraint designated with either an ObjectFilter or
 * ObjectSelector stereotype constrains exactly one UML Transition.
 *
 */
public class ConstrainedElementsCheck extends AbstractConstraintConstraint {

    private static final String copyright =
            "Licensed materials - Property of Example  5655-FIN 5724-D96  " + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$

    @Override
    IStatus validateElement(IValidationContext context, Constraint constraint) {
        IStatus result = context.createSuccessStatus();
        boolean errorCondition = false;

        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
        String objFilterStereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS-1$
        String objSelectorStereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECTSELECTOR"); //$NON-NLS-1$
        String objFilterQualifiedStereoTypeName = profileName + "::" + objFilterStereoTypeName; //$NON-NLS-1$
        String objSelectorQualifiedStereoTypeName = profileName + "::" + objSelectorStereoTypeName; //$NON-NLS-1$

        Collection<Element> unexpectedConstrainedElements = new ArrayList<Element>();

        // Either stereotype alone brings the constraint under the rule. Both qualified names are
        // built the same way: the profile name, "::", and the stereotype name.
        if ((constraint.getAppliedStereotype(objFilterQualifiedStereoTypeName) != null) ||
                (constraint.getAppliedStereotype(objSelectorQualifiedStereoTypeName) != null))
        {
            @SuppressWarnings("unchecked")
            EList<Element> constrainedElements = constraint.getConstrainedElements();

            // An empty list never enters the loop, so this is the only place it is flagged. The
            // failure then carries an empty collection of elements.
            if (constrainedElements.size() == 0) {
                errorCondition = true;
            }

            Iterator<Element> constrainedElementsIter = constrainedElements.iterator();
            while (constrainedElementsIter.hasNext()) {
                Element element = constrainedElementsIter.next();
                // errorCondition is rewritten on each pass. With two or more elements every pass
                // sets it true, so its final value is still correct. For example, [Transition]
                // passes, [Class] fails listing the Class, and [Transition, Transition] fails
                // listing both.
                if ((constrainedElements.size() == 1) && (element instanceof Transition)) {
                    // the expected condition -- a single transition constrained element for 'Constraint'
                    errorCondition = false;
                } else {
                    // unexpected constrained element -- error condition
                    errorCondition = true;
                    unexpectedConstrainedElements.add(element);
                }
            }
            if (errorCondition) {
                result = getFailureStatus(context, unexpectedConstrainedElements, new Object[] {constraint});
            }
        }

        return result;
    }
}
