/*
 * Fails a state carrying either of two stereotype names, read for alert and ops control states,
 * when none of the constraints constraining it carries the resolution stereotype. validateElement
 * builds the three qualified names and gates on the state's stereotypes; isValid fetches the
 * constraints through CommonModelUtil.getConstrainedBy and scans them.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.State;

/**
 * Constraint checks that an alert or ops control state is constrained by a constraint with the resolution stereotype.
 *
 */
public class StatewithConstraintAssociation extends AbstractStateConstraint {

	private static final String copyright =
        "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  " +
        "(C) Copyright Example Corp. 2005,2011  " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
        "Contract with Example Corp.";

	@Override
    IStatus validateElement(IValidationContext context, State state) {

		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");

		String pmp_Alert_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ALERT");
		String qualifiedPMP_AlertStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_Alert_stereoTypeName).toString();

		String pmp_OpsControl_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ALERT");
		String qualifiedPMP_OpsControlStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_OpsControl_stereoTypeName).toString();
		
		String pmp_Resolution_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION");
		String qualifiedPMP_ResolutionStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(pmp_Resolution_stereoTypeName).toString();
		
		IStatus result = context.createSuccessStatus();

		// Either stereotype is enough to require a resolution constraint; states with neither
		// pass.
		if (state.getAppliedStereotype(qualifiedPMP_AlertStereoTypeName) != null 
		 || state.getAppliedStereotype(qualifiedPMP_OpsControlStereoTypeName) != null) {
			if (!isValid(state, qualifiedPMP_ResolutionStereoTypeName)) {
				// Only the state is reported, and it is the single message argument.
				result = getFailureStatus(context, (Collection)Collections.singleton(state), new Object[] { state });
			}
		}
		
    	return result;
    }
	
	/**
	 * Starts false, so a state constrained by nothing fails; the first constraint with the given
	 * stereotype ends the scan with true.
	 */
	private boolean isValid(State state, String qualifiedStereoTypeName) {
		boolean result = false;
		Collection<Constraint> constraints = new ArrayList<Constraint>();
		// Both branches fetch the constraints through the same call, replacing the empty list
		// created above.
		if (isInPackageImport()) {
			constraints = CommonModelUtil.getConstrainedBy(state);
		} else {
			constraints = CommonModelUtil.getConstrainedBy(state);				
		}

		for(Constraint constraint : constraints) {
			
			if (constraint.getAppliedStereotype(qualifiedStereoTypeName) != null) {
				result = true;
				break;
			}
			
		}				
		
		
		return result;
	}
	
}
