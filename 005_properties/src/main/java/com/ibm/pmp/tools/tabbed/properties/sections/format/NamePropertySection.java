/*
 * Edits the plain UML name of the selected element when it is a UML Class, and shows the controls
 * only while a given stereotype is applied. The profile, stereotype and attribute names come from
 * message resources. The attribute name only feeds the label and command text, because the value
 * itself is the element's own name. refresh joins the profile and stereotype names with "::" to
 * decide visibility.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	private String profileName = Messages.getString("PROFILE_NAME");//$NON-NLS-1$
	
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_FORMAT");//$NON-NLS-1$

	private String attributeName = Messages.getString("EPP_FORMAT_Name");//$NON-NLS-1$

	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	protected String getFeatureValue() {
		// Unlike the stereotype-backed sections, this returns null, not an empty string, when the
		// element is not a Class.
		String value = null;

		Element element = (Element) getEObject();

		if (element instanceof org.eclipse.uml2.uml.Class) {
			value = ((org.eclipse.uml2.uml.Class) element).getName();
		}
		return value ;
	}

	protected void setFeatureValue(EObject element, Object newValue) {
		     // Uses getEObject() and ignores the element parameter. Elements that are not a Class
		     // are left unchanged without any signal.
		     Element eleObj = (Element)getEObject();
		     if( eleObj instanceof org.eclipse.uml2.uml.Class){
		    	 ((org.eclipse.uml2.uml.Class)eleObj).setName( (String) newValue);
		     }
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {
		// Check the Stereotype, hide or show controls
		Element element = (Element) getEObject();
		
		// The stereotype only gates visibility here; none of its attribute values are read or
		// written.
		Stereotype semanticsAppliedStereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		if (semanticsAppliedStereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		super.refresh();
	}

}
