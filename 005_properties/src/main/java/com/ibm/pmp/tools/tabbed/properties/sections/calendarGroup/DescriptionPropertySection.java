/*
 * Lets the user view and edit one string attribute of a stereotype applied to the selected UML
 * element. The stereotype is found by the qualified name in EPPCalendarGroup, and the attribute by
 * the name that CommonMessages returns for the calendar-group description key. Reads and writes
 * both go to the stereotype application's EMF feature of that name. refresh shows the controls
 * only while the stereotype is applied, then hands over to the base section.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.calendarGroup;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class DescriptionPropertySection extends AbstractStringPropertySection {
	
	private static final String copyright =
	    "Licensed materials - Property of ExampleVendor  5655-FIN 5724-D96  (C) Copyright ExampleVendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXX";

	private String qualifiedStereoTypeName = EPPCalendarGroup.qualifiedStereotypeName;

	private String attributeName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_description");


	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " plus the untranslated attribute name, for example "Set
		// description" if the message resolves to "description".
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		// Util title-cases the attribute name and a colon is appended to form the field label.
		return Util.toTitleCase(attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
	Element eClass = (Element) getEObject();
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);

	// The stereotype application is the EObject that stores the stereotype's attribute values, so
	// its EClass gives the feature by name and eGet reads the stored value.
	EObject app = (EObject) eClass.getStereotypeApplication(stereotypeCDeclar);
	EStructuralFeature attrs = app.eClass().getEStructuralFeature(attributeName);
	String id = (String)app.eGet(attrs);
	// A stored null is turned into an empty string, so this method never returns null to the base
	// section.
	if (id==null)
	   id="";
	return id;
	}

	@SuppressWarnings("unchecked")
   @Override
	protected void setFeatureValue(EObject oldFeatureValue, Object newFeatureValue) {
	
	Element eClass = (Element) getEObject();
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
	EObject app = (EObject) eClass.getStereotypeApplication(stereotypeCDeclar);
	EStructuralFeature attrs = app.eClass().getEStructuralFeature(attributeName);
	// The new value is written directly with eSet, and oldFeatureValue is not consulted.
	app.eSet(attrs, newFeatureValue);
	}
	
	@Override
	protected String getMaxPropertyNameLabel() {
		// Returns the ten-character constant unchanged.
		return LABEL_MAX_LENGTH ;
	}
	
	@Override
	public void refresh() {
		
		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
		// Visibility is set before super.refresh runs, in both branches.
		if (stereotypeCDeclar==null) {
			hideControls();
		} else {
			showControls();
		}
		
		super.refresh();
	}
}
