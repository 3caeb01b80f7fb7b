/*
 * Property-sheet section that edits the name of a UML Class carrying the system-calendar
 * stereotype. The value is the Class's own name, read and set directly. The stereotype found by
 * EPPSysCalendar.qualifiedStereotypeName only decides, in refresh, whether the controls are shown.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection
	{

	private static final String		copyright							= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String			LABEL_MAX_LENGTH					= "XXXXXXXXXX"; //$NON-NLS-1$

	private String					qualifiedStereoTypeName				= EPPSysCalendar.qualifiedStereotypeName;

	/**
	 * Only feeds the label and command name; it is not used to look up any stored value.
	 */
	private String					attributeName						= Messages.getString("EPP_SERVICE_Name"); //$NON-NLS-1$	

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
		// Elements that are not UML Classes yield null.
		if (element instanceof org.eclipse.uml2.uml.Class)
			{
			result = ((org.eclipse.uml2.uml.Class) element).getName();
			}
		return result;
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		// For non-Class elements nothing is written; for a Class the value is cast to String.
		if (element instanceof org.eclipse.uml2.uml.Class)
			{
			((org.eclipse.uml2.uml.Class) element).setName((String) value);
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
		// Visibility depends on the stereotype even though the name itself is read without it.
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
