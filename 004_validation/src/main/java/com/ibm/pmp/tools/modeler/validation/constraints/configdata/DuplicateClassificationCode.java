/*
 * Reports classification codes with the same name as this class that sit in other schemes sharing
 * the name of the scheme containing this class. The class's container is taken as its scheme, and
 * same-named packages carrying the scheme stereotype are gathered from the model. Codes are
 * collected from each of those packages except the container, and name matches form the failure
 * locus.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateClassificationCode extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE" ) );
	
    @SuppressWarnings( "unchecked" )
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();

        // The direct container is treated as the scheme; this method does not check the class's
        // own stereotype.
        Element classificationScheme = (Element) classElement.eContainer();
        List<Element> allClassificationCodes = new ArrayList<Element>();
        String qualifiedStereoTypeNameScheme = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME" ) );
        // other schemes with the same name as the containing scheme
        List<Element> allClassificationSchemes = CommonModelUtil.getAllElements(classElement.getModel(), org.eclipse.uml2.uml.Package.class, EMFCoreUtil.getName(classElement.eContainer()), qualifiedStereoTypeNameScheme); 
        for (Element schemaElement : allClassificationSchemes) {
            // The reference comparison leaves out the containing scheme, so two same-named codes
            // within one scheme are not reported here.
            if (schemaElement != classificationScheme){
                allClassificationCodes.addAll(CommonModelUtil.getAllElements(schemaElement, Class.class, null, qualifiedStereoTypeName));
            }
        }
        List<Element> duplicates = new ArrayList<Element>();
        for (Element classificationCode: allClassificationCodes ){
            if (EMFCoreUtil.getName(classElement).equals(EMFCoreUtil.getName(classificationCode))){
                duplicates.add(classificationCode);
            }
        }
        if (!duplicates.isEmpty()){
            // The message receives the count. For code "X", where two other same-named schemes
            // each hold a code "X", duplicates has two entries and 2 is passed.
            status = getFailureStatus(context, duplicates, new Object[] {classElement, duplicates.size()});
            result = status;
        }
        return result;
    }
}
