/*
 * Checks that a class carrying the channel stereotype names, in its ChannelValidateMessage
 * attribute, a code from the same message-validation scheme that ChannelValidateISF uses.
 * validateElement reads the attribute and locates the scheme in the class's model. It then wraps
 * the scheme in EPPClassificationScheme and scans the codes for an equal name. A failure status
 * replaces success when no scheme is found or no code matches.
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

public class ChannelValidateMessage extends AbstractClassConstraint {
	
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CHANNEL" ) );

    @Override
    IStatus validateElement(IValidationContext context,
        Class classElement) {
        IStatus status;
        // Success is kept for classes without the channel stereotype and for a null attribute
        // value.
        IStatus result = context.createSuccessStatus();
        
        Stereotype stereotype = classElement.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype !=null ){
            String messageValidation = (String) classElement.getValue(stereotype, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateMessage"));
            if (messageValidation != null){
                // find corresponding EPP Classification Code
                String qualifiedStereoTypeNameClassificationScheme = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME" ) );
                String msgValidationSchemeName = Messages.getString( "CLASSIFICATION_SCHEME_MSG_VALIDATION" );
                // When no scheme package is found this returns null, and the check then fails for
                // any non-null value.
                org.eclipse.uml2.uml.Package schemeSp_MsgValidation = (org.eclipse.uml2.uml.Package) CommonModelUtil.getElement( classElement.getModel(), org.eclipse.uml2.uml.Package.class, msgValidationSchemeName, qualifiedStereoTypeNameClassificationScheme );
                
                boolean found = false;
                if (schemeSp_MsgValidation != null){
                    EPPClassificationScheme sp_MsgValidation = new EPPClassificationScheme(schemeSp_MsgValidation);
                    // Exact, case-sensitive name match; the value "OFF" against codes "ON" and
                    // "off" sets no flag, so the class fails.
                    for (EPPClassificationCode element : sp_MsgValidation.getCodes()) {
                        if (messageValidation!=null && messageValidation.equals(element.getName())){
                            found = true;
                        }
                    }
                }

                if (!found){ // Classification code was not found in scheme
                    // The class is the single locus; the message receives the class, the value and
                    // the scheme name.
                    status = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] {classElement, messageValidation, msgValidationSchemeName });
                    result = status;
                }                
            }
        }
        return result;
    }
}
