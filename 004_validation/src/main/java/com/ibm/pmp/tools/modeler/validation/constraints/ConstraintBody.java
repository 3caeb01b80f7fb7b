package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * Validate that a constraint without the resolution stereotype has a non-empty body
 */

public class ConstraintBody extends AbstractConstraintConstraint {

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint target) {
		// Constraints that carry the resolution stereotype are exempt and always pass. Every other
		// constraint needs at least one non-blank body.
		IStatus result = context.createSuccessStatus(); 
		
		//Here we need to check if there is no stereotype applied for the constraint
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		
		//first check if the appplied stereo type is null
		if (target.getAppliedStereotype(qualifiedStereoTypeName)==null){
		     		
			boolean expressionContentFound = false;
			
			//Check if the specification is of type opaque expression
		    ValueSpecification valueSpecification = target.getSpecification();
		    // A missing specification, or one that is not an OpaqueExpression, leaves
		    // expressionContentFound false, so the constraint fails.
		    if ( valueSpecification instanceof OpaqueExpression){
			    OpaqueExpression opaqueExpr = (OpaqueExpression) valueSpecification;
			
			    //Get the body list from openExpression
			    EList<String> bodies = opaqueExpr.getBodies();
			    
                // Null and whitespace-only bodies do not count, and an empty body list fails. One
                // non-blank body is enough, so the loop stops at the first.
                for (String body : bodies) {
                    //if any of the bodies are not null or trimmed value is greater than zero
                    if (body != null && body.trim().length() > 0) {
                        expressionContentFound = true;
                        break;
                    }
                }	
		    }   
		    
		    //No content has been found in the specification
		    if (!expressionContentFound){
		        result = getFailureStatus(context, Collections.singleton(target), new Object[]{target});
		    }			    
		}
		
		return result;
	}
	
}
