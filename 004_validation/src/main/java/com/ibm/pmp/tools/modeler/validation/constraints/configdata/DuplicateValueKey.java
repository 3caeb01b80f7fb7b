/*
 * Reports a value key, meaning a class with the value-key stereotype, whose name also appears on a
 * value key in another value-category package. The lookup gathers value-category packages from the
 * model, passing the name of the key's own container. It drops that container, collects every
 * value key inside the remaining packages, and compares names. The failure lists the clashing keys
 * and reports how many there are.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;

public class DuplicateValueKey extends AbstractClassConstraint {

	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY"));

	/**
	 * 
	 * @param ctx IValidationContext
	 * @param classElement UML class
	 * @return status of validation
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {

		IStatus status = ctx.createSuccessStatus();
		// The container is held here so it can be excluded by identity; no type check is made on
		// it.
		Element classificationScheme = (Element)classElement.eContainer();		
		List<Element> allValueKeys = new ArrayList<Element>();
		
		//get all Value Categories
		String qualifiedStereoTypeNameValueCategory = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_CATEGORY"));
		List<Element> allValueCategories = CommonModelUtil.getAllElements(classElement.getModel(), Package.class, EMFCoreUtil.getName(classElement.eContainer()), qualifiedStereoTypeNameValueCategory);

		for (Element valueCategory : allValueCategories) {
			//If value category is not the container of this value key
			if (valueCategory != classificationScheme) {
				allValueKeys.addAll(CommonModelUtil.getAllElements(valueCategory, Class.class, null, qualifiedStereoTypeName));

			}
		}
		List<Element> duplicates = new ArrayList<Element>();
		for (Element valuekey: allValueKeys) {
			// Names are compared with case-sensitive equals. Example: key "RED" in category P; if
			// another category Q returned by the lookup holds "RED" and "red", only "RED" matches,
			// and the count argument is 1.
			if (EMFCoreUtil.getName(classElement).equals(EMFCoreUtil.getName(valuekey))) {
				duplicates.add(valuekey);
			}
		}
		if (!duplicates.isEmpty()) {
			// The second message argument is the number of clashes, not a name.
			status = getFailureStatus(ctx, duplicates, new Object[] {classElement,duplicates.size()});
		}
		return status;
	}
}
