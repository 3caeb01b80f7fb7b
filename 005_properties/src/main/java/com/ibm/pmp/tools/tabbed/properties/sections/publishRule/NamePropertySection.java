/*
 * Edits the name of the selected UML element, but only when that element is a Property, in a
 * property section that is visible only while the publish-rule stereotype is applied. The
 * stereotype is looked up only in refresh, which hides or shows the controls. Reads and writes go
 * to Property.getName and Property.setName rather than to a stereotype attribute.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.publishRule;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Co  5655-FIN 5724-D96  (C) Copyright Example Co. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Co.";

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXX";

	/**
	 * Consulted only by refresh; the getter and setter do not look up the stereotype.
	 */
	private String qualifiedStereoTypeName = CommonModelUtil
			.getQualifiedStereotypeName(Messages
					.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE"));

	/**
	 * Used only for the command and label text here; it is never used as a feature name.
	 */
	private String attributeName = Messages

	.getString("EPP_PMP_PUBLISH_RULE_Name");

	/**
	 * If the message resolves to "name", the command is "Set name".
	 */
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ").append(attributeName).toString();
	}

	/**
	 * A null from Util.toTitleCase becomes "null" through String.valueOf, followed by a colon.
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName)))
				.append(":").toString();
	}

	/**
	 * Returns the Property's own name. For any other kind of element, value stays null and null is
	 * returned, unlike the "" returned by the stereotype-attribute sections.
	 */
	protected String getFeatureValue() {
		String value = null;

		Element elementEObject = (Element) getEObject();

		if (elementEObject instanceof Property) {
			value = ((Property) elementEObject).getName();
		}

		return value;

	}

	/**
	 * Ignores eObject and uses getEObject(). Non-Property elements are left unchanged, and value
	 * is cast to String.
	 */
	protected void setFeatureValue(EObject eObject, Object value) {

		Element elementEObject = (Element) getEObject();

		if (elementEObject instanceof Property) {
			((Property) elementEObject).setName((String) value);
		}

	}

	/**
	 * Supplies the constant fifteen-character LABEL_MAX_LENGTH.
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {

		Element eObject = (Element) getEObject();

		Stereotype stereotype = eObject
				.getAppliedStereotype(qualifiedStereoTypeName);

		// Visibility depends on the stereotype even though the edited value is the element name,
		// so a Property without the stereotype shows no controls.
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		// Runs after the controls have been shown or hidden.
		super.refresh();
	}

}
