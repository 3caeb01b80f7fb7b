/*
 * Requires a QueueManager value on a channel-stereotyped class whose Transport equals the bundle's
 * MQ value. A class without the stereotype, with no Transport, or with any other transport passes
 * without QueueManager being read. On failure the class is marked and passed with the raw
 * QueueManager value as message arguments.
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
 * From EPP_Channel "QueueManager" is required, fails if not filled when "Transport" is MQ
 * 
 */
public class ChannelQueueManager extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// Attribute names come from the message bundle and must match the profile's property
			// names.
			String queueManagerAttributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueManager");
			String transportAttributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport");
			// The value is cast to String, so the Transport property is expected to hold text.
			String transportAttributeValue = (String) classElement.getValue(stereotype, transportAttributeName);
			// The null test comes first, so a missing Transport skips the check instead of
			// failing.
			if (transportAttributeValue != null
					&& transportAttributeValue.equals(Messages.getString("TRANSPORT_VALUE_MQ"))) {
				String queueManagerAttributeValue = (String) classElement.getValue(stereotype, queueManagerAttributeName);
				// &nbsp; entities are removed and surrounding whitespace trimmed, so " &nbsp; "
				// counts as empty and fails.
				if (queueManagerAttributeValue == null || queueManagerAttributeValue.replace("&nbsp;", "").trim().length()==0) {
					// The raw value is reported, so the message can show the &nbsp; text that
					// counted as empty.
					result = getFailureStatus(context, Collections.singleton(classElement),
							new Object[] { classElement, queueManagerAttributeValue });
				}else
					result = context.createSuccessStatus();

			}

		}
		return result;
	}
}
