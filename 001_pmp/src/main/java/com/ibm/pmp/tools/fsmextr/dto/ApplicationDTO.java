package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holds one application record. VERSION, MODIFIER and LAST_MODIFIED may come from the
 * matching APP_VERSION row, as the DAO reads them.
 */
public class ApplicationDTO implements Serializable, Cloneable {

	/**
	 * Created eagerly, so getKeyObject never returns null. Only setId keeps it in step with id.
	 */
	private ApplicationKeyDTO key = new ApplicationKeyDTO();

	/** APPLICATION.ID column */
	protected long id;

	/** APPLICATION.NAME column */
	protected String name;

	/** APPLICATION.VERSION column */
	protected String version;

	/** APPLICATION.MODIFIER column */
	protected String modifier;

	/** APPLICATION.LAST_MODIFIED column */
	protected Timestamp lastModified;

	public ApplicationKeyDTO getKeyObject() {
		return key;
	}

	/** gets APPLICATION.ID */
	public long getId() {
		return id;
	}

	/**
	 * sets APPLICATION.ID, also updates the key object
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
		key.setId(id);
	}

	/** gets APPLICATION.NAME */
	public String getName() {
		return name;
	}

	/**
	 * sets APPLICATION.NAME
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** gets APPLICATION.VERSION */
	public String getVersion() {
		return version;
	}

	/**
	 * sets APPLICATION.VERSION
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/** gets APPLICATION.MODIFIER */
	public String getModifier() {
		return modifier;
	}

	/**
	 * sets APPLICATION.MODIFIER
	 * 
	 * @param modifier
	 */
	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	/** gets APPLICATION.LAST_MODIFIED */
	public Timestamp getLastModified() {
		return lastModified;
	}

	/**
	 * sets APPLICATION.LAST_MODIFIED
	 * 
	 * @param lastModified
	 */
	public void setLastModified(Timestamp lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * Compares every field except the key object. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof ApplicationDTO)) {
			return false;
		}
		ApplicationDTO bean = (ApplicationDTO) obj;
		if (id != bean.id) {
			return false;
		}
		if (null == name) {
			if (null != bean.name) {
				return false;
			}
		} else if (!name.equals(bean.name)) {
			return false;
		}
		if (null == version) {
			if (null != bean.version) {
				return false;
			}
		} else if (!version.equals(bean.version)) {
			return false;
		}
		if (null == modifier) {
			if (null != bean.modifier) {
				return false;
			}
		} else if (!modifier.equals(bean.modifier)) {
			return false;
		}
		if (null == lastModified) {
			if (null != bean.lastModified) {
				return false;
			}
		} else if (!lastModified.equals(bean.lastModified)) {
			return false;
		}

		return true;
	}

	/**
	 * Hashes the same fields that equals compares.
	 */
	public int hashCode() {
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (null == name ? 0 : name.hashCode());
		result = 31 * result + (null == version ? 0 : version.hashCode());
		result = 31 * result + (null == modifier ? 0 : modifier.hashCode());
		result = 31 * result + (null == lastModified ? 0 : lastModified.hashCode());
		return result;
	}

	/**
	 * Builds a fresh instance field by field. Timestamps are copied because they are mutable and
	 * Strings are shared. The id is set through setId, so the copy's own key object carries it.
	 */
	public Object clone() {
		ApplicationDTO bean = new ApplicationDTO();
		bean.setId(id);
		bean.name = name;
		bean.version = version;
		bean.modifier = modifier;
		if (null != lastModified) {
			bean.lastModified = (Timestamp) lastModified.clone();
		}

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
		sb.append("[").append("version").append(" = ").append(version).append("]").append(sep);
		sb.append("[").append("modifier").append(" = ").append(modifier).append("]").append(sep);
		sb.append("[").append("lastModified").append(" = ").append(lastModified).append("]").append(sep);

		return sb.toString();
	}

}
