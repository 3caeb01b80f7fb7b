/*
 * For a class with the format stereotype, requires the message-type attribute to be present
 * whenever the message-domain attribute equals the default domain name, ignoring case. The domain
 * is read and tested before the message type is checked, so under any other domain the type may be
 * empty. Names for the stereotype, both attributes and the default domain all come from the
 * message bundle. The result is a single success status, or a failure naming just this class.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Validates that the message type notempty
 * Check only applies if Message Domain is Default
 */
public class FormatMessageType extends AbstractClassConstraint {

	@SuppressWarnings("unused")
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT"));

	/**
	 * @param ctx validation context
	 * @param classElement class being validated
	 * @return status - success or failure
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {

		IStatus status;
		// Attribute names are looked up on every call rather than cached in fields.
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageType");
		String attributeNameMsgDomain = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageDomain");

		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// Both values are cast to String; a stereotype property of any other type would throw
			// ClassCastException here.
			String attributeValue = (String) classElement.getValue(stereotype, attributeName);
			String msgDomainValue = (String) classElement.getValue(stereotype, attributeNameMsgDomain);
			// A null domain is treated like a non-default one, and the class passes without its
			// message type being checked.
			if (msgDomainValue != null && msgDomainValue.equalsIgnoreCase(Messages.getString("FORMAT_MESSAGE_DOMAIN_NAME_DEFAULT"))) {
				// Null, or text made only of "&nbsp;", fails. Plain spaces are not trimmed, so " "
				// passes.
				if (attributeValue == null || attributeValue.replace("&nbsp;", "").length() == 0) {
					// The failure lists only this class and passes its raw message type, which may
					// be null, as a message argument.
					status = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement, attributeValue});
				} else {
					status = ctx.createSuccessStatus();
				}
			} else {
				status = ctx.createSuccessStatus();
			}
		} else {
			status = ctx.createSuccessStatus();
		}

		return status;
	}

}
