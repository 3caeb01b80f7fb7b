/*
 * Wraps a ChannelDTO record so it can carry the mapper, party and format records that belong to
 * the channel. The read-only getters return the wrapped record's values, most of them by reading
 * its fields directly. The three links are attached separately through setters after construction.
 * equals, hashCode, clone and toString also defer to the wrapped record. getCount walks the
 * attached party and mapper wrappers to total the records in the tree.
 */
package com.ibm.pmp.tools.fsmextr.dto;

/**
 * This Class ChannelDTOWarpper is a wrapper for ChannelDTO. This class use the
 * decorator pattern to wrap ChannelDTO and attached more information on it.
 * 
 */
public class ChannelDTOWarpper {

	private static final String copyright = "Licensed materials - Property of Example Holdings  " + "5655-FIN 5724-D96  (C) Copyright Example Holdings 2005,2011  "
			+ "All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Holdings.";

	/**
	 * The wrapped record is never replaced after construction, and if it is null every delegating
	 * method throws NullPointerException.
	 */
	private ChannelDTO original;

	private MapperDTOWarpper mapperDTOWrapper;

	private PartyDTOWarpper partyDTOWrapper;

	/**
	 * Held for callers, but getCount does not count it.
	 */
	private FormatDTO formatDTO;

	public ChannelDTOWarpper(ChannelDTO channelDTO) {
		original = channelDTO;
	}

	/**
	 * @return the formatDTO
	 */
	public FormatDTO getFormatDTO() {
		return formatDTO;
	}

	/**
	 * @param formatDTO
	 *            the formatDTO to set
	 */
	public void setFormatDTO(FormatDTO formatDTO) {
		this.formatDTO = formatDTO;
	}

	/**
	 * @return the PartyDTOWarpper
	 */
	public PartyDTOWarpper getPartyDTOWrapper() {
		return partyDTOWrapper;
	}

	/**
	 * @param partyDTO
	 *            the PartyDTOWarpper is used to set for this Channel if it has
	 *            parent Party reference.
	 */
	public void setPartyDTOWrapper(PartyDTOWarpper partyDTO) {
		this.partyDTOWrapper = partyDTO;
	}

	/**
	 * @return the MapperDTOWrapper
	 */
	public MapperDTOWarpper getMapperDTOWrapper() {
		return mapperDTOWrapper;
	}

	/**
	 * @param mapperDTO
	 *            the mapperDTOWrapper to set into this Channel
	 */
	public void setMapperDTOWrapper(MapperDTOWarpper mapperDTO) {
		this.mapperDTOWrapper = mapperDTO;
	}

	public com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO getKeyObject() {
		return original.getKeyObject();
	}

	public java.math.BigDecimal getId() {
		return original.getId();
	}

	public java.math.BigDecimal getPartyId() {
		return original.partyId;
	}

	public java.math.BigDecimal getFormatId() {
		return original.formatId;
	}

	public java.math.BigDecimal getMapperId() {
		return original.mapperId;
	}

	public java.math.BigDecimal getValidatorId() {
		return original.validatorId;
	}

	public String getName() {
		return original.name;
	}

	public String getParticipant() {
		return original.participant;
	}

	public String getDescription() {
		return original.description;
	}

	public String getInbound() {
		return original.inbound;
	}

	public String getOpen() {
		return original.open;
	}

	public String getLogData() {
		return original.logData;
	}

	public String getQMgr() {
		return original.qMgr;
	}

	public String getQName() {
		return original.qName;
	}

	public java.math.BigDecimal getSequence() {
		return original.sequence;
	}

	public java.sql.Timestamp getEffDate() {
		return original.effDate;
	}

	public java.sql.Timestamp getEndDate() {
		return original.endDate;
	}

	public java.math.BigDecimal getCcsid() {
		return original.ccsid;
	}

	public java.math.BigDecimal getEncoding() {
		return original.encoding;
	}

	public java.math.BigDecimal getValidateMsg() {
		return original.validateMsg;
	}

	public java.math.BigDecimal getValidateIsf() {
		return original.validateIsf;
	}

	public String getMasterFlag() {
		return original.masterFlag;
	}

	public String getTransport() {
		return original.transport;
	}

	public String getLocation() {
		return original.location;
	}

	public boolean equals(Object obj) {
		// Another wrapper is unwrapped first, so two wrappers compare by their ChannelDTOs, and a
		// wrapper can also be compared with a bare ChannelDTO.
		if (obj instanceof ChannelDTOWarpper)
			obj = ((ChannelDTOWarpper) obj).original;
		return original.equals(obj);
	}

	/**
	 * Gives the same hash as the wrapped record, which keeps it in line with equals, since equals
	 * also compares wrapped records.
	 */
	public int hashCode() {
		return original.hashCode();
	}

	/**
	 * Returns whatever ChannelDTO.clone gives, and nothing here copies the mapper, party or format
	 * links.
	 */
	public Object clone() {
		return original.clone();
	}

	public String toString() {
		return original.toString();
	}

	public int getCount() {
		// Counts one for this channel plus the totals of the attached party and mapper trees,
		// leaving formatDTO out. For example, a party with one parent counts 2 and a mapper with
		// both formats counts 3, giving 1 + 2 + 3 = 6.
		int result = 1;
		if (partyDTOWrapper != null)
			result += partyDTOWrapper.getCount();

		if (mapperDTOWrapper != null)
			result += mapperDTOWrapper.getCount();
		return result;
	}

	public java.lang.String getParam() {
		return original.param;
	}
}
