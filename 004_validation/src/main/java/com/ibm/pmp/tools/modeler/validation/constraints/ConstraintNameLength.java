package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;

/**
 * Validate that name is not too large
 */

public class ConstraintNameLength extends
		AbstractConstraintConstraint {

	public ConstraintNameLength() { 	
	}
    
    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
     */
    @Override
    IStatus validateElement(IValidationContext context, Constraint target) {
		IStatus result = context.createSuccessStatus(); 	
		//Here we need to check if the resolution stereotype is applied for the constraint
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		
		//first check if the stereo type is applied
		if (target.getAppliedStereotype(qualifiedStereoTypeName)!=null){			
			
			// The limit comes from the messages bundle as text and is parsed in isValid. The raw
			// text is also the first message argument.
			String length =Messages.getString("EPPModelValidator.MAX_LENGTH_CONSTRAINT_PMP_RESOLUTION_NAME"); //$NON-NLS-1$
			//Check if the name of target passes the validation
			if (!isValid(target, length)) {
				result = getFailureStatus(context, Collections.singleton(target), new Object[]{length,target});	
			}		
		}
		return result;
	}
	
	/**
	 * Returns false only when the name is longer than the limit. With a limit of 10, an
	 * 11-character name fails and a 10-character name passes. A null name passes, and the length
	 * is not trimmed.
	 */
	private boolean isValid(Constraint target,String length){
		boolean result = true;
		int maxLength = 0;
		
		//Parse the max length, so that it can be used for validation
		try{
		   maxLength = Integer.parseInt(length);
		   //the name is invalid if it is longer than the max length
		   if (target.getName()!=null && target.getName().length() > maxLength) {
		      result = false;
		   } 
		}catch(NumberFormatException excp){
			// An unparsable limit is logged and the name is treated as valid.
			EPPValidationLogger.logError(
					"Error parsing EPPModelValidator.MAX_LENGTH_CONSTRAINT_PMP_RESOLUTION_NAME number [" + length + "]", excp); //$NON-NLS-1$ //$NON-NLS-2$
		}	
		
		return result;
	}
	
}
