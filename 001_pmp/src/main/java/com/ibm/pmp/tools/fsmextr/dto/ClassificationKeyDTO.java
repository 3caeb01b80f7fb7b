package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;

/**
 * Key of a classification code: the CLASSIFICATION.ID column.
 */
public class ClassificationKeyDTO implements Serializable, Cloneable {

	protected long id;

	public ClassificationKeyDTO() {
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
		} else if (null == obj || !(obj instanceof ClassificationKeyDTO)) {
			return false;
		}
		ClassificationKeyDTO key = (ClassificationKeyDTO) obj;

		return id == key.id;
	}

	public Object clone() {
		ClassificationKeyDTO key = new ClassificationKeyDTO();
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
