package com.ibm.pmp.tools.fsmextr.dto;

/**
 * DTO bean for the FSM_OBJ_VALUE.
 * 
 */
public class ObjValueDTO implements java.io.Serializable, Cloneable {

	private static final String copyright = "Licensed materials - Property of Example Holdings  " + "5655-FIN 5724-D96  (C) Copyright Example Holdings 2005,2011  "
			+ "All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Holdings.";

	/**
	 * Mirrors objId, category and key, the three primary-key columns; only their setters update
	 * it.
	 */
	private ObjValueKeyDTO valueKey = new ObjValueKeyDTO();

	/** FSM_OBJ_VALUE.OBJ_ID column */
	protected java.math.BigDecimal objId;

	/** FSM_OBJ_VALUE.CATEGORY column */
	protected String category;

	/** FSM_OBJ_VALUE.KEY column */
	protected String key;

	/** FSM_OBJ_VALUE.SMALL_VALUE column */
	protected String smallValue;

	/** FSM_OBJ_VALUE.LOB_VALUE column */
	protected java.sql.Blob lobValue;

	/** FSM_OBJ_VALUE.AUDIT_SEQ column */
	protected java.math.BigDecimal auditSeq;

	/**
	 * Returns the live key instance; changing it does not change the column fields of this bean.
	 */
	public ObjValueKeyDTO getKeyObject() {
		return valueKey;
	}

	/** gets FSM_OBJ_VALUE.OBJ_ID */
	public java.math.BigDecimal getObjId() {
		return objId;
	}

	/**
	 * sets FSM_OBJ_VALUE.OBJ_ID
	 * 
	 * @param objId
	 */
	public void setObjId(java.math.BigDecimal objId) {
		// The key object must be updated along with the field, or getKeyObject would disagree with
		// getObjId.
		this.objId = objId;
		valueKey.setObjId(objId);
	}

	/** gets FSM_OBJ_VALUE.CATEGORY */
	public String getCategory() {
		return category;
	}

	/**
	 * sets FSM_OBJ_VALUE.CATEGORY
	 * 
	 * @param category
	 */
	public void setCategory(String category) {
		this.category = category;
		valueKey.setCategory(category);
	}

	/** gets FSM_OBJ_VALUE.KEY */
	public String getKey() {
		return key;
	}

	/**
	 * sets FSM_OBJ_VALUE.KEY
	 * 
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
		valueKey.setKey(key);
	}

	/** gets FSM_OBJ_VALUE.SMALL_VALUE */
	public String getSmallValue() {
		return smallValue;
	}

	/**
	 * sets FSM_OBJ_VALUE.SMALL_VALUE
	 * 
	 * @param smallValue
	 */
	public void setSmallValue(String smallValue) {
		this.smallValue = smallValue;
	}

	/** gets FSM_OBJ_VALUE.LOB_VALUE */
	public java.sql.Blob getLobValue() {
		return lobValue;
	}

	/**
	 * sets FSM_OBJ_VALUE.LOB_VALUE
	 * 
	 * @param lobValue
	 */
	public void setLobValue(java.sql.Blob lobValue) {
		this.lobValue = lobValue;
	}

	/** gets FSM_OBJ_VALUE.AUDIT_SEQ */
	public java.math.BigDecimal getAuditSeq() {
		return auditSeq;
	}

	/**
	 * sets FSM_OBJ_VALUE.AUDIT_SEQ
	 * 
	 * @param auditSeq
	 */
	public void setAuditSeq(java.math.BigDecimal auditSeq) {
		this.auditSeq = auditSeq;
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
		// Compares all six columns, with two nulls counting as equal; the LOB is compared with
		// Blob.equals and its contents are never read here.
		if (this == obj)
			return true;

		if (obj == null || !(obj instanceof ObjValueDTO))
			return false;

		final ObjValueDTO bean = (ObjValueDTO) obj;
		if (objId == null) {
			if (bean.objId != null)
				return false;
		} else if (!objId.equals(bean.objId))
			return false;
		if (category == null) {
			if (bean.category != null)
				return false;
		} else if (!category.equals(bean.category))
			return false;
		if (key == null) {
			if (bean.key != null)
				return false;
		} else if (!key.equals(bean.key))
			return false;
		if (smallValue == null) {
			if (bean.smallValue != null)
				return false;
		} else if (!smallValue.equals(bean.smallValue))
			return false;
		if (lobValue == null) {
			if (bean.lobValue != null)
				return false;
		} else if (!lobValue.equals(bean.lobValue))
			return false;
		if (auditSeq == null) {
			if (bean.auditSeq != null)
				return false;
		} else if (!auditSeq.equals(bean.auditSeq))
			return false;

		return true;
	}

	/**
	 * Hash code consistent with equals, built from
	 * the same six columns.
	 * 
	 * @return
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (objId == null ? 0 : objId.hashCode());
		result = 31 * result + (category == null ? 0 : category.hashCode());
		result = 31 * result + (key == null ? 0 : key.hashCode());
		result = 31 * result + (smallValue == null ? 0 : smallValue.hashCode());
		result = 31 * result + (lobValue == null ? 0 : lobValue.hashCode());
		result = 31 * result + (auditSeq == null ? 0 : auditSeq.hashCode());
		return result;
	}

	/**
	 * Returns a partial deep clone of this instance.
	 * Only attributes are cloned, references are
	 * not.
	 * 
	 * @return
	 */
	public Object clone() {
		// objId, category and key go through their setters, so the copy's key object matches.
		final ObjValueDTO bean = new ObjValueDTO();

		// Rebuilt from its string form, keeping the scale, e.g. 7.0 stays 7.0, so equals still
		// matches.
		if (objId != null)
			bean.setObjId(new java.math.BigDecimal(objId.toString()));

		bean.setCategory(category);
		bean.setKey(key);
		bean.smallValue = smallValue;
		// The Blob is shared, not copied: both beans refer to the same LOB object.
		bean.lobValue = lobValue;

		// A null auditSeq stays null in the copy.
		if (auditSeq != null)
			bean.auditSeq = new java.math.BigDecimal(auditSeq.toString());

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
		// Prints the Blob through its toString, not its contents.
		final String sep = "\r\n";
		final StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("objId").append(" = ").append(objId).append("]").append(sep);
		sb.append("[").append("category").append(" = ").append(category).append("]").append(sep);
		sb.append("[").append("key").append(" = ").append(key).append("]").append(sep);
		sb.append("[").append("smallValue").append(" = ").append(smallValue).append("]").append(sep);
		sb.append("[").append("lobValue").append(" = ").append(lobValue).append("]").append(sep);
		sb.append("[").append("auditSeq").append(" = ").append(auditSeq).append("]").append(sep);

		return sb.toString();
	}

}
