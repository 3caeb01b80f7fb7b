/*
 * Flags an activity that carries the action stereotype when its name is shared with another
 * stereotyped action in the local model. Activities whose context is a state machine are skipped.
 * Actions with a matching name are gathered, and when more than one matches, the failure status
 * points at all of them.
 */
package com.ibm.pmp.tools.modeler.validation.constraints;

import com.ibm.pmp.tools.modeler.validation.util.Messages;
import com.ibm.pmp.tools.modeler.validation.util.ModelUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.StateMachine;

public class DuplicateAction extends AbstractActivityConstraint {
    
    public DuplicateAction() {     
    }
    
    @Override
    IStatus validateElement(IValidationContext context, Activity thisAction) {
    	IStatus result = context.createSuccessStatus();
    	Collection<Activity> duplicateActions = new ArrayList<Activity>();
    	
    	
		String profileName = Messages.getString("EPPModelValidator.PROFILE_NAME"); //$NON-NLS-1$
		String stereoTypeName = Messages.getString("EPPModelValidator.PROFILE_STEREOTYPE_NAME_PMP_ACTION"); //$NON-NLS-1$
		String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;  //$NON-NLS-1$
			      
    	// Ignore any object behavior actions (i.e. completion and transition)
        if ( !(thisAction.getContext() instanceof StateMachine) 
                && thisAction.getAppliedStereotype(qualifiedStereoTypeName) != null ) {
            List<Activity> actions = ModelUtil.getActions(getLocalModel(),
                    qualifiedStereoTypeName);
            int found=0;
            for (Activity action : actions) {
            	// A null name on thisAction never matches, because equals(null) is false, so
            	// unnamed actions never fail this check.
            	if (action.getName() != null && action.getName().equals(thisAction.getName())){
            		duplicateActions.add(action);
            		found++;
            	}
            }
            // It takes more than one match to fail: two actions both named Approve give found=2,
            // and both are reported.
            if (found > 1 ){
            	result = getFailureStatus(context, duplicateActions, new Object[] {thisAction});
            }
		}           
		return result;
    }               
}
