package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Transition;

/**
 * Verify Object Filter is only attached to transitions.
 */

public class ConstraintObjectFilterToTransitioncheck extends
		AbstractConstraintConstraint {

	public ConstraintObjectFilterToTransitioncheck() { 	
	}
    
    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
     */
    @Override
    IStatus validateElement(IValidationContext context, Constraint target) {
		//Here we need to check if ObjectFilter stereotype is applied for the constraint
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
		IStatus result = context.createSuccessStatus(); 
			
		//first check if the stereo type is applied
		if (target.getAppliedStereotype(qualifiedStereoTypeName)!=null){			
			// Constraints without the object filter stereotype pass. With it, every constrained
			// element must be a Transition, and an empty list passes.
			EList constrainedElements= target.getConstrainedElements();
			Iterator constrainedElementsIter = constrainedElements.iterator();
			while (constrainedElementsIter.hasNext()) {
				Element element = (Element)constrainedElementsIter.next();
				// The loop does not stop at a mismatch, but every mismatch sets the same failure
				// status, so the outcome is the same.
				if(!(element instanceof Transition)){
					result = getFailureStatus(context, Collections.singleton(target), new Object[]{target});	
				}
			}
		}
		return result;
	}
	
}
