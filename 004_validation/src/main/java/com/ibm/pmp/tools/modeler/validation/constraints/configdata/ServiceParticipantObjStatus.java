/*
 * Fails a service participant class whose status tag is unset or contains only whitespace, passing
 * the class and the raw value as message arguments. Classes without the stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ServiceParticipantObjStatus extends AbstractClassConstraint {
	public static final String copyright = "Licensed Materials - Property of Acme " + //$NON-NLS-1$
	"Process Mediator for Payments, Enterprise Payments Platform" + //$NON-NLS-1$
	"(C) Copyright Acme 2005, 2009. All Rights Reserved." +  //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or "+ //$NON-NLS-1$
	"disclosurerestricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$

	/**
	 * Instance field resolved from a message key when each constraint object is built, so the
	 * bundle text decides which applied stereotype is matched.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {		
		IStatus result = ctx.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if(stereotype!=null) {
			String objStatus = (String)classElement.getValue(stereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjStatus")); //$NON-NLS-1$
			// trim() strips leading and trailing whitespace, so "   " fails while " A " passes.
			// Comparing ignoring case against the empty string works as a plain emptiness test.
			if(objStatus==null || objStatus.trim().equalsIgnoreCase("")) { //$NON-NLS-1$
				result = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement, objStatus});
			}
		}			
		return result;
	}							
}
