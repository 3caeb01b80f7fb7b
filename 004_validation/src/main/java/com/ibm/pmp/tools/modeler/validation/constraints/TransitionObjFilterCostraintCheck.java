/*
 * Flags a transition when more than one of its constraints has the object filter stereotype
 * applied; zero or one is accepted. The stereotype's qualified name is built from two message
 * strings. Each constraint that CommonModelUtil.getConstrainedBy returns for the transition is
 * tested for that stereotype, and the matches are counted.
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
import org.eclipse.uml2.uml.Transition;

public class TransitionObjFilterCostraintCheck extends AbstractTransitionConstraint {

	private static final String copyright = "Licensed materials - Property of Northwind Systems " //$NON-NLS-1$
			+ " 5655-FIN 5724-D96 " + " (C) Copyright Northwind Systems 2005,2011 " + " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$


	@SuppressWarnings("unchecked")
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {
		IStatus result = context.createSuccessStatus();
		
		// obtain the profile name and stereotype name as constants
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_OBJECT_FILTER"); //$NON-NLS-1$
		// Joined as profile::stereotype, the form getAppliedStereotype matches on. The same string
		// is passed to the failure message.
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$

		Collection<Constraint> constraints = new ArrayList<Constraint>();
		
		if(isInPackageImport()) {
			constraints = CommonModelUtil.getConstrainedBy(transition);
		}else {
			constraints = CommonModelUtil.getConstrainedBy(transition);
			
		}
		int objFilterConstraintCount = 0;

		// Constraints without the stereotype are skipped. For example, two filtered constraints
		// plus one plain one give a count of 2 and fail.
		for (Constraint constraint: constraints) {
			if (null != constraint.getAppliedStereotype(qualifiedStereoTypeName)) {
				objFilterConstraintCount++;
			}
		}

		if (objFilterConstraintCount > 1) {
			result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition, qualifiedStereoTypeName });
		}

		return result;
	}

}
