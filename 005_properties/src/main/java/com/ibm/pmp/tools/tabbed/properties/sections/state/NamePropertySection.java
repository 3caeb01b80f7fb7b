/*
 * Property-sheet section that edits the name of a UML State. The value is read from and written to
 * the State itself, not to a stereotype attribute. The stereotype named by profileName and
 * stereoTypeName only decides, in refresh, whether the controls are shown. attributeName supplies
 * the label and command-name text.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.state;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection
	{

	private static final String		copyright				= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String			LABEL_MAX_LENGTH		= "XXXXXXXXXXXXXXXXXXXXX";

	private String					profileName				= Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	/**
	 * The field is static but assigned in the constructor, so every new instance rewrites the one
	 * value shared by all instances.
	 */
	private static String			stereoTypeName;

	private String					attributeName;

	public NamePropertySection()
		{
		stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_STATE"); //$NON-NLS-1$
		// Only used to build the label and command name; the value itself is the State's name.
		attributeName = Messages.getString("EPP_CHANNEL_Name"); //$NON-NLS-1$
		}

	@Override
	protected String getPropertyChangeCommandName()
		{
		return new StringBuilder("Set ").append(attributeName).toString();
		}

	@Override
	protected String getPropertyNameLabel()
		{
		// The attribute name goes through Util.toTitleCase before the colon is appended.
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString();
		}

	@Override
	protected String getFeatureValue()
		{
		String result = null;
		Element element = (Element) getEObject();
		// Any element that is not a State yields null.
		if (element instanceof State)
			{
			result = ((State) element).getName();
			}
		return result;
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		// Non-State elements are left unchanged; for a State the value is cast to String, so any
		// other type throws ClassCastException.
		if (element instanceof State)
			{
			((State) element).setName((String) value);
			}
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
		// The visibility check still uses the stereotype, even though the name is read without it;
		// for profile P and stereotype S the key is "P::S".
		Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());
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
