/*
 * Reports other involved-party classes in the same model whose ID equals this one's ID. The class
 * is wrapped in EPPInvolvedParty to read the ID. Each class in the model carrying the
 * involved-party stereotype is wrapped and compared in the same way. All matching classes become
 * the locus of a single failure status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateInvolvedPartyID extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY" ) );
	
    @SuppressWarnings( "unchecked" )
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();
        if (classElement.getAppliedStereotype(qualifiedStereoTypeName)!=null){
            // Both this wrapper and each candidate's wrapper are built with null as the second
            // constructor argument, so the IDs are obtained the same way on both sides.
            EPPInvolvedParty eppIncolvedParty = new EPPInvolvedParty(classElement, null);
            List<Element> allInvolvedParties = CommonModelUtil.getAllElements(classElement.getModel(), Class.class,null,qualifiedStereoTypeName );
            List<Element> duplicates = new ArrayList<Element>();
            for (Element involvedParty : allInvolvedParties) {
                // The class itself is skipped and a null ID is never a duplicate. Three parties
                // with ID "P1" give each of them a failure listing the other two.
                if (! involvedParty.equals(classElement) && eppIncolvedParty.getID()!=null && eppIncolvedParty.getID().equals(new EPPInvolvedParty((Class)involvedParty,null).getID())){
                    duplicates.add(involvedParty);
                }
            }
            if (!duplicates.isEmpty()){
                // The failure points at the duplicates and passes the class and its ID to the
                // message.
                status = getFailureStatus(context, duplicates, new Object[] {classElement, eppIncolvedParty.getID()});
                result = status;
            }
        }
        return result;
    }

}
