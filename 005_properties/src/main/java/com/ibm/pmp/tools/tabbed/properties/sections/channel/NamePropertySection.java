/*
 * Edits the name of a channel class in a string section. The value read and written is the UML
 * Class name itself, not a stereotype attribute, and the channel stereotype only decides in
 * refresh whether the controls are visible. attributeName is used only to build the label and the
 * command name.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	@SuppressWarnings("unused")
	private static final String	copyright						= "Licensed materials - Property of Examplesoft " + " 5655-FIN 5724-D96 " + " (C) Copyright Examplesoft Inc. 2005,2011" + "  All Rights Reserved. US Government Users Restricted Rights"
																		+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + " with Examplesoft Inc.";

	/* Control label length */
	private static String		LABEL_MAX_LENGTH				= "XXXXXXXXXXXXXXXXXXXXX";

	private String				profileName						= Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String				stereoTypeName					= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
	/**
	 * This message key supplies only label and command text; nothing here reads a stereotype
	 * attribute of that name.
	 */
	private String				attributeName					= Messages.getString("EPP_CHANNEL_Name");

	public NamePropertySection() {

	}

	@Override
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {

		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	@Override
	protected String getFeatureValue() {
		String value = null;
		Element element = (Element) getEObject();

		// For any element that is not a Class the section shows null, and setFeatureValue below
		// ignores the edit.
		if (element instanceof org.eclipse.uml2.uml.Class) {
			value = ((org.eclipse.uml2.uml.Class) element).getName();
		}
		return value;
	}

	@Override
	protected void setFeatureValue(EObject feature, Object value) {

		Element element = (Element) getEObject();

		// value is cast to String before setName, so the base class must pass text here.
		if (element instanceof org.eclipse.uml2.uml.Class) {
			((org.eclipse.uml2.uml.Class) element).setName((String) value);
		}
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);

		// The channel stereotype check only controls visibility; reading and writing the name do
		// not depend on it.
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}

		super.refresh();

	}

}
