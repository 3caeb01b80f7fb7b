package com.ibm.pmp.tools.fsmextr.dto;

/**
 * Primary key DTO bean for the FSM_OBJ_VALUE.
 * 
 */
public class ObjValueKeyDTO implements java.io.Serializable, Cloneable {

	private static final String copyright = "Licensed materials - Property of Example Holdings  " + "5655-FIN 5724-D96  (C) Copyright Example Holdings 2005,2011  "
			+ "All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by " + "GSA ADP Schedule Contract with Example Holdings.";

	/** FSM_OBJ_VALUE.OBJ_ID primary key */
	protected java.math.BigDecimal objId;

	/** FSM_OBJ_VALUE.CATEGORY primary key */
	protected String category;

	/** FSM_OBJ_VALUE.KEY primary key */
	protected String key;

	/**
	 * Creates a key from all of its parts.
	 * 
	 * @param objId
	 * @param category
	 * @param key
	 */
	public ObjValueKeyDTO(java.math.BigDecimal objId, String category, String key) {
		// Parts are stored as given; nulls are allowed and equal only another null in equals.
		this.objId = objId;
		this.category = category;
		this.key = key;
	}

	/**
	 * Default constructor.
	 */
	public ObjValueKeyDTO() {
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
		this.objId = objId;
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
	}

	/**
	 * Simply returns an integer that is unique
	 * enough for this key.
	 * 
	 * @return
	 */
	public int hashCode() {
		// Sums the part hashes, with null parts adding zero, so keys that are equal under equals
		// get equal hashes. The sum ignores which field holds which string: with objId null,
		// category "A" and key "B" give 65 + 66 = 131, the same as category "B" and key "A".
		// Overflow wraps in int arithmetic.
		int hashCode = 0;
		if (this.objId != null)
			hashCode += this.objId.hashCode();

		if (this.category != null)
			hashCode += this.category.hashCode();

		if (this.key != null)
			hashCode += this.key.hashCode();

		return hashCode;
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
		if (this == obj)
			return true;

		if (obj == null || !(obj instanceof ObjValueKeyDTO))
			return false;

		// The local name hides the key field, so this.key is this bean's field and key.key is the
		// other bean's.
		final ObjValueKeyDTO key = (ObjValueKeyDTO) obj;
		if (this.objId == null) {
			if (key.objId != null)
				return false;
		} else if (!this.objId.equals(key.objId))
			return false;

		if (this.category == null) {
			if (key.category != null)
				return false;
		} else if (!this.category.equals(key.category))
			return false;

		if (this.key == null) {
			if (key.key != null)
				return false;
		} else if (!this.key.equals(key.key))
			return false;

		return true;
	}

	/**
	 * Returns a partial deep clone of this instance.
	 * Only attributes are cloned, references are
	 * not.
	 * 
	 * @return
	 */
	public Object clone() {
		// Strings are shared; objId is rebuilt from its string form, which keeps its scale.
		final ObjValueKeyDTO key = new ObjValueKeyDTO();
		if (this.objId != null)
			key.objId = new java.math.BigDecimal(this.objId.toString());

		key.category = this.category;
		key.key = this.key;

		return key;
	}

	/**
	 * Simple, human readable string for tracing or
	 * debugging. Not for parsing or any kind of
	 * validation.
	 * 
	 * @return
	 */
	public String toString() {
		// Only the class name is followed by CRLF; the three parts follow on one line.
		final String sep = "\r\n";
		final StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("objId").append(" = ").append(this.objId).append("]");
		sb.append("[").append("category").append(" = ").append(this.category).append("]");
		sb.append("[").append("key").append(" = ").append(this.key).append("]");

		return sb.toString();
	}

}
