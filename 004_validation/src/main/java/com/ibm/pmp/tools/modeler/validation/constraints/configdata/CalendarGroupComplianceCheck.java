/*
 * Fails an involved-party class when the first calendar group attached to it is the target of more
 * than one Dependency. The check is skipped when the class's resource reports the V1.08 database
 * version. The calendar group is reached by wrapping the class in EPPInvolvedParty.
 */
package com.ibm.pmp.tools.modeler.validation.constraints.configdata;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.IValidationContext;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Stereotype;

public class CalendarGroupComplianceCheck extends AbstractClassConstraint {

	@Override
	IStatus validateElement(IValidationContext context, Class classElement) {
		IStatus result = context.createSuccessStatus();
		Stereotype stereotype = classElement.getAppliedStereotype(EPPInvolvedParty.qualifiedStereotypeName);
		IResource iResource = CommonModelUtil.getIResource(classElement);
		// The database version is read for every class, before the stereotype test. A class passes
		// without further checks if its resource reports the V1.08 version or if it lacks the
		// involved-party stereotype.
		if (! ConfigDataExtractorPropPersist.getDatabaseVersion(iResource).equals(CommonMessages
        .getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08")) && stereotype != null) {
        	EPPCalendarGroup eppCalendarGroup = null;
            EPPInvolvedParty eppInvolvedParty = new EPPInvolvedParty(classElement, null);
        	// Only the first calendar group is examined. An empty list leaves eppCalendarGroup
        	// null, and the class passes.
        	if (! eppInvolvedParty.getCalendarGroups().isEmpty()) {
        		eppCalendarGroup = (EPPCalendarGroup) eppInvolvedParty.getCalendarGroups().get(0);
        	}
            if (eppCalendarGroup != null) {
             	List<DirectedRelationship> dirctedRelationships = eppCalendarGroup.getCalendarGroup().getTargetDirectedRelationships(UMLElementTypes.DEPENDENCY
                .getEClass());
             	// Dependencies that target the group are counted. One dependency passes, while two
             	// or more fail. The failure is reported on those relationships, with the class and
             	// the group's qualified name as message arguments.
             	if (dirctedRelationships.size() > 1) {
                    result = getFailureStatus(context, dirctedRelationships, new Object[] { classElement, eppCalendarGroup.getCalendarGroup().getQualifiedName() });
             	}
            }
        }
		return result;
	}

}
