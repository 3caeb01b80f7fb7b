/*
 * Edits a channel description attribute on a stereotype applied to the selected UML element.
 * Unlike the other channel sections, it builds the qualified stereotype name on each call by
 * joining the profile name and the stereotype name from Messages with "::". Its message keys carry
 * the "FSMTabbedProperties." prefix. Reads and writes use the stereotype application's EMF
 * feature, and a null stored value is shown as an empty string. refresh shows the controls only
 * while that stereotype is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class DescriptionPropertySection extends AbstractStringPropertySection {
	
	private static final String copyright =
	    "Licensed materials - Property of ExampleVendor  5655-FIN 5724-D96  (C) Copyright ExampleVendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * Profile and stereotype names are kept apart and joined in every method that looks up the
	 * stereotype.
	 */
	private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String stereoTypeName =  Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");

	private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelDescription");


	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " plus the raw attribute name.
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
	Element eClass = (Element) getEObject();
	// The qualified name is the profile name, then "::", then the stereotype name; for a profile
	// "P" and stereotype "S" that gives "P::S".
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(profileName + "::" + stereoTypeName);

	EObject app = (EObject) eClass.getStereotypeApplication(stereotypeCDeclar);
	// The feature is resolved by name on the application's EClass, and eGet returns the stored
	// value.
	EStructuralFeature attrs = app.eClass().getEStructuralFeature(attributeName);
	String id = (String)app.eGet(attrs);
	// Null becomes an empty string before it reaches the text control.
	if (id==null)
	   id="";
	return id;
	}

	@SuppressWarnings("unchecked")
   @Override
	protected void setFeatureValue(EObject oldFeatureValue, Object newFeatureValue) {
	
	Element eClass = (Element) getEObject();
	Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(profileName + "::" + stereoTypeName);
	EObject app = (EObject) eClass.getStereotypeApplication(stereotypeCDeclar);
	EStructuralFeature attrs = app.eClass().getEStructuralFeature(attributeName);
	// The value is written directly on the application object, and oldFeatureValue is not used.
	app.eSet(attrs, newFeatureValue);
	}
	
	@Override
	protected String getMaxPropertyNameLabel() {
		// Returns the same 21-character constant that the other channel sections use.
		return LABEL_MAX_LENGTH ;
	}
	
	@Override
	public void refresh() {
		
		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(profileName + "::" + stereoTypeName);
		// The same joined name decides visibility; without the stereotype the controls are hidden,
		// then super.refresh runs.
		if (stereotypeCDeclar==null) {
			hideControls();
		} else {
			showControls();
		}
		
		super.refresh();
	}
}
