/*
 * Checks that a class carrying the channel stereotype names, in its transport stereotype
 * attribute, a code that exists in the transport classification scheme. validateElement reads the
 * attribute, looks up the scheme package in the class's model, wraps it in EPPClassificationScheme
 * and compares each code name with the value. A missing scheme or an unmatched value gives a
 * failure status; anything else gives success.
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

public class ChannelTransport extends AbstractClassConstraint {

	/**
	 * Qualified channel stereotype name, computed from the profile message key each time an
	 * instance is constructed and then reused by every validateElement call.
	 */
	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CHANNEL" ) );

    @Override
    IStatus validateElement(IValidationContext context,
        Class classElement) {

        IStatus status;
        // Stays success unless the attribute is set but matches no code, so classes without the
        // stereotype, or with a null transport value, pass.
        IStatus result = context.createSuccessStatus();
        
        Stereotype stereotype = classElement.getAppliedStereotype( qualifiedStereoTypeName );
        if (stereotype != null) {
            String transport = (String) classElement.getValue( stereotype,
                Messages.getString( "PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport" ) );
            if (transport != null) {
                // find corresponding EPP Classification Code
                String qualifiedStereoTypeNameClassificationScheme = CommonModelUtil
                    .getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME" ) );
                String transportSchemeName = Messages.getString( "CLASSIFICATION_SCHEME_TRANSPORT" );
                // A null lookup result leaves found false, so the value is reported as failing
                // even though no code was compared.
                org.eclipse.uml2.uml.Package schemeSp_Transport = (org.eclipse.uml2.uml.Package) CommonModelUtil.getElement( classElement
                                                                                 .getModel(),
                                                                             org.eclipse.uml2.uml.Package.class,
                                                                             transportSchemeName,
                                                                             qualifiedStereoTypeNameClassificationScheme );

                boolean found = false;
                if (schemeSp_Transport != null) {
                    EPPClassificationScheme sp_Transport = new EPPClassificationScheme( schemeSp_Transport );
                    // Each code is compared with case-sensitive String.equals, and one match
                    // anywhere is enough: the value "X" against codes "A" and "X" sets found, and
                    // the class passes.
                    for (EPPClassificationCode element : sp_Transport.getCodes()) {
                        if (transport != null && transport.equals( element.getName() )) {
                            found = true;
                        }
                    }
                }

                if (!found) { // Classification code was not found in scheme
                    // The class alone is the failure locus; the class, the transport value and the
                    // scheme name are passed as message arguments.
                    status = getFailureStatus( context,
                                               (Collection) Collections.singleton( classElement ),
                                               new Object[] { classElement, transport, transportSchemeName } );
                    result = status;
                }
            }
        }
        return result;
    }

}
