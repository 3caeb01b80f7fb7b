/*
 * Checks that, among a Signal's attributes carrying the expected-context stereotype, at most one
 * has its aggregatable flag set to true. Each stereotyped attribute's flag is read reflectively
 * from its stereotype application, and flagged attributes are gathered as the loop runs. When two
 * or more are found, the failure names the signal and lists every flagged attribute.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Stereotype;

public class AggregatableFlagSetOnce extends AbstractSignalConstraint {

    private static final String copyright =
            "Licensed materials - Property of Example  5655-FIN 5724-D96  " + //$NON-NLS-1$
            "(C) Copyright Example Corp. 2005,2011  All Rights Reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - " + //$NON-NLS-1$
            "Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
            "Contract with Example Corp."; //$NON-NLS-1$

    @Override
    IStatus validateElement(IValidationContext context, Signal event) {
        IStatus result = context.createSuccessStatus();

        String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
        String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT"); //$NON-NLS-1$
        String stereoTypeAttribute = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AggregatableFlag"); //$NON-NLS-1$
        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$

        // This collection holds every attribute whose flag is true, including the first, so the
        // failure points at all of them.
        Collection<Property> aggregatableFlagsSetTrue = new ArrayList<Property>();
        boolean aggregatableFlagSet = false;
        boolean moreThanOneFound = false;

        EList properties = event.getAttributes();
        Iterator<Property> propertiesIterator = properties.iterator();
        while (propertiesIterator.hasNext()) {
            Property property = propertiesIterator.next();
            Stereotype stereotype = property.getAppliedStereotype(qualifiedStereoTypeName);
            if (stereotype != null) {
                EObject stereotypeApplication = property.getStereotypeApplication(stereotype);
                // The flag is located by looking up the stereotype attribute on the application's
                // EClass, using a feature name taken from message resources. Its value is expected
                // to be a Boolean.
                EStructuralFeature attributeFeature = stereotypeApplication.eClass().getEStructuralFeature(stereoTypeAttribute);
                Boolean aggregatableFlag = (Boolean) stereotypeApplication.eGet(attributeFeature);
                if (aggregatableFlag.equals(Boolean.TRUE)) {
                    aggregatableFlagsSetTrue.add(property);
                    // The first true flag only sets aggregatableFlagSet. A second or later true
                    // flag sets moreThanOneFound.
                    if (aggregatableFlagSet) {
                        moreThanOneFound = true;
                    } else {
                        aggregatableFlagSet = true;
                    }
                }
            }
        }
        // For example, three stereotyped attributes with flags true, false, true give a failure
        // listing the first and third. A single true flag, or none, leaves success.
        if (moreThanOneFound) {
            result = getFailureStatus(context, aggregatableFlagsSetTrue, new Object[] {event});
        }

        return result;
    }
}
