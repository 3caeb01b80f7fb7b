/*
 * Property-sheet section that edits the holiday attribute of the system-calendar stereotype as
 * text. The stereotype is found by EPPSysCalendar.qualifiedStereotypeName. The value is read and
 * written through the feature named attributeName on the stereotype application object. refresh
 * hides the controls when the stereotype is not applied and shows them when it is, before the
 * inherited refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class HolidayPropertySection extends AbstractStringPropertySection
	{

	private static final String		copyright							= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String			LABEL_MAX_LENGTH					= "XXXXXXXXXX"; //$NON-NLS-1$

	private String					qualifiedStereoTypeName				= EPPSysCalendar.qualifiedStereotypeName;

	/**
	 * The attribute name from the bundle doubles as label text and as the feature name on the
	 * stereotype application.
	 */
	private String					attributeName						= Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_holiday");					//$NON-NLS-1$

	@Override
	protected String getPropertyChangeCommandName()
		{
		return new StringBuilder("Set ").append(attributeName).toString();
		}

	@Override
	protected String getPropertyNameLabel()
		{
		// The label is Util.toTitleCase of the attribute name plus ":".
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString();
		}

	@Override
	protected String getFeatureValue()
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// The application is dereferenced without a null check, so reading requires the stereotype
		// to be applied.
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		String id = (String) account.eGet(idFeature);
		// A null holiday value is returned as the empty string for the text control.
		return id == null ? "" : id; //$NON-NLS-1$
		}

	@Override
	protected void setFeatureValue(EObject object, Object value)
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		// The value is handed to eSet as given, with no conversion to the feature's type.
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
