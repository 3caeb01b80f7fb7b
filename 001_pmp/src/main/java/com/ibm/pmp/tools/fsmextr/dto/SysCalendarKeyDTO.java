package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Key of a system calendar entry: the SYS_CALENDAR.ID column. The DAOs also pass it the
 * id of the owning party or calendar group to find the entries that refer to it.
 */
public class SysCalendarKeyDTO implements Serializable, Cloneable {

	protected BigDecimal id;

	public SysCalendarKeyDTO() {
	}

	public SysCalendarKeyDTO(BigDecimal id) {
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
		} else if (null == obj || !(obj instanceof SysCalendarKeyDTO)) {
			return false;
		}
		SysCalendarKeyDTO key = (SysCalendarKeyDTO) obj;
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
		SysCalendarKeyDTO key = new SysCalendarKeyDTO();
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
