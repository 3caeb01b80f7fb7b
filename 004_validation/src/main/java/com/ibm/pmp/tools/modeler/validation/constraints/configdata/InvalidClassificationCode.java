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
import org.eclipse.uml2.uml.Package;

/**
 * Checks that all the elements in the Classification Scheme Package are Classification Code
 */
public class InvalidClassificationCode extends AbstractPackageConstraint {

	@SuppressWarnings("unused")
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));

	/**
	 * 
	 * @param ctx IValidationContext
	 * @param classElement UML Package
	 * @return status of validation
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Package classElement) {

		IStatus status = ctx.createSuccessStatus();

		//we found the right package
		if (classElement.getAppliedStereotype(qualifiedStereoTypeName) != null) {

			@SuppressWarnings("unchecked")
			EList<Element> allOwnedElements = classElement.allOwnedElements();
			@SuppressWarnings("unchecked")
			Iterator<Element> allOwnedElementsIter = allOwnedElements.iterator();

			//this is the only element we want to look for
			String qualifiedStereoTypeNameCode = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE"));

			List<Element> invalidCodes = new ArrayList<Element>();

			Element element;
			while (allOwnedElementsIter.hasNext()) {

				element = allOwnedElementsIter.next();
				
				//case where element is not a classification code
				if (element.getAppliedStereotype(qualifiedStereoTypeNameCode) == null) {
					invalidCodes.add(element);
				}
			}

			//there are invalid codes discovered
			if (!invalidCodes.isEmpty()) {
				// Every offending element is flagged in one failure, with only the package as the
				// message argument.
				status = getFailureStatus(ctx, invalidCodes, new Object[] {classElement});
			}
		}

		return status;
	}

}
