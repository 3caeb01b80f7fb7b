/*
 * Supplies the calendar-specific parts of a class-creation action: the stereotype passed to the
 * superclass, a default name and the initial stereotype attribute values. The ID attribute and the
 * numeric suffix of the default name both come from getNextiD. That method takes the next ID that
 * CommonModelUtil proposes for calendar elements and raises it to the calendar/schedule start
 * value configured on the owning resource. The calendar date attribute gets the current date,
 * formatted when the map is built.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;

public class AddPECalendarClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public AddPECalendarClass()
	{
		super(EPPSysCalendar.qualifiedStereotypeName);
	}

	Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD());
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_calDate"), CommonModelUtil.getFormattedDate(CommonModelUtil.getCurrentDate()));
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_CALENDAR_Name") + getNextiD();
	}

	/**
	 * The result is never below the configured start. For example, a proposed 7 with a start of
	 * 100 gives "100", and a proposed 120 gives "120". With no resource the start stays 0.
	 */
	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(EPPSysCalendar.qualifiedStereotypeName, getSelectedElement());
		int startRange = 0;      
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());

		if ( iResource != null )
		{
			startRange = ConfigDataExtractorPropPersist.getCalendarScheduleId(iResource);
		}

		if ( nextID.compareTo( new BigDecimal(startRange) ) <0)
		{
			nextID = new BigDecimal(startRange);
		}
		return nextID.toPlainString();
	}
}
