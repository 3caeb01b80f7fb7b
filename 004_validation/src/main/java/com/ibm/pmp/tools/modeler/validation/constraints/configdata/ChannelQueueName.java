package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

/**
 * "QueueName" is required if "TransPort" is MQ 
 * 
 */
public class ChannelQueueName extends AbstractClassConstraint {

	String qualifiedStereoTypeName = EPPChannel.qualifiedStereotypeName;

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			String channelQueueAttributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueName");
			String transportAttributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport");
			String transportAttributeValue = (String) classElement.getValue(stereotype, transportAttributeName);
			// A missing Transport, or any value other than the MQ value, leaves the queue name
			// optional.
			if (transportAttributeValue != null
					&& transportAttributeValue.equals(Messages.getString("TRANSPORT_VALUE_MQ"))) {
				String queueName = (String) classElement.getValue(stereotype, channelQueueAttributeName);
				// After removing &nbsp; and trimming, an empty result fails; for example
				// "&nbsp;&nbsp;" is treated as no queue name.
				if (queueName == null || queueName.replace("&nbsp;","").trim().length()==0) {
					// The failure carries the raw queue name, so it can still hold the &nbsp; text
					// that was stripped for the test.
					result = getFailureStatus(context, Collections.singleton(classElement),
							new Object[] { classElement, queueName });
				}
				else
					result = context.createSuccessStatus();

			}

		}
		return result;
	}
}
