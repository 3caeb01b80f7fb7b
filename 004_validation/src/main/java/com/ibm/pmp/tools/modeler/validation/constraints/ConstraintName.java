package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;

/**
 * Validate non empty name for resolution case
 */

public class ConstraintName extends AbstractConstraintConstraint {

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint target) {
		// Only constraints with the resolution stereotype are checked; all others pass.
		IStatus result = context.createSuccessStatus(); 
		
		//Here we need to check if name is not null or empty string is given
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		
		// stereo type applied and name is either null or empty after trimming
		if (target.getAppliedStereotype(qualifiedStereoTypeName)!=null &&
				(target.getName()== null || target.getName().trim().length() == 0)){			
			// A null name, an empty name, or a name of only whitespace fails. A name like " a "
			// passes because only the trimmed length is tested.
			result = getFailureStatus(context, Collections.singleton(target), new Object[]{target});
		}
		return result;
	}
}
