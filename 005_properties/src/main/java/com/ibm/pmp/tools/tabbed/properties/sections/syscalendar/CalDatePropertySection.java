/*
 * Property-sheet section that edits a date held by the system-calendar stereotype as two
 * attributes: a null-date flag and a date string. getFeatureValue packs both into an
 * EPPDateFieldWrapper, and setFeatureValue unpacks a wrapper into the two attributes. isEqual
 * compares a candidate wrapper with the stored pair. refresh shows the controls only when the
 * stereotype named by EPPSysCalendar.qualifiedStereotypeName is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractDatePropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class CalDatePropertySection extends AbstractDatePropertySection
	{

	private static final String		copyright							= "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String			LABEL_MAX_LENGTH					= "XXXXXXXXXX"; //$NON-NLS-1$

	private String					qualifiedStereoTypeName				= EPPSysCalendar.qualifiedStereotypeName;

	private String					attributeName						= Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_calDate");					//$NON-NLS-1$
	/**
	 * The second attribute holds the Boolean flag that travels with the date string.
	 */
	private String					attributeNameNullFlag				= Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_calDateNullDate");			//$NON-NLS-1$	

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
	protected EPPDateFieldWrapper getFeatureValue()
		{

		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// Unboxed later with booleanValue(), so the flag attribute must hold a non-null Boolean.
		Boolean nullDate = (Boolean) element.getValue(stereotype, attributeNameNullFlag);
		String dateStr = (String) element.getValue(stereotype, attributeName);
		// A missing date string is replaced by CommonModelUtil's null date, formatted, so the
		// wrapper always carries a date string.
		if (dateStr == null)
			{
			dateStr = CommonModelUtil.getFormattedDate(CommonModelUtil.getNullDate());
			}
		return new EPPDateFieldWrapper(nullDate.booleanValue(), dateStr);
		}

	@Override
	protected void setFeatureValue(EObject object, EPPDateFieldWrapper newValue)
		{
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// The flag is written before the date string, and the two are set as separate calls.
		element.setValue(stereotype, attributeNameNullFlag, newValue.isNullFlag());
		element.setValue(stereotype, attributeName, newValue.getDateStr());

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

	@Override
	protected boolean isEqual(EPPDateFieldWrapper newValue)
		{

		EPPDateFieldWrapper eppDateFieldWrapper = getFeatureValue();
		// Equal only when both the flag and the date string match the stored values.
		// newValue.getDateStr() must be non-null, because equals is called on it.
		if (newValue.isNullFlag() == eppDateFieldWrapper.isNullFlag() && newValue.getDateStr().equals(eppDateFieldWrapper.getDateStr()))
			{
			return true;
			}
		return false;

		}

	}
