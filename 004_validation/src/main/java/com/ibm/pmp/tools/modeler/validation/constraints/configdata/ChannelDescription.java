/*
 * Fails a class that has the EPP channel stereotype when that stereotype's description attribute
 * is missing or blank. Classes without the stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ChannelDescription extends AbstractClassConstraint {
    
    /**
     * The qualified stereotype name is computed once for each constraint instance, from the
     * message bundle.
     */
    String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
            .getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));
	
	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {

		// default status is success
		IStatus result = context.createSuccessStatus();
		
	    String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelDescription");
        Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
        if ( stereotype != null )
        {
        	// The attribute value is cast to String. A null value fails, and the failure message
        	// receives the class and the raw description.
        	String description = (String) classElement.getValue(stereotype, attributeName);
        	// "&nbsp;" is removed before trimming, so a value made only of such entities and
        	// whitespace counts as empty. For example, " &nbsp; " fails.
        	if (description == null || description.replace("&nbsp;", "").trim().length() == 0) 
        	{
        		// status is failure
        		result = getFailureStatus(context, Collections.singleton(classElement), new Object[] { classElement, description });
        	}
        	else
        	{
        		result = context.createSuccessStatus();
        	}
        }
		
		return result;
	}
}
