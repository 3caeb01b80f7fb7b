/*
 * Requires a non-blank description on each class that carries the classification code stereotype,
 * unless the class's name starts with the default classification code name. The description is
 * read from the stereotype attribute, and a failure status names the class and the raw
 * description.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class ClassificationCodeDescription extends AbstractClassConstraint {

    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();
        
        String attributeName = Messages.getString( "PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description" );
        Stereotype stereotype = classElement.getAppliedStereotype( EPPClassificationCode.qualifiedStereotypeName );
        
        // Classes without the stereotype, or whose name begins with the default-name prefix,
        // return the initial success without their description being read.
        if (stereotype !=null && ! (EMFCoreUtil.getName(classElement).startsWith( Messages.getString( "CLASSIFICATION_CODE_DEFAULT_NAME" ) )) ) {
            String description = (String) classElement.getValue(stereotype, attributeName);
               // "&nbsp;" is stripped before trimming, so " &nbsp; " counts as empty and fails,
               // just as a null description does.
               if( description != null && description.replace("&nbsp;", "").trim().length() != 0 ){
                   result = context.createSuccessStatus();
               } else {
                   // The untrimmed value, which may be null, is passed as the message argument.
                   status = getFailureStatus(context, (Collection) Collections.singleton(classElement), new Object[] {classElement, description });
                   result = status;
               }
        }
        return result;
    }
}
