package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;

/**
 * Validate that a constraint attached only to transitions has the object filter or object selector stereotype
 */

public class ConstraintStereotype extends AbstractConstraintConstraint {

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.modeler.validation.constraints.AbstractConstraintConstraint#validateElement(org.eclipse.emf.validation.IValidationContext, org.eclipse.uml2.uml.Constraint)
	 */
	@Override
	IStatus validateElement(IValidationContext context, Constraint constraint) {
		IStatus result = context.createSuccessStatus();
		//check if context below, is a transition, and if this constraint is the Guard. If it is, then this check is optional. 
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String obj_Filter_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS-1$
		String obj_Selector_stereoTypeName=Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECTSELECTOR"); //$NON-NLS-1$
		List<String> expectedStereoTypesList=new ArrayList<String>();
		// Stereotypes are compared by qualified name in the form profile::stereotype, which is the
		// form returned by Stereotype.getQualifiedName().
		expectedStereoTypesList.add(profileName + "::" + obj_Filter_stereoTypeName); //$NON-NLS-1$
		expectedStereoTypesList.add(profileName + "::" + obj_Selector_stereoTypeName); //$NON-NLS-1$
			
		// A constraint that is the guard of its context transition is exempt and passes without a
		// stereotype.
		if (constraint.getContext() instanceof Transition)
		{
			Transition transition = (Transition) constraint.getContext();
			if (transition.getGuard() != null)
			{
				if (transition.getGuard().equals(constraint))  //is the Guard
				{
					return result;  //quit
				}
			}
		}
			
		//only constraints whose constrained elements are all transitions need a stereotype
 		EList constrainedElements= constraint.getConstrainedElements();
 		// Any constrained element that is not a Transition exempts the constraint. An empty list
 		// falls through, so a constraint that constrains nothing still needs one of the
 		// stereotypes.
 		Iterator constrainedElementsIter = constrainedElements.iterator();
 		while (constrainedElementsIter.hasNext()) {
 				Element element = (Element)constrainedElementsIter.next();
 				if(!(element instanceof Transition))
 					return result;
 		}

			
		//If the approved list of stereotypes does not exist then fail
		EList<Stereotype> stereotypes = constraint.getAppliedStereotypes();
		boolean temp=false;
		// One of the two expected stereotypes is enough. On failure, the message lists both
		// qualified names.
		for (Stereotype stereotype : stereotypes) {
		    if (expectedStereoTypesList.contains(stereotype.getQualifiedName())) {
		        temp=true;
		        break;
		    }
		}
			
		if(!temp)
			return getFailureStatus(context, Collections.singleton(constraint), new Object[]{constraint,expectedStereoTypesList.toString()}) ;
		return result;
		
	}
}
