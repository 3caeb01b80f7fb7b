/*
 * Property-sheet section that shows and edits one string attribute of a stereotype application on
 * a UML element. Each read or write rebuilds the qualified stereotype name from profileName and
 * stereoTypeName, finds that applied stereotype and then the stereotype application object. It
 * then reads or writes the feature named attributeName on that object. refresh shows or hides the
 * controls depending on whether the stereotype is applied, then runs the inherited refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.state;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ImageCustomFileNamePropertySection extends AbstractStringPropertySection
	{

	private static final String		copyright				= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String	LABEL_MAX_LENGTH		= "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * All three names are looked up in the message bundle, so the label, the command name and the
	 * model lookup use the same resolved text.
	 */
	private String			profileName				= Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String			stereoTypeName			= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_STATE");
	private String			attributeName			= Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ImageCustomFileName");

	@Override
	protected String getPropertyChangeCommandName()
		{
		// With an attributeName of "file" this gives "Set file".
		return new StringBuilder("Set ").append(attributeName).toString();
		}

	@Override
	protected String getPropertyNameLabel()
		{
		// With an attributeName of "file" the label is "file:".
		return new StringBuilder(String.valueOf(attributeName)).append(":").toString();
		}

	@Override
	protected String getFeatureValue()
		{
		Element element = (Element) getEObject();
		// The qualified name is profile, "::", stereotype, so profile P and stereotype S give
		// "P::S". A null profileName becomes the text "null" through String.valueOf.
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		// The result is dereferenced on the next line without a null check, so this read requires
		// the stereotype to be applied.
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		String id = (String) account.eGet(idFeature);
		// A null attribute value is returned as the empty string, so the text control never
		// receives null.
		return id == null ? "" : id;
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		account.eSet(idFeature, value);
		}

	@Override
	protected String getMaxPropertyNameLabel()
		{
		return LABEL_MAX_LENGTH;
		}

	@Override
	public void refresh()
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
		// Visibility is set before super.refresh() so the inherited refresh runs with the controls
		// already shown or hidden.
		if (stereotype == null)
			{
			hideControls();
			}
		else
			{
			showControls();
			}
		super.refresh();
		}
	}
