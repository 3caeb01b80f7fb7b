/*
 * Checks that every class reached through a dependency from a class with the channel stereotype is
 * a mapper, an involved party or a format. Dependency targets of class type are gathered for the
 * channel. Each target without any of those three stereotypes is collected, and all such targets
 * are reported together in a single failure whose only message argument is the channel. A channel
 * with no dependencies passes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

/**
 * Ensures that the Channel class only references valid elements
 */
public class InvalidChannelReference extends AbstractClassConstraint {

	@SuppressWarnings("unused")
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	/**
	 * @param ctx IValidationContext
	 * @param classElement class being validated
	 * @return status of validation
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {

		IStatus status = ctx.createSuccessStatus();
		
		if (classElement.getAppliedStereotype(qualifiedStereoTypeName) != null) {

			List<Element> invalidElements = new ArrayList<Element>();

			// The three allowed stereotype names come from the wrapper classes, not from the
			// message bundle used for the channel name.
			final String qualifiedStereoTypeNameMapper = EPPMapper.qualifiedStereotypeName;
			final String qualifiedStereoTypeNameIP = EPPInvolvedParty.qualifiedStereotypeName;
			final String qualifiedStereoTypeNameFormat = EPPFormat.qualifiedStereotypeName;

			//get all target elements from dependencies
			List<Element> referencedTargets = CommonModelUtil.getDependencyTargets(classElement, Class.class, null);

			// A target is valid if it has any one of the three stereotypes. Example: a channel
			// depends on a mapper, a format and a plain class; only the plain class is collected
			// and reported.
			for (Element elementRef : referencedTargets) {

				//check for an invalid element
				if (elementRef.getAppliedStereotype(qualifiedStereoTypeNameMapper) == null && elementRef.getAppliedStereotype(qualifiedStereoTypeNameIP) == null && elementRef.getAppliedStereotype(qualifiedStereoTypeNameFormat) == null) {
					invalidElements.add(elementRef);
				}
			}

			//there was an invalid element discovered
			if (!invalidElements.isEmpty()) {
				// The failure's elements are the offending targets, so the report highlights those
				// classes rather than the channel.
				status = getFailureStatus(ctx, invalidElements, new Object[] {classElement});
			}
		}

		return status;
	}
}
