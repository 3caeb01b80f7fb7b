/*
 * Builds the same tree of party and parent wrappers as the other wrapper DAO, walking each parent
 * id at most once through a list shared by the recursion. The calendar group here is not read from
 * its own rows. One is made per party, using the party's id, and filled with the system calendars
 * and schedules found for it. That group is attached only when it holds at least one of them.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.dao.PartyDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTO;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * v107 specific PartyDAOWrapper
 */
public class PartyDAOWrapperv107Impl extends PartyDAOv107Impl implements
		PartyDAOWrapper {
	
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";		 

	public PartyDTOWarpper loadDetails(Connection conn, String schemaName,
			PartyKeyDTO partyKeyDTO, boolean stopCycle) throws SQLException {
		
		List<BigDecimal> cycleList = new ArrayList<BigDecimal>();
		PartyDTOWarpper partyDTOWrapper = null;
		
		partyDTOWrapper = this.loadDetailsCycle(conn, schemaName, partyKeyDTO, cycleList);
		
		return partyDTOWrapper;
				
	}

	private PartyDTOWarpper loadDetailsCycle(Connection conn, String schemaName,
			PartyKeyDTO partyKeyDTO, List<BigDecimal> cycleList) throws SQLException {
		
		PartyDTOWarpper partyDTOWrapper = null;
		
		// Loads through PartyDAOv107Impl. A null result makes this method return null and ends the
		// parent recursion.
		PartyDTO partyDTO = super.load(partyKeyDTO, conn, schemaName);
		
		if (partyDTO != null){
			partyDTOWrapper = new PartyDTOWarpper(partyDTO);

			// As in the other wrapper, the starting party's id is not listed, so a two-party loop
			// A, B yields the chain A, B, A before stopping.
			if (partyDTO!=null && partyDTO.getPartyId() != null && !cycleList.contains(partyDTO.getPartyId())){
				cycleList.add(partyDTO.getPartyId());
				partyDTOWrapper.setParentPartyDTOWrapper(new PartyDAOWrapperv107Impl().loadDetailsCycle(conn, schemaName, new PartyKeyDTO(partyDTO.getPartyId()),cycleList ));
			}
			
			if (partyDTO != null){
				//Creating Calendar Group Object
				CalendarGroupDTO calendarGroupDTO = new CalendarGroupDTO();
				// The made-up group takes the party's id as its own id. Its name is the message
				// for EPP_OBJECT_CALENDAR_GROUP_Name with that id appended.
				calendarGroupDTO.setName(CommonMessages.getString("EPP_OBJECT_CALENDAR_GROUP_Name") + partyDTO.getId());
				calendarGroupDTO.setId(partyDTO.getId());
			
				CalendarGroupDTOWrapper calendarGroupDTOWrapper = new CalendarGroupDTOWrapper(calendarGroupDTO);				
				// System calendars and schedules are fetched by foreign key on the wrapper's id.
				// Each result is tested with isEmpty just below.
				calendarGroupDTOWrapper.setSysCalendarDTOs(new SysCalendarDAOv107Impl().loadAllFK(new SysCalendarKeyDTO(partyDTOWrapper.getId()), conn, schemaName));
				calendarGroupDTOWrapper.setSysScheduleDTOs(new SysScheduleDAOv107Impl().loadAllFK(new SysScheduleKeyDTO(partyDTOWrapper.getId()), conn, schemaName));
				// The group is attached only when at least one calendar or schedule exists;
				// otherwise the setter is not called at all.
				if (!calendarGroupDTOWrapper.getSysCalendarDTOs().isEmpty() || !calendarGroupDTOWrapper.getSysScheduleDTOs().isEmpty()){
					partyDTOWrapper.setCalendarGroupDTOWrapper(calendarGroupDTOWrapper);
				}
				
			}

			return partyDTOWrapper;
		}
		
		return partyDTOWrapper;
	}

}
