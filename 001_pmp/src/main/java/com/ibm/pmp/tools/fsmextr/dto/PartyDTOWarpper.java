/*
 * Wraps a PartyDTO record and hangs extra data on it: an optional parent party wrapper and three
 * lists of calendar groups, system calendars and system schedules. Getters for the party's columns
 * defer to the wrapped record. The lists start empty and are handed out live, so callers fill them
 * directly or through setCalendarGroupDTOWrapper. getCount follows only the parent chain.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.util.ArrayList;
import java.util.Collection;

public class PartyDTOWarpper {

	private static final String copyright = "Licensed materials - Property of Example Holdings  5655-FIN 5724-D96"
			+ "  (C) Copyright Example Holdings 2005,2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with" + " Example Holdings.";

	private PartyDTO original;

	private PartyDTOWarpper parentPartyDTOWrapper;

	/**
	 * Starts as an empty ArrayList. setCalendarGroupDTOWrappers replaces it, and if null is put
	 * there, setCalendarGroupDTOWrapper throws NullPointerException.
	 */
	private Collection<CalendarGroupDTOWrapper> calendarGroupDTOWrappers = new ArrayList<CalendarGroupDTOWrapper>();

	private Collection<SysCalendarDTO> sysCalendarDTOs = new ArrayList<SysCalendarDTO>();

	private Collection<SysScheduleDTO> sysScheduleDTOs = new ArrayList<SysScheduleDTO>();

	public PartyDTOWarpper(PartyDTO partyDTO) {
		original = partyDTO;
	}

	/**
	 * @return the parentPartyDTOWrapper
	 */
	public PartyDTOWarpper getParentPartyDTOWrapper() {
		return parentPartyDTOWrapper;
	}

	/**
	 * @param parentPartyDTOWrapper
	 *            the parentPartyDTOWrapper to set
	 */
	public void setParentPartyDTOWrapper(PartyDTOWarpper parentPartyDTOWrapper) {
		this.parentPartyDTOWrapper = parentPartyDTOWrapper;
	}

	public Collection<CalendarGroupDTOWrapper> getCalendarGroupDTOWrappers() {
		return calendarGroupDTOWrappers;
	}

	public void setCalendarGroupDTOWrappers(Collection<CalendarGroupDTOWrapper> calendarGroupDTOWrappers) {
		this.calendarGroupDTOWrappers = calendarGroupDTOWrappers;
	}

	/**
	 * Appends one wrapper to the current collection rather than replacing it.
	 */
	public void setCalendarGroupDTOWrapper(CalendarGroupDTOWrapper calendarGroupDTOWrapper) {
		this.calendarGroupDTOWrappers.add(calendarGroupDTOWrapper);
	}

	public Collection<SysCalendarDTO> getSysCalendarDTOs() {
		return sysCalendarDTOs;
	}

	public void setSysCalendarDTOs(Collection<SysCalendarDTO> sysCalendarDTOs) {
		this.sysCalendarDTOs = sysCalendarDTOs;
	}

	public Collection<SysScheduleDTO> getSysScheduleDTOs() {
		return sysScheduleDTOs;
	}

	public void setSysScheduleDTOs(Collection<SysScheduleDTO> sysScheduleDTOs) {
		this.sysScheduleDTOs = sysScheduleDTOs;
	}

	public com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO getKeyObject() {
		return original.getKeyObject();
	}

	public java.math.BigDecimal getId() {
		return original.id;
	}

	public java.math.BigDecimal getPartyId() {
		return original.partyId;
	}

	public String getType() {
		return original.type;
	}

	public String getRefId() {
		return original.refId;
	}

	public String getName() {
		return original.name;
	}

	public String getDescription() {
		return original.description;
	}

	public java.sql.Timestamp getEffDate() {
		return original.effDate;
	}

	public java.sql.Timestamp getEndDate() {
		return original.endDate;
	}

	public boolean equals(Object obj) {
		// obj is passed to PartyDTO.equals as it is, without unwrapping a PartyDTOWarpper the way
		// ChannelDTOWarpper does.
		return original.equals(obj);
	}

	public Object clone() {
		return original.clone();
	}

	public String toString() {
		return original.toString();
	}

	public int getCount() {
		// Counts this party and every ancestor reached through parent links. For example, a party
		// whose parent has a parent gives 1 + (1 + 1) = 3. The collections are not counted, and a
		// chain that loops back on itself recurses until StackOverflowError.
		int result = 1;
		if (parentPartyDTOWrapper != null)
			result += parentPartyDTOWrapper.getCount();

		return result;
	}
}
