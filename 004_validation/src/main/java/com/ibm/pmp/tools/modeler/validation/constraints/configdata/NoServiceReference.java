/*
 * Fails a class carrying the service participant stereotype when no dependency reaches a class
 * carrying the service stereotype. Dependency targets are gathered by
 * CommonModelUtil.getDependencyTargets, filtered to UML classes with the service stereotype. Only
 * emptiness matters here; having more than one target is not tested.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NoServiceReference extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = EPPServiceParticipant.qualifiedStereotypeName;

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();

		// A null stereotype means the class is not a participant, so success is returned
		// unchanged.
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			List<Element> invalidElements = new ArrayList<Element>();
			
			String qualifiedStereoTypeNameService = EPPService.qualifiedStereotypeName;
			List<Element> referencedTargets =CommonModelUtil.getDependencyTargets(classElement,org.eclipse.uml2.uml.Class.class, qualifiedStereoTypeNameService);

			// An empty list means the participant depends on no service class at all, which is the
			// failing case.
			if (referencedTargets.isEmpty()) {
				result = getFailureStatus(context, invalidElements, new Object[] { classElement });
			}
		}

		return result;
	}

}
