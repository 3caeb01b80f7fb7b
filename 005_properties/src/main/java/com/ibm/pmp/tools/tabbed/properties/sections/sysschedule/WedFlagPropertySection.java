/*
 * Edits one string attribute of the SysSchedule stereotype on the selected UML element, using EMF
 * reflection on the stereotype application. The attribute name, read from a message key, feeds the
 * command name, the label and the feature lookup. Get and set resolve the stereotype afresh on
 * every call, and refresh hides the controls when it is not applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class WedFlagPropertySection extends AbstractStringPropertySection {

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXX";
	private String qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_wedFlag");
	
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName;
	}
	
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":";
	}
	
	/**
	 * Precondition: the stereotype is applied, because its application is dereferenced directly.
	 * The feature must be String-typed for the cast to succeed, and an unset null value is shown
	 * as an empty string.
	 */
	protected String getFeatureValue() {
		Element element = (Element) getEObject();
		Stereotype stereoType = element.getAppliedStereotype(qualifiedStereoTypeName);
        EObject ea = element.getStereotypeApplication(stereoType);
        EClass eClass = ea.eClass();
        EStructuralFeature feat = eClass.getEStructuralFeature(attributeName);
        String result = (String)ea.eGet(feat);
		if (result == null) {
			result = "";
		}
		return(result);
	}

	/**
	 * Writes to getEObject() rather than the object argument, setting the feature found by name on
	 * the stereotype application.
	 */
	protected void setFeatureValue(EObject object, Object value) {
		Element element = (Element) getEObject();
		Stereotype stereoType = element.getAppliedStereotype(qualifiedStereoTypeName);
		EObject ea = element.getStereotypeApplication(stereoType);
        EClass eClass = ea.eClass();
        EStructuralFeature feat = eClass.getEStructuralFeature(attributeName);
        ea.eSet(feat, value);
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
