package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.ValueSpecification;

/** This class is used to validate the Object selector. The check is done to verify
 *  that the text of the select statement should also start with SELECT or select.  
 * 
 */

public class ConstraintObjectSelectorSyntaxCheck extends
		AbstractConstraintConstraint {

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint target) {
		IStatus result = context.createSuccessStatus(); 
		
		
		//Here we need to check if the ObjectSelector stereotype is applied for the constraint
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECTSELECTOR"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		
		//first check if the stereo type is applied
		if (target.getAppliedStereotype(qualifiedStereoTypeName)!=null){
		     		
		    ValueSpecification valueSpecification = target.getSpecification();
		    if ( valueSpecification instanceof OpaqueExpression){
			    OpaqueExpression opaqueExpr = (OpaqueExpression) valueSpecification;
			    
			    //Get the body list from openExpression
			    EList bodies = opaqueExpr.getBodies();
			    
                // Each body is checked. An empty body list, a missing specification, or one that
                // is not an OpaqueExpression passes. When several bodies fail, the status names
                // the last failing body.
                if (!bodies.isEmpty()) {
                    Iterator<String> bodiesIterator = bodies.iterator();
                    while (bodiesIterator.hasNext()) {
                        String body = bodiesIterator.next();
                        //if any of the bodies are not valid
                        if (!validate(body)) {
                            result = getFailureStatus(context, Collections
                                    .singleton(target), new Object[] { target,
                                    body });
                        }
                    }
                }
		    }              
		}
		return result;
	}

    /**
     * The text is valid only if it starts with "select " (case insensitive)
     * 
     * @param body
     * @return text is valid
     */
    private boolean validate(String body) {
        // The prefix includes the trailing space, so a break is required after the keyword.
        // "SELECT id FROM t" passes, while "selection x" and "select*" fail.
        boolean result=false;
        String select="select "; //$NON-NLS-1$
        String query=null;
        if(body!=null){
        	query = body.trim();
        }
            	
        // Bodies are trimmed first, so leading spaces are ignored. A body of just "select " trims
        // to 6 characters and fails the 7-character length test. A null body fails.
        if(query==null || query.length()<select.length()) { result=false;}
        else
        	if( (query!=null) && (select.equalsIgnoreCase(query.substring(0, select.length())))) {
        		result=true;
        	}
      
        return result;
    }
}
