/*
 * Reports other format classes in the same model whose ID equals this format's ID. The class is
 * wrapped in EPPFormat to obtain its ID. Then every class carrying the format stereotype in the
 * model is wrapped in EPPFormat and compared. Matches are collected and reported together as the
 * locus of one failure status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateFormatID extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_FORMAT" ) );
	
    @SuppressWarnings( "unchecked" )
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();

        if (classElement.getAppliedStereotype(qualifiedStereoTypeName)!=null){
            EPPFormat eppFormat = new EPPFormat(classElement);
            List<Element> allformats = CommonModelUtil.getAllElements(classElement.getModel(), Class.class,null,qualifiedStereoTypeName );
            List<Element> duplicates = new ArrayList<Element>();
            for (Element format : allformats) {
                // Self-comparison is excluded and a null ID matches nothing. If formats F1 and F2
                // share ID "10", F1's check lists F2 and F2's check lists F1.
                if (! format.equals(classElement) && eppFormat.getID()!=null && eppFormat.getID().equals(new EPPFormat((Class)format).getID())){
                    duplicates.add(format);
                }
            }
            if (!duplicates.isEmpty()){
                // The duplicates, not this class, are the failure locus; the shared ID is a
                // message argument.
                status = getFailureStatus(context, duplicates, new Object[] {classElement, eppFormat.getID()});
                result = status;
            }
        }
        return result;
    }
}
