package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.Transition;

/**
 * A <b><em>TransitionReferencetoEvent </em></b> class
 * validates that a transition has a reference to a valid event defined which can
 * be selected from the available events in the 'PMP_Event' element. This rule
 * applies to transitions whose source is not a pseudostate.
 */

public class TransitionReferencetoEvent extends AbstractTransitionConstraint {

	private static final String copyright = "Licensed materials - Property of Northwind Systems " //$NON-NLS-1$
		+ " 5655-FIN 5724-D96 "
		+ " (C) Copyright Northwind Systems 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$
	
	/**
	 * Validate if there is reference to an event
	 */
	@SuppressWarnings("restriction")
	@Override
	IStatus validateElement(IValidationContext context, Transition transition) {
		
		// obtain the profile name and stereotype name as constants
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_EVENT"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName; //$NON-NLS-1$
		
		IStatus result = context.createSuccessStatus();

		// Transitions that leave a pseudostate are exempt. Every other transition needs a
		// stereotyped event with the same name.
		if (!(transition.getSource() instanceof Pseudostate) && !isValid(transition, qualifiedStereoTypeName)) {
			result = getFailureStatus(context, Collections.singleton(transition), new Object[] { transition });
		}

		return result;
	}

	/**
	 * Checks if a given transition has a reference to a 
	 *corresponding event
	 * @param transition
	 * @param qualifiedStereoTypeName
	 * @return <code> true </code> if, and only if, the reference is present,
	 *         <code> false </code> otherwise.
	 */
	@SuppressWarnings("unchecked")
	private boolean isValid(Transition transition, String qualifiedStereoTypeName) {

		// Events are taken from getLocalModel() rather than from transition.getModel().
		List<Signal> events =  ModelUtil.getEvents(getLocalModel(), qualifiedStereoTypeName);

		boolean foundMatch = false;
		for (Iterator it = events.iterator(); it.hasNext();) {
			Signal event = (Signal) it.next();
			// Names are compared exactly and case-sensitively, and the first match ends the scan.
			// A transition with a null name matches nothing.
			if (event.getName() != null && event.getName().equals(transition.getName())) {
				foundMatch = true;
				break;
			}
		}
		return foundMatch;
	}

} // TransitionReferencetoEvent
