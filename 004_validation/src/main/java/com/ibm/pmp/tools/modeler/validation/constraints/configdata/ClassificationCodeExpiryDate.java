/*
 * Constraint whose validateElement returns the context's success status for every class passed to
 * it, regardless of stereotypes or values, so validation through this check never yields a failure
 * for any model element it examines.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;

public class ClassificationCodeExpiryDate extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE" ) );
	
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus result = context.createSuccessStatus();
        
        return result;
    }
}
