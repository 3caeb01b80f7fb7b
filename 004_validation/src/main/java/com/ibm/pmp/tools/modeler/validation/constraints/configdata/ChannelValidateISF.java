/*
 * Checks that a class carrying the channel stereotype names, in its ChannelValidateISF stereotype
 * attribute, a code that exists in the message-validation classification scheme. validateElement
 * reads the attribute, fetches the scheme package from the class's model, wraps it in
 * EPPClassificationScheme and searches its codes by name. A scheme that cannot be found, or a
 * value matching no code, turns the initial success into a failure status.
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
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ChannelValidateISF extends AbstractClassConstraint {

	/**
	 * Qualified channel stereotype name, resolved at construction and used to decide whether the
	 * class takes part in this check at all.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CHANNEL" ) );

    @Override
    IStatus validateElement(IValidationContext context,
        Class classElement) {

        IStatus status;
        // Returned unchanged when the stereotype is absent or the attribute value is null, since
        // an unset value is not checked against the scheme.
        IStatus result = context.createSuccessStatus();
        
        Stereotype stereotype = classElement.getAppliedStereotype( qualifiedStereoTypeName );
        if (stereotype != null) {
            String validationISF = (String) classElement.getValue( stereotype,
                Messages.getString( "PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateISF" ) );
            if (validationISF != null) {
                // find corresponding EPP Classification Code
                String qualifiedStereoTypeNameClassificationScheme = CommonModelUtil
                    .getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME" ) );
                String msgValidationSchemeName = Messages.getString( "CLASSIFICATION_SCHEME_MSG_VALIDATION" );
                // The scheme is found by its message-key name together with the classification
                // scheme stereotype; a null result counts the same as an absent code.
                org.eclipse.uml2.uml.Package schemeSp_MsgValidation = (org.eclipse.uml2.uml.Package) CommonModelUtil.getElement( classElement
                                                                                 .getModel(),
                                                                             org.eclipse.uml2.uml.Package.class,
                                                                             msgValidationSchemeName,
                                                                             qualifiedStereoTypeNameClassificationScheme );

                boolean found = false;
                if (schemeSp_MsgValidation != null) {
                    EPPClassificationScheme sp_MsgValidation = new EPPClassificationScheme( schemeSp_MsgValidation );
                    // Every code in the scheme is visited. If the value is "V2" and the codes are
                    // "V1" and "V2", the second comparison sets found and no failure is built.
                    for (EPPClassificationCode element : sp_MsgValidation.getCodes()) {
                        if (validationISF != null && validationISF.equals( element.getName() )) {
                            found = true;
                        }
                    }
                }

                if (!found) { // Classification code was not found in scheme
                    // The failure points at the class only and carries the class, the unmatched
                    // value and the scheme name for the message.
                    status = getFailureStatus( context,
                                               (Collection) Collections.singleton( classElement ),
                                               new Object[] { classElement, validationISF, msgValidationSchemeName } );
                    result = status;
                }
            }
        }
        return result;
    }
}
