/*
 * Reports a property that carries the PMP ExpectedContext stereotype but is owned by something
 * other than a UML Signal. Properties without the stereotype always pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;

/**
 * PMP Expected Context properties may only be owned by a signal. 
 *
 */
public class PropertyExpectedContextToEvent extends AbstractPropertyConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Property property) {
        IStatus result = context.createSuccessStatus();
	    String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");//$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT");//$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$
		if (property.getAppliedStereotype(qualifiedStereoTypeName) != null){
			// The check looks only at the direct owner, so a stereotyped property owned by a Class
			// fails, with the property itself as the failure resource.
			if (!(property.getOwner() instanceof Signal)){
				result = getFailureStatus(context, Collections.singleton(property), new Object[] { property });
			}
		}
		return result;
	}
}
