/*
 * Builds a tree of wrappers for one party: its PARTY row, the chain of parent parties reached
 * through PARTY_ID, and the details of each calendar group linked to it. loadDetails starts the
 * walk with an empty list of visited parent ids. loadDetailsCycle recurses up the chain and shares
 * that list, so each parent id is followed at most once.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.PartyDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PartyDAOWrapperImpl extends PartyDAOImpl implements PartyDAOWrapper {
	
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";		 

	public PartyDTOWarpper loadDetails(Connection conn, String schemaName,
			PartyKeyDTO partyKeyDTO, boolean stopCycle) throws SQLException {
		
		// Shared by every level of the recursion. It records the parent ids already followed, so a
		// loop in the PARTY_ID chain ends.
		List<BigDecimal> cycleList = new ArrayList<BigDecimal>();
		PartyDTOWarpper partyDTOWrapper = null;
		
		partyDTOWrapper = this.loadDetailsCycle(conn, schemaName, partyKeyDTO, cycleList);
		
		return partyDTOWrapper;
				
	}

	private PartyDTOWarpper loadDetailsCycle(Connection conn, String schemaName,
			PartyKeyDTO partyKeyDTO, List<BigDecimal> cycleList) throws SQLException {
		
		PartyDTOWarpper partyDTOWrapper = null;
		
		PartyDTO partyDTO = super.load(partyKeyDTO, conn, schemaName);
		
		if (partyDTO != null){
			partyDTOWrapper = new PartyDTOWarpper(partyDTO);
			
			// The starting party's own id is never added to the list. So for A whose parent is B
			// whose parent is A, the chain is A, B, A and stops there, because B is already
			// listed.
			if (partyDTO.getPartyId() != null && !cycleList.contains(partyDTO.getPartyId())){
				cycleList.add(partyDTO.getPartyId());
				partyDTOWrapper.setParentPartyDTOWrapper(new PartyDAOWrapperImpl().loadDetailsCycle(conn, schemaName, new PartyKeyDTO(partyDTO.getPartyId()),cycleList ));
			}
			
			//Getting Calendar Groups
			Collection<CalendarGroupKeyDTO> cals = new PartyDAOWrapperImpl().loadCalGroupKeys(partyKeyDTO, conn, schemaName);
			// The keys come from CAL_PARTY_REL rows for this party. Each key's full details are
			// loaded and passed to the same setter in turn, in query order.
			CalendarGroupDAOWrapperImpl calendarGroupDAOWrapperImpl;
			CalendarGroupDTOWrapper calendarGroupDTOWrapper;

            for (CalendarGroupKeyDTO calendarGroupKeyDTO : cals) {
				//Getting Calendar Group with details
				calendarGroupDAOWrapperImpl = new CalendarGroupDAOWrapperImpl();
				calendarGroupDTOWrapper = calendarGroupDAOWrapperImpl.loadDetails(conn, schemaName, calendarGroupKeyDTO); 
				partyDTOWrapper.setCalendarGroupDTOWrapper(calendarGroupDTOWrapper);
			}

			return partyDTOWrapper;
		}
		
		// Null when no PARTY row has the given id, which also ends the parent recursion.
		return partyDTOWrapper;
	}

}
