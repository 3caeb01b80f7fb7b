/*
 * Fails a channel-stereotyped class that has more than one relationship to a class bearing the
 * EPPFormat stereotype. Zero or one such relationship passes, as do classes without the channel
 * stereotype. On failure every matching relationship is reported, not only the extra ones, with
 * the channel class as the message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;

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
 * Validate Channel doesn't have more than one EPP_Format associated
 * 
 */
public class ChannelMultipleFormats extends AbstractClassConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		List<Element> invalidElements = new ArrayList<Element>();

		Stereotype stereotype = classElement.getAppliedStereotype(EPPChannel.qualifiedStereotypeName);
		if (stereotype != null) {
			// The filtering of relationships by element type and stereotype is done by
			// CommonModelUtil.getRelationships.
			List<Relationship> relationships = CommonModelUtil.getRelationships(classElement, null,
					Class.class, EPPFormat.qualifiedStereotypeName, null);
			// With two format links both are added, so the user sees every link that takes part in
			// the conflict.
			if (relationships.size() > 1) {

				for (Iterator relationshipIter = relationships.iterator(); relationshipIter.hasNext();) {
					invalidElements.add((Element) relationshipIter.next());
				}
				// A single status covers all the collected relationships.
				result = getFailureStatus(context, invalidElements, new Object[] { classElement });
			}
		}

		return result;
	}
}
