/*
 * Wraps a service participant and attaches the related records fetched with it: a service, the
 * inbound and outbound channels, a party and a collection of object values. Every field getter,
 * equals, clone and toString forward to the wrapped original, while the related records live only
 * in the wrapper's own fields. Only getters are overridden, so the inherited setters change the
 * wrapper's own inherited fields and not the original. getCount adds up this participant and the
 * service and channel records attached to it.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.util.Collection;

/**
 * SvcParticipantDTOWarpper
 * 
 */
public class SvcParticipantDTOWarpper extends SvcParticipantDTO{	
	
	private static final String copyright = 
   	 "Licensed materials - Property of Northwind Systems " +
        " 5655-FIN 5724-D96 " + 
        " (C) Copyright Northwind Systems 2005,2011 " +
        " All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Systems.";

		//Fields      
	private SvcParticipantDTO original;
	private Collection<ObjValueDTO> objValueDTOs;
	
	private ServiceDTO serviceDTO;
	// adding the related channels (if any)
	private ChannelDTOWarpper channelIN_DTO;
	private ChannelDTOWarpper channelOUT_DTO;
	private PartyDTOWarpper partyDTOWrapper;


	//*****************
	//Methods
	//*****************

	public Collection<ObjValueDTO> getObjValueDTOs() {
		return objValueDTOs;
	}
	public void setObjValueDTOs(Collection<ObjValueDTO> objValueDTOs) {
		this.objValueDTOs=objValueDTOs;
	} 
	
	
	public ServiceDTO getServiceDTO() {
		return serviceDTO;
	}
	public void setServiceDTO(ServiceDTO serviceDTO) {
		this.serviceDTO=serviceDTO;
	}
	
	
	// expanded DTO form for channels in/out 
	public ChannelDTOWarpper getChannelIN_DTO() {
		return channelIN_DTO;
	}
	public void setChannelIN_DTO(ChannelDTOWarpper channelIN_DTO) {
		this.channelIN_DTO = channelIN_DTO;
	}
	public ChannelDTOWarpper getChannelOUT_DTO() {
		return channelOUT_DTO;
	}
	public void setChannelOUT_DTO(ChannelDTOWarpper channelOUT_DTO) {
		this.channelOUT_DTO = channelOUT_DTO;
	}
	
	
	/**
	 * Wraps the given participant; the field getters delegate to it
	 */
	public SvcParticipantDTOWarpper(SvcParticipantDTO original) {
		// The original must be non-null, because every delegating method calls into it and would
		// throw NullPointerException otherwise.
		this.original = original;
	}
	
	
	// Adding the expanded related party objects 
	public PartyDTOWarpper getPartyDTOWrapper() {
		return partyDTOWrapper;
	}
	
	public void setPartyDTOWrapper(PartyDTOWarpper partyDTOWrapper) {
		this.partyDTOWrapper = partyDTOWrapper;
	}
	
	
	/**
	 * Delegation methods
	 */

	public SvcParticipantKeyDTO getKeyObject() {
		return original.getKeyObject();
	}

	/**
	 * Returns the same value as getObjId, read from original.
	 */
	public java.math.BigDecimal getId() {
		return original.getObjId();
	}
	
	public java.math.BigDecimal getObjId() {
		return original.getObjId();
	}

	public java.math.BigDecimal getServiceId() {
		return original.getServiceId();
	}

	public java.math.BigDecimal getChannelInId() {
		return original.getChannelInId();
	}

	public java.math.BigDecimal getChannelOutId() {
		return original.getChannelOutId();
	}	
		
	public java.lang.String getName() {
		return original.getName();
	}

	public java.lang.String getRole() {
		return original.getRole();
	}

	public java.lang.String getRank() {
		return original.getRank();
	}

	public java.util.Date getProcDate() {
		return original.getProcDate();
	}

	public java.lang.String getOpenTime() {
		return original.getOpenTime();
	}

	public java.lang.String getCloseTime() {
		return original.getCloseTime();
	}

	public java.math.BigDecimal getAuditSeq() {
		return original.getAuditSeq();
	}
					
	public java.lang.String getType() {
		return original.getType();
	}	
	
	public java.lang.String getStatus() {
		return original.getStatus();
	}	
	
	public java.lang.String getSubType() {
		return original.getSubType();
	}	
	
	public java.lang.String getObjClass() {
		return original.getObjClass();
	}	
	
	public java.math.BigDecimal getOwnerId() {
		return original.getOwnerId();
	}
	
	public java.lang.String getMasterFlag() {
		return original.getMasterFlag();
	}
	
					
	/**
	 * Compares original against obj with the participant's field-by-field rules, so the related
	 * records held by the wrapper play no part.
	 */
	public boolean equals(Object obj) {
		return original.equals(obj);
	}
	
	/**
	 * Returns original's copy, so the result carries only the participant fields and not the
	 * service, channel, party or object value records.
	 */
	public Object clone() {
		return original.clone();
	}

	
	
	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		return original.toString();
	}

	/**
	 * Counts this participant as 1 and adds the counts of the service and both channels when
	 * present; the party and object values are not counted. For example, a service counting 2, an
	 * inbound channel counting 3 and no outbound channel give 1 + 2 + 3 = 6.
	 */
	public int getCount(){
		int result = 1;
		// Services 
		if (serviceDTO!=null)
			result += serviceDTO.getCount();
		// Channels 
		if (channelIN_DTO!=null)
			result += channelIN_DTO.getCount();
		if (channelOUT_DTO!=null)
			result += channelOUT_DTO.getCount();
		
		return result;
	}
}
