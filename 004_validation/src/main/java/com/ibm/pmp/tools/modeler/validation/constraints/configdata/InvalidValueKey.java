/*
 * Checks that every element anywhere under a package carrying the value category stereotype
 * carries the value key stereotype. Packages without that stereotype pass. Offending elements are
 * gathered; when the list is non-empty, they are reported together in one failure status with the
 * package as the message argument.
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

public class InvalidValueKey extends AbstractPackageConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_CATEGORY")); //$NON-NLS-1$
	
	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Package classElement) {

        IStatus result = context.createSuccessStatus();

        Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype != null) {
            // allOwnedElements walks the whole containment tree, not just direct children. For a
            // package owning one class that owns one property, both the class and the property
            // must carry the value key stereotype, or each is added to the failures.
            EList<Element> allOwnedElements = classElement.allOwnedElements();
            Iterator<Element> allOwnedElementsIter = allOwnedElements.iterator();
            // Looked up on each call, but only once the package is known to qualify.
            String qualifiedStereoTypeNameValueKey = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY")); //$NON-NLS-1$
            List<Element> invalidCodes = new ArrayList<Element>();
            while (allOwnedElementsIter.hasNext()) {
                Element element = allOwnedElementsIter.next();
                if (element.getAppliedStereotype(qualifiedStereoTypeNameValueKey) == null) {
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
