/*
 * Fails a channel-stereotyped class that has more than one relationship to a class bearing the
 * EPPInvolvedParty stereotype. A class without the channel stereotype, or a channel with zero or
 * one party link, passes. Together with the check that requires at least one party, this leaves
 * exactly one valid link. Every matching relationship is reported in one failure that names the
 * channel class.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Cannot have more than one relationship between channel and
 * EPP_Involved_Party
 * 
 */
public class ChannelMultipleParties extends AbstractClassConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		List<Element> invalidElements = new ArrayList<Element>();

		Stereotype stereotype = classElement.getAppliedStereotype(EPPChannel.qualifiedStereotypeName);
		if (stereotype != null) {
			// Get list of relationships to related parties
			List<Relationship> relationships = CommonModelUtil.getRelationships(classElement, null,
					Class.class, EPPInvolvedParty.qualifiedStereotypeName, null);
			// With two party links, both relationships are added so the user can choose which one
			// to remove.
			if (relationships.size() > 1) {
				
				for (Iterator relationshipIter = relationships.iterator(); relationshipIter.hasNext();) {					
					invalidElements.add((Element) relationshipIter.next());
				}
				// The status marks the relationships, while the message argument is the channel
				// class.
				result = getFailureStatus(context, invalidElements, new Object[] { classElement });
			}
		}

		return result;
	}

	
}
