/*
 * Requires a class carrying the system calendar stereotype to sit directly inside an element that
 * carries the involved party stereotype. Only the immediate EMF container is checked, not further
 * ancestors. An owner without that stereotype and an owner that is missing or not a UML element
 * both give the same failure, with the class as the only argument.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class Sys_CalendarPartyReference extends AbstractClassConstraint {
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  " + //$NON-NLS-1$
	"(C) Copyright Acme 2005,2011  All Rights Reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$

	
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {		
		IStatus result = ctx.createSuccessStatus();
	
		Stereotype stereotype = classElement.getAppliedStereotype(EPPSysCalendar.qualifiedStereotypeName);
		if(stereotype!=null) {
			// eContainer() returns null for a root or detached class. Null is not an instance of
			// Element, so that case falls to the else branch and fails.
			EObject involvedPartyObj = classElement.eContainer();
			if(involvedPartyObj instanceof Element) {
				Element involvedParty = (Element)involvedPartyObj;
				if(involvedParty.getAppliedStereotype(EPPInvolvedParty.qualifiedStereotypeName)==null) {
					result = getFailureStatus(ctx, Collections.singletonList(classElement), new Object[] {classElement});
				}
			}
			else {
				result = getFailureStatus(ctx, Collections.singletonList(classElement), new Object[] {classElement});
			}
		}
		return result;
	}						
}
