package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;

/**
 * Key of an application version: the APP_VERSION.ID column.
 */
public class AppVersionDTOKey implements Serializable, Cloneable {

	protected long id;

	public AppVersionDTOKey() {
	}

	/**
	 * Getter of    id
	 * @return long
	 */
	public long getId() {
		return id;
	}

	/**
	 * Setter of 	id
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof AppVersionDTOKey)) {
			return false;
		}
		AppVersionDTOKey key = (AppVersionDTOKey) obj;

		return id == key.id;
	}

	public Object clone() {
		AppVersionDTOKey key = new AppVersionDTOKey();
		key.id = id;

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
