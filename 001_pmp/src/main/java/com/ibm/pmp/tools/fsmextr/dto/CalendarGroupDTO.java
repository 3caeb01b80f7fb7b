package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds one calendar group record. CalendarGroupDTOWrapper reads name and description directly.
 */
public class CalendarGroupDTO implements Serializable, Cloneable {

	/**
	 * Created eagerly, so getKeyObject never returns null. Only setId keeps it in step with id.
	 */
	private CalendarGroupKeyDTO key = new CalendarGroupKeyDTO();

	/** CALENDAR_GROUP.ID column */
	protected BigDecimal id;

	/** CALENDAR_GROUP.NAME column */
	protected String name;

	/** CALENDAR_GROUP.DESCRIPTION column */
	protected String description;

	public CalendarGroupKeyDTO getKeyObject() {
		return key;
	}

	/** gets CALENDAR_GROUP.ID */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * sets CALENDAR_GROUP.ID, also updates the key object
	 * 
	 * @param id
	 */
	public void setId(BigDecimal id) {
		this.id = id;
		key.setId(id);
	}

	/** gets CALENDAR_GROUP.NAME */
	public String getName() {
		return name;
	}

	/**
	 * sets CALENDAR_GROUP.NAME
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** gets CALENDAR_GROUP.DESCRIPTION */
	public String getDescription() {
		return description;
	}

	/**
	 * sets CALENDAR_GROUP.DESCRIPTION
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Compares every field except the key object. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof CalendarGroupDTO)) {
			return false;
		}
		CalendarGroupDTO bean = (CalendarGroupDTO) obj;
		if (null == id) {
			if (null != bean.id) {
				return false;
			}
		} else if (!id.equals(bean.id)) {
			return false;
		}
		if (null == name) {
			if (null != bean.name) {
				return false;
			}
		} else if (!name.equals(bean.name)) {
			return false;
		}
		if (null == description) {
			if (null != bean.description) {
				return false;
			}
		} else if (!description.equals(bean.description)) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		int result = (null == id) ? 0 : id.hashCode();
		result = 31 * result + ((null == name) ? 0 : name.hashCode());
		result = 31 * result + ((null == description) ? 0 : description.hashCode());
		return result;
	}

	/**
	 * Builds a fresh instance field by field. BigDecimals are rebuilt from their string form to
	 * keep the scale and Strings are shared. The id is set through setId, so the copy's own
	 * newly created key object carries the same id.
	 */
	public Object clone() {
		CalendarGroupDTO bean = new CalendarGroupDTO();
		if (null != id) {
			bean.setId(new BigDecimal(id.toString()));
		}
		bean.name = name;
		bean.description = description;

		return bean;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep = "\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);

		return sb.toString();
	}

}
