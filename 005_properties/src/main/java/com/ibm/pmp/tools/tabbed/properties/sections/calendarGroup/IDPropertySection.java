/*
 * Edits a calendar-group ID attribute on a stereotype applied to the selected UML element. The
 * stereotype comes from EPPCalendarGroup's qualified name, and the attribute name comes from
 * CommonMessages. Reads and writes use the UML Element getValue and setValue calls. Both calls are
 * guarded so that nothing happens when the stereotype is absent. refresh hides the controls in
 * that same case.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.calendarGroup;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection extends AbstractStringPropertySection {
	
	private static final String copyright =
	    "Licensed materials - Property of ExampleVendor  5655-FIN 5724-D96  (C) Copyright ExampleVendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXX";

	private String qualifiedStereoTypeName = EPPCalendarGroup.qualifiedStereotypeName;

	private String attributeName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_ID");


	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " followed by the raw attribute name.
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		// The label is the title-cased attribute name plus a colon.
		return Util.toTitleCase(attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
	String result = null;
	Element eClass = (Element) getEObject();
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
	// Without the stereotype the result stays null, and it is not turned into an empty string as
	// the description sections do.
	if (stereotypeCDeclar!=null) {
		// Element.getValue looks up the attribute by name on the applied stereotype and returns
		// the stored object, which is cast to String.
		String staticName = (String) eClass.getValue(stereotypeCDeclar, attributeName);
		result = staticName;
	}
	return result;
	}

	@SuppressWarnings("unchecked")
   @Override
	protected void setFeatureValue(EObject oldFeatureValue, Object newFeatureValue) {
	Element eClass = (Element) getEObject();
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
	// An element without the stereotype ignores the edit, and the method returns without writing.
	if (stereotypeCDeclar!=null) {
		eClass.setValue(stereotypeCDeclar, attributeName, newFeatureValue);
	}
	return;
	}
	
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH ;
	}
	
	@Override
	public void refresh() {
		
		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
		// A null from getAppliedStereotype means the element does not carry the calendar-group
		// stereotype, so the controls are hidden before the base refresh.
		if (stereotypeCDeclar==null) {
			hideControls();
		} else {
			showControls();
		}
		
		super.refresh();
	}
}
