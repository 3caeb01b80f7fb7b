/*
 * Edits the name of the selected UML Class in a section that is visible only on elements carrying
 * the calendar-group stereotype. The value shown and written is the element's own UML name, not a
 * stereotype attribute. The attributeName from CommonMessages is used only to build the field
 * label and the command label. refresh checks whether the stereotype is applied and shows or hides
 * the controls before deferring to the base class.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.calendarGroup;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	
	private static final String copyright =
	    "Licensed materials - Property of ExampleVendor  5655-FIN 5724-D96  (C) Copyright ExampleVendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXX";

	private String qualifiedStereoTypeName = EPPCalendarGroup.qualifiedStereotypeName;

	private String attributeName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_name");


	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " plus the untranslated attribute name.
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
		String result = null;
		Element element = (Element)getEObject();
		// Only a UML Class has a name here; any other element yields null.
		if (element instanceof org.eclipse.uml2.uml.Class)
			result = ((org.eclipse.uml2.uml.Class)element).getName();
		return result;
	}

	@SuppressWarnings("unchecked")
   @Override
	protected void setFeatureValue(EObject oldFeatureValue, Object newFeatureValue) {
	Element element = (Element)getEObject();
	// For a non-Class element the edit is dropped, and a Class gets setName with the value cast to
	// String.
	if (element instanceof org.eclipse.uml2.uml.Class)
		((org.eclipse.uml2.uml.Class)element).setName((String)newFeatureValue);
	}
	
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH ;
	}
	
	@Override
	public void refresh() {
		
		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
		// Visibility depends on the stereotype even though the value itself is the Class name.
		if (stereotypeCDeclar==null) {
			hideControls();
		} else {
			showControls();
		}
		
		super.refresh();
	}
}
