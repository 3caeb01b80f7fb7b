/*
 * Ensures a service participant's processing date tag parses strictly under the date-time pattern
 * from the message bundle. A value that cannot be parsed, or is unset, produces a failure status
 * with the class and the raw value, and classes without the stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ServiceParticipantProcessingDate extends AbstractClassConstraint {
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  " + //$NON-NLS-1$
	"(C) Copyright Acme 2005,2011  All Rights Reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$
	
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$
		
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {		
		IStatus result = ctx.createSuccessStatus();
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"); //$NON-NLS-1$
	
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if(stereotype!=null) {
			
			String effectiveDate = (String)classElement.getValue(stereotype, attributeName);
			
			try {
				// Trimming keeps stray spaces in the bundle entry out of the pattern, where they
				// would be literals. A new formatter per call keeps SimpleDateFormat's mutable
				// state unshared.
				SimpleDateFormat dateFormat = new SimpleDateFormat(Messages.getString("DATE_TIME_FORMAT").trim()); //$NON-NLS-1$
				// With leniency off, an impossible date such as day 31 of April raises
				// ParseException instead of rolling into May. parse(String) ignores any text after
				// a valid prefix, so only the leading part is checked.
				dateFormat.setLenient(false);
				// an unset value is reported as unparseable
				dateFormat.parse(effectiveDate == null ? "" : effectiveDate); //$NON-NLS-1$
			} catch (ParseException e) {
				result = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement, effectiveDate});
			}
		}		
		return result;
	}										
}
