/*
 * Checks that the physical transmission type attribute of a mapper-stereotyped class names a code
 * in one classification scheme of the same model. The scheme is found as a package with the
 * configured scheme name and the classification scheme stereotype, then wrapped in
 * EPPClassificationScheme, and its codes are compared by name with the attribute value. If the
 * scheme is absent, the value is null or no code name matches, the check fails. The class, the
 * value and the scheme name are the message arguments.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Stereotype;

public class MapperPhysicalTransmission extends AbstractClassConstraint
{
	private static final String copyright="Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER")); //$NON-NLS-1$

	@Override
	IStatus validateElement(IValidationContext context, org.eclipse.uml2.uml.Class classElement) {
		
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);

		if(stereotype!=null) {

			String physicalTransmission=(String) classElement.getValue(stereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_PhysicalTransmissionType")); //$NON-NLS-1$

			String qualifiedStereoTypeNameClassificationScheme = CommonModelUtil.getQualifiedStereotypeName (Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME")); //$NON-NLS-1$
			
			String physialTransSchemeName = Messages.getString ("CLASSIFICATION_SCHEME_OBJSUBTYPE_PT"); //$NON-NLS-1$
			// Searched from the class's own model by type, name and stereotype. A null result
			// leaves found false, so a missing scheme fails the check just like a bad value.
			org.eclipse.uml2.uml.Package schemeSp_PhysicalTrans = (org.eclipse.uml2.uml.Package) CommonModelUtil.getElement(classElement.getModel(), org.eclipse.uml2.uml.Package.class, physialTransSchemeName,
								qualifiedStereoTypeNameClassificationScheme);
			boolean found = false;
			if(schemeSp_PhysicalTrans != null) {
				EPPClassificationScheme sp_PhysicalTrans = new EPPClassificationScheme(schemeSp_PhysicalTrans);
				for (EPPClassificationCode element : sp_PhysicalTrans.getCodes()) {
					// Matching uses equals, so it is exact and case-sensitive: a value of "tcp"
					// does not match a code named "TCP". A null value never matches any code.
					if (physicalTransmission!=null && physicalTransmission.equals(element.getName())) {
						found = true;
					} 
				}
			}
			if (!found) {
				result = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] { classElement, physicalTransmission, physialTransSchemeName });
			}
		}
		return result;
	}
}
