/*
 * Produces the same populated service-participant wrappers as the non-v107 wrapper, but against
 * the v107 DAOs. loadDetails takes its base rows from the inherited loadAll, wraps each one, and
 * enriches it with object values, service, owning party and in/out channels. Each of these is
 * fetched on the caller's connection and schema, and only when its id is non-null.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.SvcParticipantDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.ServiceKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTOWarpper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class SvcParticipantDAOWrapperv107Impl extends SvcParticipantDAOv107Impl implements SvcParticipantDAOWrapper
{
	private static final String copyright 
	= "Licensed materials - Property of Example Corp. " +
	"(C) Copyright Example Corp. All Rights Reserved.";


	public Collection<SvcParticipantDTOWarpper> loadDetails(Connection conn,	String schemaName, 
			AppVersionDTOKey applicationKeyDTO) throws SQLException 
	{
		Collection<SvcParticipantDTOWarpper>  result= new ArrayList<SvcParticipantDTOWarpper>();
		
		// Base rows come from the joined SQL_SELECT_ALL query. Because of that join, OWNER_ID here
		// is OBJ.OWNER_ID, and a participant without an OBJ row never appears in the result.
		Collection<SvcParticipantDTO>  svcPartcipantDTOs =  super.loadAll(conn, schemaName);
		
		for(SvcParticipantDTO svcParticipantDTO : svcPartcipantDTOs)
		{
			SvcParticipantDTOWarpper  svcParticipantDTOWarpper = new SvcParticipantDTOWarpper(svcParticipantDTO);
			
			// Object values are read through ObjValueDAOImpl, while the service, party and channel
			// lookups below use their v107 DAO classes.
			if(svcParticipantDTOWarpper.getObjId()!=null)
				svcParticipantDTOWarpper.setObjValueDTOs(new ObjValueDAOImpl().loadAllFK(new ObjValueKeyDTO(svcParticipantDTOWarpper.getObjId(),null,null), conn , schemaName));
		
			if(svcParticipantDTOWarpper.getServiceId()!=null)
				svcParticipantDTOWarpper.setServiceDTO(new ServiceDAOv107Impl().load(new ServiceKeyDTO(svcParticipantDTOWarpper.getServiceId()), conn,  schemaName));
			
			// A participant whose OBJ row has a null OWNER_ID gets no party wrapper.
			if(svcParticipantDTOWarpper.getOwnerId()!=null)
				svcParticipantDTOWarpper.setPartyDTOWrapper(new PartyDAOWrapperv107Impl().loadDetails(conn,  schemaName, new PartyKeyDTO(svcParticipantDTOWarpper.getOwnerId()),false));
			
			
			// Each channel id triggers its own loadDetails call, so equal in and out ids are still
			// fetched twice.
			if(svcParticipantDTOWarpper.getChannelInId()!=null)
			{
				ChannelDTOWarpper inChannelDTOWrapper=  new ChannelDAOWrapperv107Impl().loadDetails(conn, schemaName, new ChannelKeyDTO(svcParticipantDTOWarpper.getChannelInId()));
				svcParticipantDTOWarpper.setChannelIN_DTO(inChannelDTOWrapper);
			}
			
			if(svcParticipantDTOWarpper.getChannelOutId()!=null)
			{
				ChannelDTOWarpper outChannelDTOWrapper=  new ChannelDAOWrapperv107Impl().loadDetails(conn, schemaName, new ChannelKeyDTO(svcParticipantDTOWarpper.getChannelOutId()));
				svcParticipantDTOWarpper.setChannelOUT_DTO(outChannelDTOWrapper);
			}
				
			result.add(svcParticipantDTOWarpper);
					
		}		
		return result;
	}
	
	

}
