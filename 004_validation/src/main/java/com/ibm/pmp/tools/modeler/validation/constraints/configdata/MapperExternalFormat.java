/*
 * Fails a class carrying the mapper stereotype when CommonModelUtil.getRelationships finds no
 * relationship from it to a UML class carrying the format stereotype. The relationship stereotype
 * argument is passed as null, where the checks for multiple formats pass a specific relationship
 * stereotype. Classes without the mapper stereotype, and mappers with at least one such
 * relationship, keep the success status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

public class MapperExternalFormat extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();
		
		List<Element> invalidElements = new ArrayList<Element>();
		// The stereotype name comes from the EPPMapper constant rather than from a message key
		// lookup.
		Stereotype stereotype = classElement.getAppliedStereotype(EPPMapper.qualifiedStereotypeName);

		if (stereotype != null) {			
			/// Check if any external format is used in this mapper
			List<Relationship> relationships = CommonModelUtil.getRelationships(classElement,
					null, org.eclipse.uml2.uml.Class.class,EPPFormat.qualifiedStereotypeName, null);
			if (relationships.isEmpty()) {
				// The mapper class is both the single target and the single message argument.
				result = getFailureStatus(context, (Collection) Collections.singletonList(classElement), new Object[] { classElement });
			}
		}
		
		return result;
	}
		
}
