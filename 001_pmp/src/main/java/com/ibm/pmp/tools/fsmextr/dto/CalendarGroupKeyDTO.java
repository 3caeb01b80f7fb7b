package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Key of a calendar group: the CALENDAR_GROUP.ID column.
 */
public class CalendarGroupKeyDTO implements Serializable, Cloneable {

	protected BigDecimal id;

	public CalendarGroupKeyDTO() {
	}

	public CalendarGroupKeyDTO(BigDecimal id) {
		this.id = id;
	}

	/**
	 * Getter of    id
	 * @return BigDecimal
	 */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * Setter of 	id
	 * @param id
	 */
	public void setId(BigDecimal id) {
		this.id = id;
	}

	/**
	 * Uses only id, the field equals uses, and gives 0 when it is null.
	 */
	public int hashCode() {
		int hashCode = 0;
		if (null != id) {
			hashCode += id.hashCode();
		}

		return hashCode;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof CalendarGroupKeyDTO)) {
			return false;
		}
		CalendarGroupKeyDTO key = (CalendarGroupKeyDTO) obj;
		if (null == id) {
			if (null != key.id) {
				return false;
			}
		} else if (!id.equals(key.id)) {
			return false;
		}

		return true;
	}

	public Object clone() {
		CalendarGroupKeyDTO key = new CalendarGroupKeyDTO();
		if (null != id) {
			// Rebuilt from the string form, so the copy keeps the scale of the source.
			key.id = new BigDecimal(id.toString());
		}

		return key;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep = "\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]");

		return sb.toString();
	}

}
