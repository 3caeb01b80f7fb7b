/*
 * Fails a class carrying the mapper stereotype when more than one relationship with the ISF
 * relationship stereotype connects it to a class carrying the format stereotype. Zero or one
 * passes; the case of having none is not checked here. On failure all matching relationships are
 * the targets and the mapper is the message argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

public class MapperMultipleISFFormats extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {
		
		IStatus result = context.createSuccessStatus();

		List<Element> invalidElements = new ArrayList<Element>();
		
		Stereotype stereotype = classElement.getAppliedStereotype(EPPMapper.qualifiedStereotypeName);
		if (stereotype != null) {
			List<Relationship> relationships = CommonModelUtil.getRelationships(classElement,
					EPPFormat.qualifiedStereotypeName_ISF_Relationship, org.eclipse.uml2.uml.Class.class, EPPFormat.qualifiedStereotypeName, null);
			// The threshold is strictly greater than one: three ISF relationships give size 3 and
			// all three are reported.
			if (relationships.size() > 1) {
				Iterator<Relationship> relationshipIter = relationships.iterator();
				// The loop only widens the Relationship list to Element; the order of targets
				// follows what getRelationships returned.
				while(relationshipIter.hasNext())
					invalidElements.add(relationshipIter.next());

				result = getFailureStatus(context, invalidElements, new Object[] { classElement });
			}
		}
		
		return result;
	}

}
