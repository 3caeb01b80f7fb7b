/*
 * Fails a class carrying the service participant stereotype when its dependencies reach more than
 * one class carrying the service stereotype. Targets come from
 * CommonModelUtil.getDependencyTargets, filtered to UML classes with that stereotype. All of them
 * are reported, with the participant as the message argument. Zero or one target passes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MultipleServiceReferences extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = EPPServiceParticipant.qualifiedStereotypeName;

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();

		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			List<Element> invalidElements = new ArrayList<Element>();
			String qualifiedStereoTypeNameService = EPPService.qualifiedStereotypeName;
			List<Element> referencedTargets =CommonModelUtil.getDependencyTargets(classElement,org.eclipse.uml2.uml.Class.class, qualifiedStereoTypeNameService);
			// Every target is copied before the size test, so the list is built even when the
			// check passes.
			Iterator<Element> referencedTargetsIter = referencedTargets.iterator();
			while(referencedTargetsIter.hasNext())
				invalidElements.add(referencedTargetsIter.next());
			// Two service targets give size 2 and fail; one gives size 1 and keeps success.
			if (referencedTargets.size() > 1) {
				result = getFailureStatus(context, invalidElements, new Object[] { classElement });
			}
		}

		return result;
	}

}
