/*
 * Wraps a CalendarGroupDTO and adds two collections, one of SysCalendarDTO and one of
 * SysScheduleDTO items. Identity, copying and text are forwarded to the wrapped object. getCount
 * totals the wrapped group and both collections.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;

public class CalendarGroupDTOWrapper
{

	private static final String copyright =
		"Licensed materials - Property of Contoso  5655-FIN 5724-D96 "
		+ " (C) Copyright Contoso 2005,2011  All Rights Reserved."
		+ " US Government Users Restricted Rights - Use, duplication"
		+ " or disclosure restricted by GSA ADP Schedule Contract"
		+ " with Contoso";

	/**
	 * Set once by the constructor and never replaced; the identity, copy and text methods all read
	 * through it.
	 */
	private CalendarGroupDTO original;
	
	private Collection<SysCalendarDTO> sysCalendarDTOs = new ArrayList<>();
	
	private Collection<SysScheduleDTO> sysScheduleDTOs = new ArrayList<>();

	public CalendarGroupDTOWrapper(CalendarGroupDTO calendarGroupDTO)
	{
		this.original = calendarGroupDTO;
	}

	public Collection<SysCalendarDTO> getSysCalendarDTOs()
	{
		return this.sysCalendarDTOs;
	}

	public void setSysCalendarDTOs(Collection<SysCalendarDTO> sysCalendarDTOs)
	{
		this.sysCalendarDTOs = sysCalendarDTOs;
	}

	public Collection<SysScheduleDTO> getSysScheduleDTOs()
	{
		return this.sysScheduleDTOs;
	}

	public void setSysScheduleDTOs(Collection<SysScheduleDTO> sysScheduleDTOs)
	{
		this.sysScheduleDTOs = sysScheduleDTOs;
	}

	public CalendarGroupKeyDTO getKeyObject()
	{
		return original.getKeyObject();
	}

	public BigDecimal getId()
	{
		return original.getId();
	}

	public String getName()
	{
		return original.name;
	}

	public String getDescription()
	{
		return original.description;
	}

	public boolean equals(Object obj)
	{
		// Delegates entirely, so the wrapped object's equals decides the result against obj, and
		// the two collections play no part.
		return original.equals(obj);
	}

	public Object clone()
	{
		return original.clone();
	}

	public String toString()
	{
		return original.toString();
	}
	
	// The group itself plus its calendars and schedules.
	public int getCount()
	{
		// Example: two calendars and three schedules give 1 + 2 + 3 = 6. Both collections must be
		// non-null, because isEmpty is called on whatever the setters stored.
		int result = 1;
		
		if (!this.sysCalendarDTOs.isEmpty())
		{
			result += this.sysCalendarDTOs.size();
		}
		
		if (!this.sysScheduleDTOs.isEmpty())
		{
			result += this.sysScheduleDTOs.size();
		}
		
		return result;
	}

}
