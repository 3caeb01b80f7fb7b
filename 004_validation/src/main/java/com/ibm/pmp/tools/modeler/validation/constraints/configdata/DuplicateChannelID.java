/*
 * Reports other channel classes in the same model whose ID equals this channel's ID. The class is
 * wrapped in EPPChannel to read its ID. Every class in the model carrying the channel stereotype
 * is wrapped the same way and compared with it. Any matches become the locus of a single failure
 * status.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.modeler.validation.util.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;

public class DuplicateChannelID extends AbstractClassConstraint {

	String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName( Messages.getString( "PROFILE_STEREOTYPE_NAME_EPP_CHANNEL" ) );
	
    @SuppressWarnings( "unchecked" )
    @Override
    IStatus validateElement(IValidationContext context, Class classElement) {
        IStatus status;
        IStatus result = context.createSuccessStatus();

        if (classElement.getAppliedStereotype(qualifiedStereoTypeName)!=null){
            EPPChannel eppChannel = new EPPChannel(classElement);
            List<Element> allChannels = CommonModelUtil.getAllElements(classElement.getModel(), Class.class,null,qualifiedStereoTypeName );
            List<Element> duplicates = new ArrayList<Element>();
            for (Element channel : allChannels) {
                // The class itself is skipped, and a null ID never matches anything. If two
                // channels both carry "C1", validating either one lists only the other, so each
                // receives its own failure.
                if (! channel.equals(classElement) && eppChannel.getID()!=null &&  eppChannel.getID().equals(new EPPChannel((Class)channel).getID())){
                    duplicates.add(channel);
                }
            }
            if (!duplicates.isEmpty()){
                // The locus is the set of duplicates rather than the class being validated; the ID
                // goes into the message.
                status = getFailureStatus(context, duplicates, new Object[] {classElement, eppChannel.getID()});
                result = status;
            }
        }
        return result;
    }
}
