/*
 * Fails a channel-stereotyped class when the EPPChannel built from it lists no involved parties.
 * Classes without the stereotype, and channels with at least one party, get a success status.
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
 * Validate Channels to see if there is a link to Involved Party; fails if
 * there is none
 * 
 */
public class ChannelInvolvedParty extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// The wrapper is built anew for each validation, so getParties reflects the model as
			// it is now.
			EPPChannel eppChannel = new EPPChannel(classElement);
			if (eppChannel.getParties().isEmpty()) {
				// The failure marks only the class itself and passes the class as the sole message
				// argument.
				result = getFailureStatus(context, Collections.singleton(classElement),
						new Object[] { classElement });

			}

		}
		return result;
	}

}
