/*
 * Checks that every element directly owned by a class carrying the service participant stereotype
 * itself carries the object value category stereotype. Classes without that stereotype pass
 * untouched. Children lacking the stereotype are collected. If there are any, they become the
 * targets of a single failure status, with the class as the message argument; otherwise the
 * success status created at the start is returned.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class InvalidServiceParticipantChildren extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Resolved from the message key once per instance, when the constraint object is constructed.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$
	
	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

        IStatus result = context.createSuccessStatus();

        // A null stereotype means the class is not a service participant, so the check does not
        // apply and success stands.
        Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype != null) {
            // getOwnedElements yields only direct children, so elements nested deeper inside those
            // children are not tested here.
            EList<Element> allOwnedElements = classElement.getOwnedElements();
            Iterator<Element> allOwnedElementsIter = allOwnedElements.iterator();
            String qualifiedStereoTypeNameObjValue = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY")); //$NON-NLS-1$
            List<Element> invalidCodes = new ArrayList<Element>();
            while (allOwnedElementsIter.hasNext()) {
                Element element = allOwnedElementsIter.next();
                if (element.getAppliedStereotype(qualifiedStereoTypeNameObjValue) == null) {
                        invalidCodes.add(element);
                }
            }
            if (!invalidCodes.isEmpty()) {
                result = getFailureStatus(context, invalidCodes, new Object[] { classElement });
            }
        }

        return result;
    }

}
