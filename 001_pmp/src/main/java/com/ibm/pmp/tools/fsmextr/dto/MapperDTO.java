package com.ibm.pmp.tools.fsmextr.dto;

/**
 * DTO bean for the FSM_MAPPER_INBOUND & FSM_MAPPER_OUTBOUND.
 * 
 */
public class MapperDTO implements java.io.Serializable, Cloneable {

	private static final String copyright = "Licensed materials - Property of Example Holdings  5655-FIN 5724-D96  (C) Copyright Example Holdings 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

	/**
	 * Updated only by setId, so it mirrors id but none of the other columns.
	 */
	private MapperKeyDTO key = new MapperKeyDTO();

	/** FSM_MAPPER_INBOUND.ID & FSM_MAPPER_OUTBOUND.ID column */
	protected java.math.BigDecimal id;

	/** FSM_MAPPER_INBOUND.FORMAT_ID & FSM_MAPPER_OUTBOUND.FORMAT_ID column */
	protected java.math.BigDecimal formatId;

	/** FSM_MAPPER_INBOUND.ISF_FMT_ID & FSM_MAPPER_OUTBOUND.ISF_FMT_ID column */
	protected java.math.BigDecimal isfFmtId;

	/** FSM_MAPPER_INBOUND.NAME & FSM_MAPPER_OUTBOUND.NAME column */
	protected String name;

	/** FSM_MAPPER_INBOUND.DESCRIPTION & FSM_MAPPER_OUTBOUND.DESCRIPTION column */
	protected String description;

	/** FSM_MAPPER_INBOUND.INBOUND & FSM_MAPPER_OUTBOUND.INBOUND column */
	protected String inbound;

	/** FSM_MAPPER_INBOUND.PT_TYPE & FSM_MAPPER_OUTBOUND.PT_TYPE column */
	protected String ptType;

	/**
	 * Returns the live key instance, not a copy; a caller changing it changes this bean's key.
	 */
	public MapperKeyDTO getKeyObject() {
		return key;
	}

	/** gets FSM_MAPPER_INBOUND.ID & FSM_MAPPER_OUTBOUND.ID */
	public java.math.BigDecimal getId() {
		return id;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.ID & FSM_MAPPER_OUTBOUND.ID
	 * 
	 * @param id
	 */
	public void setId(java.math.BigDecimal id) {
		// Writes the field and the key together; setting the protected field directly would leave
		// the key out of step.
		this.id = id;
		key.setId(id);
	}

	/** gets FSM_MAPPER_INBOUND.FORMAT_ID & FSM_MAPPER_OUTBOUND.FORMAT_ID */
	public java.math.BigDecimal getFormatId() {
		return formatId;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.FORMAT_ID & FSM_MAPPER_OUTBOUND.FORMAT_ID
	 * 
	 * @param formatId
	 */
	public void setFormatId(java.math.BigDecimal formatId) {
		this.formatId = formatId;
	}

	/** gets FSM_MAPPER_INBOUND.ISF_FMT_ID & FSM_MAPPER_OUTBOUND.ISF_FMT_ID */
	public java.math.BigDecimal getIsfFmtId() {
		return isfFmtId;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.ISF_FMT_ID & FSM_MAPPER_OUTBOUND.ISF_FMT_ID
	 * 
	 * @param isfFmtId
	 */
	public void setIsfFmtId(java.math.BigDecimal isfFmtId) {
		this.isfFmtId = isfFmtId;
	}

	/** gets FSM_MAPPER_INBOUND.NAME & FSM_MAPPER_OUTBOUND.NAME */
	public String getName() {
		return name;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.NAME & FSM_MAPPER_OUTBOUND.NAME
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * gets FSM_MAPPER_INBOUND.DESCRIPTION &
	 * FSM_MAPPER_OUTBOUND.DESCRIPTION
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.DESCRIPTION &
	 * FSM_MAPPER_OUTBOUND.DESCRIPTION
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** gets FSM_MAPPER_INBOUND.INBOUND & FSM_MAPPER_OUTBOUND.INBOUND */
	public String getInbound() {
		return inbound;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.INBOUND & FSM_MAPPER_OUTBOUND.INBOUND
	 * 
	 * @param inbound
	 */
	public void setInbound(String inbound) {
		this.inbound = inbound;
	}

	/** gets FSM_MAPPER_INBOUND.PT_TYPE & FSM_MAPPER_OUTBOUND.PT_TYPE */
	public String getPtType() {
		return ptType;
	}

	/**
	 * sets FSM_MAPPER_INBOUND.PT_TYPE & FSM_MAPPER_OUTBOUND.PT_TYPE
	 * 
	 * @param ptType
	 */
	public void setPtType(String ptType) {
		this.ptType = ptType;
	}

	/**
	 * Simply utility method to test a bean against another. Beans are equal
	 * if their type and all attributes are equal.
	 * 
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		// All seven column fields must match, with two nulls counting as equal; the key object is
		// not compared. A bean read from the inbound table and one read from the outbound table
		// with identical values are equal, since nothing here records which table a row came from.
		if (this == obj)
			return true;

		// Subclass instances pass this check too.
		if (obj == null || !(obj instanceof MapperDTO))
			return false;

		final MapperDTO bean = (MapperDTO) obj;
		if (id == null) {
			if (bean.id != null)
				return false;
		} else if (!id.equals(bean.id))
			return false;
		if (formatId == null) {
			if (bean.formatId != null)
				return false;
		} else if (!formatId.equals(bean.formatId))
			return false;
		if (isfFmtId == null) {
			if (bean.isfFmtId != null)
				return false;
		} else if (!isfFmtId.equals(bean.isfFmtId))
			return false;
		if (name == null) {
			if (bean.name != null)
				return false;
		} else if (!name.equals(bean.name))
			return false;
		if (description == null) {
			if (bean.description != null)
				return false;
		} else if (!description.equals(bean.description))
			return false;
		if (inbound == null) {
			if (bean.inbound != null)
				return false;
		} else if (!inbound.equals(bean.inbound))
			return false;
		if (ptType == null) {
			if (bean.ptType != null)
				return false;
		} else if (!ptType.equals(bean.ptType))
			return false;

		return true;
	}

	/**
	 * Hashes the id, one of the fields that equals compares.
	 */
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Returns a partial deep clone of this instance. Only attributes are
	 * cloned, references are not.
	 * 
	 * @return
	 */
	public Object clone() {
		// Fields are set directly, except id, which goes through setId so the copy's key object gets it.
		final MapperDTO bean = new MapperDTO();

		// Each BigDecimal is rebuilt from its string form, which keeps the scale, e.g. 12.00 stays
		// 12.00, so equals still holds between copy and source. Null stays null.
		if (id != null)
			bean.setId(new java.math.BigDecimal(id.toString()));

		if (formatId != null)
			bean.formatId = new java.math.BigDecimal(formatId.toString());

		if (isfFmtId != null)
			bean.isfFmtId = new java.math.BigDecimal(isfFmtId.toString());

		// Strings are immutable and can be shared.
		bean.name = name;
		bean.description = description;
		bean.inbound = inbound;
		bean.ptType = ptType;

		return bean;
	}

	/**
	 * Simple, human readable string for tracing or debugging. Not for parsing
	 * or any kind of validation.
	 * 
	 * @return
	 */
	public String toString() {
		// Every field line ends with CRLF; unset values print as null.
		final String sep = "\r\n";
		final StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("formatId").append(" = ").append(formatId).append("]").append(sep);
		sb.append("[").append("isfFmtId").append(" = ").append(isfFmtId).append("]").append(sep);
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("inbound").append(" = ").append(inbound).append("]").append(sep);
		sb.append("[").append("ptType").append(" = ").append(ptType).append("]").append(sep);

		return sb.toString();
	}

}
