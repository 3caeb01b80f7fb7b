/*
 * Compares a channel's first format with the first format of its first mapper and fails unless
 * both exist and are equal. Only the first element of each list is looked at, so any further
 * formats or mappers are ignored. The failure names the class and both format names, with the
 * string "null" standing for a missing format.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Channel and channel mapper formats must be the same
 * 
 */
public class ChannelMapperFormat extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			EPPChannel eppChannel = new EPPChannel(classElement);
			EPPFormat channelFormat = null;
			EPPFormat channelMapperFormat = null;
			// Only index 0 is used, so with formats [A, B] the channel format is A.
			if (!eppChannel.getFormats().isEmpty()) {
				channelFormat = (EPPFormat) eppChannel.getFormats().get(0);
			}
			// channelMapperFormat stays null when there is no mapper or the first mapper has no
			// formats.
			if (!eppChannel.getMappers().isEmpty())
			 if(!((EPPMapper) eppChannel.getMappers().get(0) ).getFormats().isEmpty())	
			 channelMapperFormat = (EPPFormat) ((EPPMapper) eppChannel.getMappers().get(0) ).getFormats().get(0);
			// By the equals contract, a null mapper format compares unequal, so a channel with
			// format A and no mapper format fails with arguments A's name and "null".
			if (channelFormat == null || !channelFormat.equals(channelMapperFormat)) {
				result = getFailureStatus(context, Collections.singleton(classElement),
						new Object[] { classElement , channelFormat==null?"null":channelFormat.getName() ,
						channelMapperFormat==null?"null":channelMapperFormat.getName() });

			}

		}

		return result;
	}
}
