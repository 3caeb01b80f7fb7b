/*
 * Applies the same duplicate check to service participants. The participant stereotype name is
 * resolved from the message bundle when the instance is built. That name is used both to pick the
 * validated class and to gather every participant class in its model. IDs are compared through
 * EPPServiceParticipant wrappers, and every other participant with an equal ID goes into the
 * failure report.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateServiceParticipantID extends AbstractClassConstraint {

	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * This one name is both the gate on the validated class and the filter for the model-wide
	 * lookup, so the two always agree on what counts as a participant.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));

	/**
	 * 
	 * @param ctx IValidationContext
	 * @param classElement class being validated
	 * @return status of validation
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {

		IStatus status = ctx.createSuccessStatus();

		if (classElement.getAppliedStereotype(qualifiedStereoTypeName) != null) {

			EPPServiceParticipant eppServiceParticipant = new EPPServiceParticipant(classElement);

			List<Element> allServiceParticipants = CommonModelUtil.getAllElements(classElement.getModel(), Class.class, null, qualifiedStereoTypeName);

			List<Element> duplicates = new ArrayList<Element>();

			for (Element serviceParticipant : allServiceParticipants) {
				// A fresh wrapper is built for each candidate, so each validation makes one full
				// pass over the model's participants. The class itself is excluded, and a null ID
				// on the validated class matches nothing.
				if (!serviceParticipant.equals(classElement) && eppServiceParticipant.getID() != null && eppServiceParticipant.getID().equals(new EPPServiceParticipant((Class) serviceParticipant).getID())) {
					duplicates.add(serviceParticipant);
				}
			}

			//there was a duplicate error was discovered
			if (!duplicates.isEmpty()) {
				// The failure lists every duplicate found, not only the first one.
				status = getFailureStatus(ctx, duplicates, new Object[] {classElement, eppServiceParticipant.getID()});
			}
		}

		return status;
	}

}
