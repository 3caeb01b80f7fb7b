/*
 * Reports other mapper classes in the same model whose ID equals this mapper's ID. The class is
 * wrapped in EPPMapper to read its ID. Every class in the model carrying the mapper stereotype is
 * then wrapped and compared. Any matches are gathered and reported as the locus of one failure
 * status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateMapperID extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_MAPPER" ) );
	
    @SuppressWarnings( "unchecked" )
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();

        if (classElement.getAppliedStereotype(qualifiedStereoTypeName)!=null){
            EPPMapper eppMapper = new EPPMapper(classElement);
            List<Element> allMappers = CommonModelUtil.getAllElements(classElement.getModel(), Class.class,null,qualifiedStereoTypeName );
            List<Element> duplicates = new ArrayList<Element>();
            for (Element mapper : allMappers) {
                // The class itself is excluded and a null ID never matches. Mappers M1 and M2 both
                // with ID "7" each produce a failure that lists only the other mapper.
                if (! mapper.equals(classElement) && eppMapper.getID()!=null && eppMapper.getID().equals(new EPPMapper((Class)mapper).getID())){
                    duplicates.add(mapper);
                }
            }
            if (!duplicates.isEmpty()){
                // The locus is the duplicates list; the class and the shared ID are the message
                // arguments.
                status = getFailureStatus(context, duplicates, new Object[] {classElement, eppMapper.getID()});
                result = status;
            }
        }
        return result;
    }

}
