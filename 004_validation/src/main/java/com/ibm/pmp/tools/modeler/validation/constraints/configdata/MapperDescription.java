/*
 * Requires a class carrying the mapper stereotype to have a non-blank description attribute on
 * that stereotype. The attribute is read through the applied stereotype. A null value, or one that
 * is empty after stripping non-breaking space entities and whitespace, fails, with the class and
 * the raw value passed as message arguments. Classes without the mapper stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Stereotype;

public class MapperDescription extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")); //$NON-NLS-1$
		
	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();

		// The attribute name is resolved from its message key on every call, before the stereotype
		// check.
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_Description"); //$NON-NLS-1$
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// The cast expects the stereotype attribute to hold a String; a value of any other
			// type would throw ClassCastException here.
			String description = (String) classElement.getValue(stereotype, attributeName);
			// Non-breaking space entities are removed before trimming, so a description of "&nbsp;
			// &nbsp;" counts as blank and fails. The raw value, which may be null, goes to the
			// message.
			if (description == null || description.replace("&nbsp;", "").trim().length() == 0) { //$NON-NLS-1$ //$NON-NLS-2$
				result = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] {classElement, description});
			} else {
				result = context.createSuccessStatus();
			}
		}

		return result;
	}
}
