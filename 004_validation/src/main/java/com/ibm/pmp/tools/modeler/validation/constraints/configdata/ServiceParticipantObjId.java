/*
 * Checks that a class carrying the service participant stereotype has an object id tag value that
 * is neither null nor empty, and otherwise reports a failure naming the class and the value. The
 * base class calls validateElement for each class, and classes without the stereotype pass
 * untouched.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ServiceParticipantObjId extends AbstractClassConstraint {
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  " + //$NON-NLS-1$
	"(C) Copyright Acme 2005,2011  All Rights Reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$
	/**
	 * This class takes the stereotype name from the participant wrapper's constant, while the
	 * other participant constraints here build it from a message key.
	 */
	String qualifiedStereoTypeName = EPPServiceParticipant.qualifiedStereotypeName;
	
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {		
		IStatus result = ctx.createSuccessStatus();
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID");				 //$NON-NLS-1$
	
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if(stereotype!=null) {
			// The cast assumes the tag holds a String. Null means the tag has no value set.
			String objId = (String)classElement.getValue(stereotype, attributeName);
			// Only the literal text "&nbsp;" is removed before the length check, so "&nbsp;&nbsp;"
			// fails while a single blank space passes.
			if(objId==null || objId.replace("&nbsp;", "").length()==0) {
				result = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement, objId});
			}
			else {
				result = ctx.createSuccessStatus();
			}			
		}
		return result;
	}		
}
