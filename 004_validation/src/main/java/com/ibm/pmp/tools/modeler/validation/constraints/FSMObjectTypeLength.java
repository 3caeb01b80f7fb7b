/*
 * Checks that the ObjectType attribute of a PMP FSM state machine is no longer than a maximum read
 * from Messages. validateElement applies the check only when the qualified PMP FSM stereotype is
 * present and builds the failure status. isValid parses the limit and compares it with the
 * attribute value. A limit that cannot be parsed is logged and treated as a pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.EPPValidationLogger;
import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.StateMachine;

public class FSMObjectTypeLength extends AbstractStateMachineConstraint {

	@Override
	IStatus validateElement(IValidationContext context, StateMachine stateMachine) {
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME");//$NON-NLS-1$
		String pmp_FSM_stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_FSM");//$NON-NLS-1$
		String qualifiedPMP_FSMStereoTypeName = profileName + "::"	+ pmp_FSM_stereoTypeName; //$NON-NLS-1$
    

    	IStatus result = context.createSuccessStatus();

    	// State machines without the stereotype always pass.
    	if (stateMachine.getAppliedStereotype(qualifiedPMP_FSMStereoTypeName) != null){
    		// If the PMP FSM stereotype is applied the ObjectType must not exceed the configured maximum length
    		String length = Messages.getString("EPPModelValidator.MAX_LENGTH_STATEMACHINE_PMP_FSM_OBJECTTYPE");//$NON-NLS-1$
    		if (!isValid(stateMachine, length)){
    			// The message arguments are, in order, the limit text, the attribute name and the
    			// state machine.
    			result = getFailureStatus(context, Collections.singleton(stateMachine), new Object[] { 
						 length 
						,Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType") 
						,stateMachine
						});
    		}
    	}
    	
    	return result;
	}

	private boolean isValid(StateMachine stateMachine, String length) {
		
		boolean result = true;
		// Stays 0 only if parsing fails, and in that case the comparison below is skipped.
		int maxLength = 0;
		
		try{
			maxLength = Integer.parseInt(length);
			String objectType = ModelUtil.getStereotypePropertyValue(stateMachine, 
					Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_FSM"), 
					Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType"));
			// A null ObjectType passes, and so does one exactly at the limit; with a limit of
			// "10", a 12-character value fails and a 10-character one passes.
			if (objectType != null && objectType.length() > maxLength){
				result = false;
			}
		} catch (NumberFormatException excp){
			// A bad limit, such as "ten", is logged and result stays true, so the element passes.
			EPPValidationLogger.logError("Error parsing EPPModelValidator.MAX_LENGTH_STATEMACHINE_PMP_FSM_OBJECTTYPE number [" + length + "]", excp);
		}
		
		return result;
	}
}
