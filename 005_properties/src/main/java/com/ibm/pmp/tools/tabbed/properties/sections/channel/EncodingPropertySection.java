/*
 * Edits a channel encoding attribute on a stereotype applied to the selected UML element, using
 * the nullable-string base section. The qualified stereotype name is built through CommonModelUtil
 * from a Messages entry, and the attribute name also comes from Messages. getFeatureValue reads
 * with Element.getValue and passes null through unchanged. setFeatureValue writes through the
 * stereotype application's EMF feature. refresh hides the controls when the stereotype is not
 * applied and shows them otherwise, then calls the base refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractNullableStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class EncodingPropertySection extends AbstractNullableStringPropertySection {
	
	private static final String copyright =
	    "Licensed materials - Property of ExampleVendor  5655-FIN 5724-D96  (C) Copyright ExampleVendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.";
	
	/**
	 * A 21-character constant, returned unchanged by getMaxPropertyNameLabel.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * Resolved once per instance from the channel stereotype name.
	 */
	private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));

	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelEncoding");

	private String attributeNameNullFlag = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelEncodingNullFlag");

	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " plus the raw attribute name.
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		// The field label is the title-cased attribute name followed by a colon.
		return Util.toTitleCase(attributeName) + ":";
	}

	@Override
	protected String getFeatureValue() {
		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);

		// getValue returns the stored object cast to String; an unset value stays null for the
		// nullable base section.
		String attributeValue = (String) eClass.getValue(stereotypeCDeclar, attributeName);

		return attributeValue;

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setFeatureValue(EObject oldFeatureValue, Object newFeatureValue) {

		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
		
		// The write goes to the stereotype application EObject rather than through
		// Element.setValue. The feature is found by attributeName on its EClass before eSet.
		EObject app = (EObject) eClass.getStereotypeApplication(stereotypeCDeclar);
		EStructuralFeature attrs = app.eClass().getEStructuralFeature(attributeName);
		app.eSet(attrs, newFeatureValue);
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {

		Element eClass = (Element) getEObject();
		Stereotype stereotypeCDeclar = eClass.getAppliedStereotype(qualifiedStereoTypeName);
		// Visibility follows whether the channel stereotype is applied, and the base refresh then
		// runs in both cases.
		if (stereotypeCDeclar == null) {
			hideControls();
		} else {
			showControls();
		}

		super.refresh();
	}
}
