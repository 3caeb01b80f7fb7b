package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;
import java.util.Iterator;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.State;

/**
 * Verify Resolution execution is only attached to states.
 */

public class ConstraintResolutionToStatecheck extends
		AbstractConstraintConstraint {

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint target) {
		IStatus result = context.createSuccessStatus(); 

		//Here we need to check if Resolution stereotype is applied for the constraint
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
			
		//first check if the stereo type is applied
		if (target.getAppliedStereotype(qualifiedStereoTypeName)!=null){			
			// Constraints without the resolution stereotype pass. With it, one State among the
			// constrained elements is enough and returns at once.
			EList constrainedElements= target.getConstrainedElements();
			Iterator constrainedElementsIter = constrainedElements.iterator();
			while (constrainedElementsIter.hasNext()) {
				Element element = (Element)constrainedElementsIter.next();
				if(element instanceof State){
					result = context.createSuccessStatus();
					return result;
				}
			}
			// Reached only when no constrained element is a State, so an empty constrained element
			// list also fails.
			result = getFailureStatus(context, Collections.singleton(target), new Object[]{target});	
		}
		return result;
	}
	
}
