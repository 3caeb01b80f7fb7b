/*
 * Fails a channel-stereotyped class when the EPPChannel built from it has no mappers; any other
 * class passes. The failure marks the class alone and names it in the message.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Channels need a link to a channel mapper; fails if there is none
 * 
 */
public class ChannelMapper extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// Mapper links are found through the wrapper, so what counts as a link is decided
			// inside EPPChannel.
			EPPChannel eppChannel = new EPPChannel(classElement);
			// One or more mappers passes; this check does not limit how many.
			if (eppChannel.getMappers().isEmpty()) {
				result = getFailureStatus(context, Collections.singleton(classElement),
						new Object[] { classElement });

			}

		}

		return result;
	}
}
