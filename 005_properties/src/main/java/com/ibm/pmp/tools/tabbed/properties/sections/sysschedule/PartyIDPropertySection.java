/*
 * Edits one string attribute of the SysSchedule stereotype on the UML element shown in a tabbed
 * property section. The attribute name comes from a message key and feeds the command name, the
 * label and both value accessors. Each accessor and refresh looks the stereotype up again by its
 * qualified name, so nothing about it is cached between calls.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class PartyIDPropertySection extends AbstractStringPropertySection {

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXX";
	private String qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_partyId");
	
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName;
	}
	
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":";
	}
	
	/**
	 * Returns null, not an empty string, when the stereotype is not applied to the element.
	 */
	protected String getFeatureValue() {
		String result = null;
		Element element = (Element) getEObject();
		Stereotype stereoType = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereoType != null) {
			result = (String) element.getValue(stereoType, attributeName);
		}
		return(result);
	}

	/**
	 * Writes to getEObject(), not the object argument, and silently does nothing when the
	 * stereotype is missing.
	 */
	protected void setFeatureValue(EObject object, Object value) {
		Element element = (Element) getEObject();
		Stereotype stereoType = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereoType != null) {
			element.setValue(stereoType, attributeName, value);
		}
	}
	
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

    public void refresh() {
    	// Controls are hidden when the SysSchedule stereotype is not applied
		Element element = (Element) getEObject();
		Stereotype stereoType = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereoType == null) {
			hideControls();
		} else {
			showControls();
		}
    	super.refresh();
	}
}
