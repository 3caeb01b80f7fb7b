/*
 * Requires a Location value on a channel-stereotyped class whose Transport differs from the
 * bundle's MQ value. A class without the stereotype, with no Transport, or with the MQ transport
 * passes without its Location being read. The failure marks the class and passes it with the raw
 * Location as message arguments.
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
 * Validate Location attribute if Channel Transport value is different from MQ
 * 
 */
public class ChannelLocation extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		// Both attribute names come from the message bundle, so they must match the profile's
		// property names.
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLocation");
		String transportAttributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport");
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			String transport = (String) classElement.getValue(stereotype, transportAttributeName);
			// A missing Transport ends the check early with success, so Location is not required
			// then.
			if(transport==null)
				return result;
			// The comparison is exact and case-sensitive against the bundle value; any other
			// transport text triggers the Location check.
			if (!transport.equals(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport_MQValue"))) {
				String location = (String) classElement.getValue(stereotype, attributeName);
				// Only &nbsp; entities are removed before the length check, so a location holding
				// just spaces counts as filled.
				if (location == null || location.replace("&nbsp;","").length()==0) {
					// location is passed unmodified and can be null in the message.
					result = getFailureStatus(context, Collections.singleton(classElement), new Object[] {
							classElement, location });

				}
				else
					result= context.createSuccessStatus();
			}

		}
		return result;
	}
}
