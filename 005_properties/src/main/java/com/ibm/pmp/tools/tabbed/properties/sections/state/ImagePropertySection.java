/*
 * Property-sheet section that shows one stereotype attribute of a UML element as an enumeration
 * choice and writes the selected value back. Every access builds the qualified name profileName +
 * "::" + stereoTypeName and finds that applied stereotype. It then reaches the stereotype
 * application and reads or sets the feature named attributeName. The same stereotype lookup in
 * refresh decides whether the controls are visible before the inherited refresh runs.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.state;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ImagePropertySection extends AbstractEnumerationPropertySection
	{

	private static final String		copyright				= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String	LABEL_MAX_LENGTH		= "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * The names come from the message bundle, and the same attributeName text serves both as the
	 * label and as the feature name looked up on the stereotype application.
	 */
	private String			profileName				= Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String			stereoTypeName			= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_STATE");
	private String			attributeName			= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Image");

	@Override
	protected String getPropertyChangeCommandName()
		{
		// With an attributeName of "image" the command name is "Set image".
		return new StringBuilder("Set ").append(attributeName).toString();
		}

	@Override
	protected String getPropertyNameLabel()
		{
		return new StringBuilder(String.valueOf(attributeName)).append(":").toString();
		}

	@Override
	protected Object getFeatureValue()
		{
		Element element = (Element) getEObject();
		// For profile P and stereotype S the lookup key is "P::S".
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		// No null check follows, so this read requires the stereotype to be applied.
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		// The raw feature value is returned as an Object, null included; unlike the string
		// sections, nothing is substituted for a missing value.
		return account.eGet(idFeature);
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		// The value is passed to eSet unchanged, so it must already be of the type the feature
		// holds.
		account.eSet(idFeature, value);
		}

	@Override
	protected String getMaxPropertyNameLabel()
		{
		return LABEL_MAX_LENGTH;
		}

	/**
	 * This controls whether the section is visible or not. If the stereotype
	 * does not exist, then the controls are hidden (section is not visible). If
	 * the stereotype exists, then controls are available.
	 */
	@Override
	public void refresh()
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		if (stereotype == null)
			{
			hideControls();
			}
		else
			{
			showControls();
			}
		// The inherited refresh runs after the visibility decision, on both branches.
		super.refresh();
		}
	}
