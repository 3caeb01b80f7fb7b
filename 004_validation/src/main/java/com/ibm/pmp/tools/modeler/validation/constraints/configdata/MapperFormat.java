/*
 * Fails a class carrying the mapper stereotype when the EPPMapper view built over it reports no
 * formats. The format lookup itself lives in EPPMapper.getFormats. This check only wraps the class
 * and tests for an empty result; on failure it targets the class alone, with the class as the
 * message argument. Classes without the stereotype pass.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Stereotype;

public class MapperFormat extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")); //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {

		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			// Built only after the stereotype is confirmed, so classes that are not mappers never
			// reach EPPMapper.
			EPPMapper eppMapper = new EPPMapper(classElement);
			if (eppMapper.getFormats().isEmpty()) {
				result = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] { classElement });
			} 
		}
		return result;
	}

}
