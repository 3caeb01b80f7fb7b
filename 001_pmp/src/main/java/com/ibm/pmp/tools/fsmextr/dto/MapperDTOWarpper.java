/*
 * Wraps a MapperDTO so it can carry its message format and ISF format records, each attached later
 * by a setter. Getters defer to the wrapped record, and getCount totals it with whichever formats
 * are attached.
 */
package com.ibm.pmp.tools.fsmextr.dto;

public class MapperDTOWarpper {

	private static final String copyright = "Licensed materials - Property of Example Holdings  5655-FIN 5724-D96"
			+ "  (C) Copyright Example Holdings 2005,2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure"
			+ " restricted by GSA ADP Schedule Contract with" + " Example Holdings.";

	private MapperDTO original;

	private FormatDTO formatDTO;

	private FormatDTO isfFormatDTO;

	public FormatDTO getIsfFormatDTO() {
		return isfFormatDTO;
	}

	public void setIsfFormatDTO(FormatDTO isfFormatDTO) {
		this.isfFormatDTO = isfFormatDTO;
	}

	public MapperDTOWarpper(MapperDTO mapperDTO) {
		original = mapperDTO;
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

	public com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO getKeyObject() {
		return original.getKeyObject();
	}

	public java.math.BigDecimal getId() {
		return original.getId();
	}

	public java.math.BigDecimal getFormatId() {
		return original.formatId;
	}

	public java.math.BigDecimal getIsfFmtId() {
		return original.isfFmtId;
	}

	public String getName() {
		return original.name;
	}

	public String getDescription() {
		return original.description;
	}

	public String getInbound() {
		return original.inbound;
	}

	public String getPtType() {
		return original.ptType;
	}

	public boolean equals(Object obj) {
		// obj goes to MapperDTO.equals unchanged, and that is true only for a MapperDTO with
		// matching columns, so another MapperDTOWarpper never compares equal.
		return original.equals(obj);
	}

	/**
	 * Returns a new MapperDTO copy, which does not include the attached formats.
	 */
	public Object clone() {
		return original.clone();
	}

	public String toString() {
		return original.toString();
	}

	public int getCount() {
		// Each attached FormatDTO counts 1, so the result runs from 1 to 3. For example, with both
		// formats set it gives 1 + 1 + 1 = 3.
		int result = 1;
		if (formatDTO != null)
			result += formatDTO.getCount();

		if (isfFormatDTO != null)
			result += isfFormatDTO.getCount();

		return result;
	}
}
