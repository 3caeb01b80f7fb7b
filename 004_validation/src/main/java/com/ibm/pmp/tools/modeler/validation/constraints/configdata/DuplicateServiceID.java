/*
 * Flags a UML class that has the service stereotype when another class in the same model with that
 * stereotype has an equal ID. The ID is read through an EPPService wrapper, once for the validated
 * class and once for each candidate. Every match is handed to the inherited failure helper, so the
 * report points at all the clashing classes.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

/**
 * Confirms that the ID of the service is not duplicated.
 */
public class DuplicateServiceID extends AbstractClassConstraint {

	@SuppressWarnings("unused")
	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * @param ctx validation context
	 * @param classElement class being validated
	 * @return status - success or failure
	 */
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {

		// The status stays success unless a duplicate is found, so a class without the stereotype
		// passes unchanged.
		IStatus status = ctx.createSuccessStatus();
		
		if (classElement.getAppliedStereotype(EPPService.qualifiedStereotypeName) != null) {

			EPPService eppService = new EPPService(classElement);
			
			List<Element> allServices = CommonModelUtil.getAllElements(classElement.getModel(), Class.class, null, EPPService.qualifiedStereotypeName);
			
			List<Element> duplicates = new ArrayList<Element>();
			
			for (Element service : allServices) {
				// Skipping the class itself stops it from matching its own ID. A null ID skips
				// every candidate, so a service with no ID passes. Example: if three services
				// share ID "S1", validating one of them collects the other two, and each of the
				// three fails in turn.
				if (!service.equals(classElement) && eppService.getID() != null && eppService.getID().equals(new EPPService((Class) service).getID())) {
					duplicates.add(service);
				}
			}

			//there was a duplicate error was discovered
			if (!duplicates.isEmpty()) {
				status = getFailureStatus(ctx, duplicates, new Object[] {classElement, eppService.getID()});
			}
		}

		return status;
	}
}
