/*
 * Class constraint whose validateElement returns success for every class it receives, whether the
 * class is reached directly, by element import or through a package import. It reads nothing from
 * the class.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;

public class ChannelCCSID extends AbstractClassConstraint {
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages
            .getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));
	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {

		// always succeeds
		IStatus result = context.createSuccessStatus();

		return result;
	}
}
