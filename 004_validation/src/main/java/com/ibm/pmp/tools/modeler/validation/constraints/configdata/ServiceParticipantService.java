/*
 * Fails a service participant class whose participant wrapper reports an empty service collection,
 * with the class as the only message argument. Classes without the stereotype pass untouched.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ServiceParticipantService extends AbstractClassConstraint {
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  " + //$NON-NLS-1$
	"(C) Copyright Acme 2005,2011  All Rights Reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$
	
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$
		
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {		
		IStatus result = ctx.createSuccessStatus();
	
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if(stereotype!=null) {
			// The wrapper is built only after the stereotype check, so getServices is asked only
			// of classes that carry the participant stereotype. With a single message argument,
			// the failure text can refer only to the class itself.
			EPPServiceParticipant eppServiceParticipant = new EPPServiceParticipant(classElement);
			if(eppServiceParticipant.getServices().isEmpty()) {
				result = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement});
			}
		}
		return result;
	}		
}
