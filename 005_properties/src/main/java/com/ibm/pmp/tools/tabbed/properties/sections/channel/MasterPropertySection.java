/*
 * Binds one attribute of the channel stereotype, named by a message key, to the enumeration
 * control of the base section. Both accessors walk the same path on each call: the qualified
 * stereotype name, the applied stereotype, its application object, and the feature of that name on
 * the application's EClass, which is then read with eGet or written with eSet. refresh sets
 * visibility by whether the element carries the channel stereotype, and then the base refresh
 * runs.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MasterPropertySection extends AbstractEnumerationPropertySection {
	@SuppressWarnings("unused")
	private static final String	copyright		= "Licensed materials - Property of Examplesoft " + " 5655-FIN 5724-D96 " + " (C) Copyright Examplesoft Inc. 2005,2011" + "  All Rights Reserved. US Government Users Restricted Rights"
														+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + " with Examplesoft Inc.";

	/* Control label length */
	private static String		LABEL_MAX_LENGTH	= "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * profileName and stereoTypeName combine as profile::stereotype for every lookup.
	 * attributeName is both the feature name and, title-cased with a trailing colon, the label.
	 */
	private String				profileName			= Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String				stereoTypeName		= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
	private String				attributeName		= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelMaster");

	public MasterPropertySection() {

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
	protected Object getFeatureValue() {
		// The value comes from the stereotype application, not from the UML element itself.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);

		EObject stereotypeApplication = element.getStereotypeApplication(stereotype);

		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
		return stereotypeApplication.eGet(eStructuralFeature);
	}

	@Override
	protected void setFeatureValue(EObject feature, Object value) {

		// The feature parameter is ignored; the feature is resolved by name again for each write.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);

		EObject stereotypeApplication = element.getStereotypeApplication(stereotype);

		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
		stereotypeApplication.eSet(eStructuralFeature, value);
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName);

		// Elements without the channel stereotype get hidden controls, since there is no
		// stereotype attribute to edit.
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}

		super.refresh();

	}

}
