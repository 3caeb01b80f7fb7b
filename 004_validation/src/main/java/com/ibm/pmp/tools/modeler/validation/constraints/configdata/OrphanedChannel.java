/*
 * Fails a class carrying the channel stereotype when the model-wide list of orphaned channels
 * includes it. CommonModelUtil.retrieveOrphanedChannels computes that list from the class's model
 * on each validation call. This check only wraps the class in an EPPChannel and tests membership.
 * On failure the class is the only target and the only message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Stereotype;

public class OrphanedChannel extends AbstractClassConstraint {
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")); //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();

		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			EPPChannel thisChannel = new EPPChannel(classElement);
			List<EPPChannel> channels = CommonModelUtil.retrieveOrphanedChannels(classElement.getModel());

			// contains compares with equals, and thisChannel is a fresh wrapper rather than an
			// object from the returned list, so the match depends on how EPPChannel defines
			// equality.
			if (channels.contains(thisChannel)) {
				result = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] { classElement });
			} 

		}

		return result;
	}

}
