/*
 * Checks a channel-stereotyped class's incoming dependencies against its InBound property. When
 * the value is exactly "Y", each dependency must carry the IN relationship stereotype; any other
 * value requires the OUT one. Classes without the channel stereotype pass. Every offending
 * dependency goes into one failure status from the inherited getFailureStatus, with the class, the
 * flag value and "OUT" (for Y) or "IN" as message arguments.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Validate that incoming dependencies carry the IN relationship stereotype when
 * the InBound flag is Y, and the OUT relationship stereotype otherwise
 * 
 */
public class ChannelINboundFlag extends AbstractClassConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		// Gathers each dependency that lacks the stereotype the flag requires, so one status can
		// mark them all.
		List<Element> invalidElements = new ArrayList<Element>();

		Stereotype stereotype = classElement
				.getAppliedStereotype(EPPChannel.qualifiedStereotypeName);
		if (stereotype != null) {
			// The comparison below is exact, so "y" or "N" both select the OUT rule.
			String inBound = CommonModelUtil.getStereotypePropertyValueAsString(
					classElement, EPPChannel.qualifiedStereotypeName,
					Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelInBound"));
			// Only relationships whose target is this class and whose EClass is Dependency are
			// visited; outgoing dependencies are never checked.
			Iterator dependenciesIter = classElement.getTargetDirectedRelationships(
					UMLElementTypes.DEPENDENCY.getEClass()).iterator();
			while (dependenciesIter.hasNext()) {
				DirectedRelationship dr = (DirectedRelationship) dependenciesIter.next();
				if ( inBound.equals("Y")) {
					// all incoming dependencies must have flag IN
					if (dr
							.getAppliedStereotype(EPPChannel.qualifiedStereotypeName_IN_Relationship) == null) {						
							invalidElements.add(dr);
						}
					
				}
				
				else { // all incoming dependencies must have flag OUT
					if (dr
							.getAppliedStereotype(EPPChannel.qualifiedStereotypeName_OUT_Relationship) == null) {						
							invalidElements.add(dr);
						}
					
				}
			}
			// An empty list means every incoming dependency matched, or there were none, and the
			// success status stands.
			if (!invalidElements.isEmpty()) {
				result = getFailureStatus(context, invalidElements,
						new Object[] { classElement, inBound,
								inBound.equals("Y") ? "OUT" : "IN" });

			}

		}
		return result;
	}
}
