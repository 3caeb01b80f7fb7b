/*
 * Verifies that a service participant's rank tag names one of the codes in the rank classification
 * scheme. That scheme is a package in the same model, found by its configured name and the
 * classification scheme stereotype. A missing scheme, a null rank or a rank matching no code
 * fails, and the failure carries the class, the rank and the scheme name.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ServiceParticipantRank extends AbstractClassConstraint {
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  " + //$NON-NLS-1$
	"(C) Copyright Acme 2005,2011  All Rights Reserved. " +  //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
		"disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$

	
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$
	
	@Override
	IStatus validateElement(IValidationContext ctx, Class classElement) {
		IStatus result = ctx.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
		if(stereotype!=null) {
			String rank = (String)classElement.getValue(stereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Rank")); //$NON-NLS-1$
			String qualifiedStereoTypeNameClassificationScheme = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME")); //$NON-NLS-1$
			String rankSchemeName = Messages.getString("CLASSIFICATION_SCHEME_RANK"); //$NON-NLS-1$
			// The search runs within the class's own model. A null result means no such scheme
			// package exists, which leaves found false, so the class fails rather than being
			// skipped.
			org.eclipse.uml2.uml.Package schemeSp_Rank = (org.eclipse.uml2.uml.Package)CommonModelUtil.getElement(classElement.getModel(), org.eclipse.uml2.uml.Package.class, rankSchemeName, qualifiedStereoTypeNameClassificationScheme);
			
			boolean found = false;
			
			if(schemeSp_Rank!=null) {
				EPPClassificationScheme sp_Rank = new EPPClassificationScheme(schemeSp_Rank);
				for(EPPClassificationCode element: sp_Rank.getCodes()) {
					// Matching is exact and case-sensitive on the code name: with codes "A" and
					// "B", rank "b" fails. The loop keeps going after a match, which does not
					// change the result.
					if(rank != null && rank.equals(element.getName())) {
						found = true;
					}
				}
			}
			
			if(!found) {
				result = getFailureStatus(ctx, Collections.singleton(classElement), new Object[] {classElement, rank, rankSchemeName });
			}
		}			
		return result;
	}
}
