package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holds one service record.
 */
public class ServiceDTO implements Serializable, Cloneable {

	/** SERVICE.ID column */
	protected BigDecimal id;

	/** SERVICE.NAME column */
	protected String name;

	/** gets SERVICE.ID */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * sets SERVICE.ID
	 * 
	 * @param id
	 */
	public void setId(BigDecimal id) {
		this.id = id;
	}

	/** gets SERVICE.NAME */
	public String getName() {
		return name;
	}

	/**
	 * sets SERVICE.NAME
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Compares every field except the key object. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof ServiceDTO)) {
			return false;
		}
		ServiceDTO bean = (ServiceDTO) obj;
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

		return true;
	}

	/**
	 * Hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (null == id ? 0 : id.hashCode());
		result = 31 * result + (null == name ? 0 : name.hashCode());
		return result;
	}

	/**
	 * Builds a fresh instance field by field. BigDecimals are rebuilt from their string form to
	 * keep the scale and Strings are shared.
	 */
	public Object clone() {
		ServiceDTO bean = new ServiceDTO();
		if (null != id) {
			bean.id = new BigDecimal(id.toString());
		}
		bean.name = name;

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

		return sb.toString();
	}

	/**
	 * A service has no linked nodes, so it always counts as one; the wrapper counts add this value.
	 */
	public int getCount() {
		int result = 1;
		return result;
	}

}
