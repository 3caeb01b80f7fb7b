/*
 * Checks that every class target of a dependency from a class with the mapper stereotype has the
 * format stereotype. Targets are gathered for the mapper, any target without that stereotype is
 * collected, and all such targets go into one failure that names the mapper. A mapper without
 * dependencies, or a class without the mapper stereotype, passes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

/**
 * Ensures that the Mapper class only references valid elements
 */
public class InvalidMapperReference extends AbstractClassConstraint {

	@SuppressWarnings("unused")
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER"));

	/**
	 * @param ctx IValidationContext
	 * @param mapperElement class being validated
	 * @return status of validation
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class mapperElement) {

		IStatus status = ctx.createSuccessStatus();

		if (mapperElement.getAppliedStereotype(qualifiedStereoTypeName) != null) {

			List<Element> invalidElements = new ArrayList<Element>();

			// The format name is built from the message bundle on each call, inside the mapper
			// gate, so classes that are not mappers skip the lookup.
			String qualifiedStereoTypeNameFormat = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT"));

			//get all target elements from dependencies
			List<Element> referencedTargets = CommonModelUtil.getDependencyTargets(mapperElement, Class.class, null);

			// Example: a mapper depends on two formats and one involved party; only the involved
			// party is collected, and validation fails with that one element.
			for (Element elementRef : referencedTargets) {

				//check for an invalid element
				if (elementRef.getAppliedStereotype(qualifiedStereoTypeNameFormat) == null) {
					invalidElements.add(elementRef);
				}
			}

			//there was an invalid element discovered
			if (!invalidElements.isEmpty()) {
				// The message argument is the mapper, while the failure's elements are the invalid
				// targets.
				status = getFailureStatus(ctx, invalidElements, new Object[] {mapperElement});
			}
		}
		return status;
	}
}
