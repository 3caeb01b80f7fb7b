/*
 * Property-sheet section that edits the ID attribute of the system-calendar stereotype. It uses
 * Element.getValue and setValue with the stereotype found by
 * EPPSysCalendar.qualifiedStereotypeName, and does not go through the stereotype application
 * object. Both accessors do nothing when the stereotype is not applied. refresh hides the controls
 * in that case.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection extends AbstractStringPropertySection
	{

	private static final String		copyright							= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String			LABEL_MAX_LENGTH					= "XXXXXXXXXX"; //$NON-NLS-1$

	private String					qualifiedStereoTypeName				= EPPSysCalendar.qualifiedStereotypeName;

	/**
	 * The same ID attribute key serves the label, the command name and the getValue and setValue
	 * calls.
	 */
	private String					attributeName						= Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$

	@Override
	protected String getPropertyChangeCommandName()
		{
		return new StringBuilder("Set ").append(attributeName).toString();
		}

	@Override
	protected String getPropertyNameLabel()
		{
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString();
		}

	@Override
	protected String getFeatureValue()
		{
		String result = null;
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// Without the applied stereotype the result stays null instead of becoming an empty
		// string.
		if (stereotype != null)
			{
			// The stored value is cast to String, so the attribute must hold a String or null.
			result = (String) element.getValue(stereotype, attributeName);
			}
		return result;
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// When the stereotype is not applied the write is silently skipped.
		if (stereotype != null)
			{
			element.setValue(stereotype, attributeName, value);
			}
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
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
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
