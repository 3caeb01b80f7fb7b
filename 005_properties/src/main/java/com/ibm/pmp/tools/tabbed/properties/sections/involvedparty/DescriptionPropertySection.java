/*
 * Edits the description attribute of an element's involved-party stereotype application as a plain
 * string. The stereotype is found by joining the profile and stereotype names with "::". The value
 * is read and written reflectively through the application's EClass feature of the same name as
 * the attribute. refresh hides the controls when the stereotype is not applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class DescriptionPropertySection extends
		AbstractStringPropertySection {

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  "
		+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * Joined as profileName + "::" + stereoTypeName to look up the applied stereotype.
	 */
	private String profileName = Messages.getString("PROFILE_NAME");
	private String stereoTypeName =
		Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY");
	/**
	 * Serves both as the label text and as the EMF feature name looked up on the stereotype
	 * application, so the message value must match that feature's name.
	 */
	private String attributeName =
		Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Description");

	@Override
	protected String getPropertyChangeCommandName() {
		return "Set " + this.attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(this.attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.profileName + "::" + this.stereoTypeName);
		EObject account = element.getStereotypeApplication(stereotype);
		// The feature is resolved by name on every call rather than cached.
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(this.attributeName);
		String id = (String) account.eGet(idFeature);
		// A null stored value is shown as an empty string, so the text field never receives null.
		return id == null ? "" : id;
	}

	@Override
	protected void setFeatureValue(EObject object, Object value) {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.profileName + "::" + this.stereoTypeName);
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(this.attributeName);
		// The value is stored as given, with no conversion or trimming.
		account.eSet(idFeature, value);
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {
		Element element = (Element) this.getEObject();
		Stereotype stereotype = element.getAppliedStereotype(this.profileName + "::" + this.stereoTypeName);
		if (stereotype == null) {
			this.hideControls();
		} else {
			this.showControls();
		}
		super.refresh();
	}
}
