/*
 * Builds fully populated service-participant wrappers for one application version. loadDetails
 * fetches the base rows through the inherited findByApplicationID and wraps each row in a
 * SvcParticipantDTOWarpper. For each non-null foreign id it then runs a further lookup on the same
 * connection and schema: object values, the service, the owning party, and the inbound and
 * outbound channels. Wrappers are appended in the iteration order of the inherited result.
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

public class SvcParticipantDAOWrapperImpl extends SvcParticipantDAOImpl  implements SvcParticipantDAOWrapper
{
	private static final String copyright 
	= "Licensed materials - Property of Example Corp. " +
	"(C) Copyright Example Corp. All Rights Reserved.";


	public Collection<SvcParticipantDTOWarpper> loadDetails(Connection conn,	String schemaName, 
			AppVersionDTOKey applicationKeyDTO) throws SQLException 
	{
		Collection<SvcParticipantDTOWarpper>  result= new ArrayList<SvcParticipantDTOWarpper>();
		// The key goes straight to the inherited finder and nothing is filtered here, so every row
		// it returns is wrapped.
		Collection<SvcParticipantDTO>  svcPartcipantDTOs =  super.findByApplicationID(conn, schemaName, applicationKeyDTO);
		
		for(SvcParticipantDTO svcParticipantDTO : svcPartcipantDTOs)
		{
			SvcParticipantDTOWarpper  svcParticipantDTOWarpper = new SvcParticipantDTOWarpper(svcParticipantDTO);
			
			// Each related lookup is skipped when its id is null, and that part of the wrapper is
			// then left unset by this method. A participant with every id set costs five further
			// DAO calls, each on a newly created DAO object.
			if(svcParticipantDTOWarpper.getObjId()!=null)
				svcParticipantDTOWarpper.setObjValueDTOs(new ObjValueDAOImpl().loadAllFK(new ObjValueKeyDTO(svcParticipantDTOWarpper.getObjId(),null,null), conn , schemaName));
		
			if(svcParticipantDTOWarpper.getServiceId()!=null)
				svcParticipantDTOWarpper.setServiceDTO(new ServiceDAOImpl().load(new ServiceKeyDTO(svcParticipantDTOWarpper.getServiceId()), conn,  schemaName));
			
			if(svcParticipantDTOWarpper.getOwnerId()!=null)
				svcParticipantDTOWarpper.setPartyDTOWrapper(new PartyDAOWrapperImpl().loadDetails(conn,  schemaName, new PartyKeyDTO(svcParticipantDTOWarpper.getOwnerId()),false));
			
			
			// The inbound and outbound channels are loaded by separate calls even when both ids
			// are equal, so the two setters may receive distinct objects for the same channel.
			if(svcParticipantDTOWarpper.getChannelInId()!=null)
			{
				ChannelDTOWarpper inChannelDTOWrapper=  new ChannelDAOWrapperImpl().loadDetails(conn, schemaName, new ChannelKeyDTO(svcParticipantDTOWarpper.getChannelInId()));
				svcParticipantDTOWarpper.setChannelIN_DTO(inChannelDTOWrapper);
			}
			
			if(svcParticipantDTOWarpper.getChannelOutId()!=null)
			{
				ChannelDTOWarpper outChannelDTOWrapper=  new ChannelDAOWrapperImpl().loadDetails(conn, schemaName, new ChannelKeyDTO(svcParticipantDTOWarpper.getChannelOutId()));
				svcParticipantDTOWarpper.setChannelOUT_DTO(outChannelDTOWrapper);
			}
				
			result.add(svcParticipantDTOWarpper);
					
		}		
		return result;
	}
	
	

}
