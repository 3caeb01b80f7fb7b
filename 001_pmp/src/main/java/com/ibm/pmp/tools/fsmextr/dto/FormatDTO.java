package com.ibm.pmp.tools.fsmextr.dto;

/**
 * DTO bean for the FSM_FORMAT.
 * 
 */
public class FormatDTO implements java.io.Serializable, Cloneable {

	private static final String copyright = "Licensed materials - Property of Example Holdings  " + "5655-FIN 5724-D96  (C) Copyright Example Holdings 2005,2011  "
			+ "All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Holdings.";

	/**
	 * Kept in step with id only through setId; assigning the protected id field directly leaves
	 * this key unchanged.
	 */
	private FormatKeyDTO key = new FormatKeyDTO();

	/** FSM_FORMAT.ID column */
	protected java.math.BigDecimal id;

	/** FSM_FORMAT.DESCRIPTION column */
	protected String description;

	/** FSM_FORMAT.MSG_SET column */
	protected String msgSet;

	/** FSM_FORMAT.MSG_TYPE column */
	protected String msgType;

	/** FSM_FORMAT.MSG_FORMAT column */
	protected String msgFormat;

	/** FSM_FORMAT.MSG_DOMAIN column */
	protected String msgDomain;

	public FormatKeyDTO getKeyObject() {
		return key;
	}

	/** gets FSM_FORMAT.ID */
	public java.math.BigDecimal getId() {
		return id;
	}

	/**
	 * sets FSM_FORMAT.ID
	 * 
	 * @param id
	 */
	public void setId(java.math.BigDecimal id) {
		this.id = id;
		key.setId(id);
	}

	/** gets FSM_FORMAT.DESCRIPTION */
	public String getDescription() {
		return description;
	}

	/**
	 * sets FSM_FORMAT.DESCRIPTION
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** gets FSM_FORMAT.MSG_SET */
	public String getMsgSet() {
		return msgSet;
	}

	/**
	 * sets FSM_FORMAT.MSG_SET
	 * 
	 * @param msgSet
	 */
	public void setMsgSet(String msgSet) {
		this.msgSet = msgSet;
	}

	/** gets FSM_FORMAT.MSG_TYPE */
	public String getMsgType() {
		return msgType;
	}

	/**
	 * sets FSM_FORMAT.MSG_TYPE
	 * 
	 * @param msgType
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/** gets FSM_FORMAT.MSG_FORMAT */
	public String getMsgFormat() {
		return msgFormat;
	}

	/**
	 * sets FSM_FORMAT.MSG_FORMAT
	 * 
	 * @param msgFormat
	 */
	public void setMsgFormat(String msgFormat) {
		this.msgFormat = msgFormat;
	}

	/** gets FSM_FORMAT.MSG_DOMAIN */
	public String getMsgDomain() {
		return msgDomain;
	}

	/**
	 * sets FSM_FORMAT.MSG_DOMAIN
	 * 
	 * @param msgDomain
	 */
	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}

	/**
	 * Simply utility method to test a bean against
	 * another. Beans are equal if their type and
	 * all attributes are equal.
	 * 
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		// Compares the six column fields only; the key object is not consulted. BigDecimal
		// equality depends on scale, so an id of 1.0 does not equal an id of 1.
		if (this == obj)
			return true;

		// Subclass instances pass this test, so a subclass can compare equal to a plain FormatDTO.
		if (obj == null || !(obj instanceof FormatDTO))
			return false;

		final FormatDTO bean = (FormatDTO) obj;
		if (id == null) {
			if (bean.id != null)
				return false;
		} else if (!id.equals(bean.id))
			return false;
		if (description == null) {
			if (bean.description != null)
				return false;
		} else if (!description.equals(bean.description))
			return false;
		if (msgSet == null) {
			if (bean.msgSet != null)
				return false;
		} else if (!msgSet.equals(bean.msgSet))
			return false;
		if (msgType == null) {
			if (bean.msgType != null)
				return false;
		} else if (!msgType.equals(bean.msgType))
			return false;
		if (msgFormat == null) {
			if (bean.msgFormat != null)
				return false;
		} else if (!msgFormat.equals(bean.msgFormat))
			return false;
		if (msgDomain == null) {
			if (bean.msgDomain != null)
				return false;
		} else if (!msgDomain.equals(bean.msgDomain))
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
	 * Returns a partial deep clone of this instance.
	 * Only attributes are cloned, references are
	 * not.
	 * 
	 * @return
	 */
	public Object clone() {
		// Fields are assigned directly, except id, which goes through setId so the copy's key
		// object matches.
		final FormatDTO bean = new FormatDTO();

		// Rebuilding from toString keeps both value and scale, e.g. 1.50 stays 1.50, so the copy
		// still equals the source. A null id stays null.
		if (id != null)
			bean.setId(new java.math.BigDecimal(id.toString()));

		// Strings are immutable, so sharing them is enough.
		bean.description = description;
		bean.msgSet = msgSet;
		bean.msgType = msgType;
		bean.msgFormat = msgFormat;
		bean.msgDomain = msgDomain;

		return bean;
	}

	/**
	 * Simple, human readable string for tracing or
	 * debugging. Not for parsing or any kind of
	 * validation.
	 * 
	 * @return
	 */
	public String toString() {
		// CRLF ends every line, including the last field, giving one entry per line.
		final String sep = "\r\n";
		final StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("msgSet").append(" = ").append(msgSet).append("]").append(sep);
		sb.append("[").append("msgType").append(" = ").append(msgType).append("]").append(sep);
		sb.append("[").append("msgFormat").append(" = ").append(msgFormat).append("]").append(sep);
		sb.append("[").append("msgDomain").append(" = ").append(msgDomain).append("]").append(sep);

		return sb.toString();
	}

	/**
	 * A format has no linked nodes, so it always counts as one; the wrapper counts add this value.
	 */
	public int getCount() {
		int result = 1;
		return result;
	}
}
