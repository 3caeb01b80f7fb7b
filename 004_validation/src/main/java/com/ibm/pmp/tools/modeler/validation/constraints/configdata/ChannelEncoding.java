/*
 * Always passes: validateElement returns a success status for every class it receives and reads no
 * stereotype attribute.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;

/**
 * Constraint on the Encoding attribute of the EPP Channel stereotype; it always
 * succeeds.
 * 
 */
public class ChannelEncoding extends AbstractClassConstraint {

	/**
	 * Qualified name of the channel stereotype, built by CommonModelUtil from the bundle's
	 * stereotype-name key when each instance is created.
	 */
	String qualifiedStereoTypeName = CommonModelUtil
			.getQualifiedStereotypeName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();

		return result;
	}

}
