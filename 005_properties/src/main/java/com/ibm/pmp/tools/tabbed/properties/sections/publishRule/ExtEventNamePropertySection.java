/*
 * Edits the external event name held as a string attribute of the publish-rule stereotype on the
 * selected UML element, inside a tabbed property section. The stereotype name and the attribute
 * key come from Messages when the instance is built. The getter and the setter each resolve the
 * stereotype application of the element and the feature named by attributeName on its EClass, then
 * use reflective eGet or eSet. refresh toggles the controls on whether the stereotype is applied
 * before it delegates to the base class.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.publishRule;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ExtEventNamePropertySection extends AbstractStringPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Co  5655-FIN 5724-D96  (C) Copyright Example Co. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXX";

	/**
	 * Resolved once per instance and reused by the getter, the setter and refresh.
	 */
	private String qualifiedStereoTypeName = CommonModelUtil
			.getQualifiedStereotypeName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE"));

	/**
	 * Acts as both the EStructuralFeature name on the stereotype application and the text of the
	 * label and command, so it must equal the profile attribute name.
	 */
	private String attributeName = Messages

	.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_PublishRuleExtEventName");

	/**
	 * With attributeName "extEventName" the command name is "Set extEventName".
	 */
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ").append(attributeName).toString();
	}

	/**
	 * String.valueOf yields "null" if Util.toTitleCase returns null; a colon always follows.
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName)))
				.append(":").toString();
	}

	/**
	 * The chain assumes the stereotype is applied to the element. A null attribute value is mapped
	 * to "" before it is returned.
	 */
	protected String getFeatureValue() {
		Element eObject = (Element) getEObject();

		Stereotype stereotype = eObject
				.getAppliedStereotype(qualifiedStereoTypeName);
		EObject stereotypeApplication = eObject
				.getStereotypeApplication(stereotype);

		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass()
				.getEStructuralFeature(attributeName);
		String value = (String) stereotypeApplication.eGet(eStructuralFeature);
		return value == null ? "" : value;

	}

	/**
	 * Works on getEObject() rather than the eObject parameter and writes value reflectively
	 * through eSet.
	 */
	protected void setFeatureValue(EObject eObject, Object value) {

		Element elementEObject = (Element) getEObject();

		Stereotype stereotype = elementEObject
				.getAppliedStereotype(qualifiedStereoTypeName);
		EObject stereotypeApplication = elementEObject
				.getStereotypeApplication(stereotype);

		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass()
				.getEStructuralFeature(attributeName);
		stereotypeApplication.eSet(eStructuralFeature, value);

	}

	/**
	 * Supplies LABEL_MAX_LENGTH, a fixed run of fifteen characters, to the base class.
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {

		Element eObject = (Element) getEObject();

		Stereotype stereotype = eObject
				.getAppliedStereotype(qualifiedStereoTypeName);

		// getAppliedStereotype gives null for an element without the publish-rule stereotype, and
		// the controls are then hidden.
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		// Runs whichever branch was taken, after the visibility change.
		super.refresh();
	}
}
