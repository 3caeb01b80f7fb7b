package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holds one classification code record: a code of a classification scheme.
 */
public class ClassificationDTO implements Serializable, Cloneable {

	/** CLASSIFICATION.ID column */
	protected long id;

	/** CLASSIFICATION.SCHEME column */
	protected String scheme;

	/** CLASSIFICATION.CODE column */
	protected String code;

	/** CLASSIFICATION.DESCRIPTION column */
	protected String description;

	/** CLASSIFICATION.SEQUENCE column */
	protected long sequence;

	/** CLASSIFICATION.EFF_DATE column */
	protected Timestamp effDate;

	/** CLASSIFICATION.END_DATE column */
	protected Timestamp endDate;

	/** gets CLASSIFICATION.ID */
	public long getId() {
		return id;
	}

	/**
	 * sets CLASSIFICATION.ID
	 * 
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/** gets CLASSIFICATION.SCHEME */
	public String getScheme() {
		return scheme;
	}

	/**
	 * sets CLASSIFICATION.SCHEME
	 * 
	 * @param scheme
	 */
	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	/** gets CLASSIFICATION.CODE */
	public String getCode() {
		return code;
	}

	/**
	 * sets CLASSIFICATION.CODE
	 * 
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/** gets CLASSIFICATION.DESCRIPTION */
	public String getDescription() {
		return description;
	}

	/**
	 * sets CLASSIFICATION.DESCRIPTION
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** gets CLASSIFICATION.SEQUENCE */
	public long getSequence() {
		return sequence;
	}

	/**
	 * sets CLASSIFICATION.SEQUENCE
	 * 
	 * @param sequence
	 */
	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	/** gets CLASSIFICATION.EFF_DATE */
	public Timestamp getEffDate() {
		return effDate;
	}

	/**
	 * sets CLASSIFICATION.EFF_DATE
	 * 
	 * @param effDate
	 */
	public void setEffDate(Timestamp effDate) {
		this.effDate = effDate;
	}

	/** gets CLASSIFICATION.END_DATE */
	public Timestamp getEndDate() {
		return endDate;
	}

	/**
	 * sets CLASSIFICATION.END_DATE
	 * 
	 * @param endDate
	 */
	public void setEndDate(Timestamp endDate) {
		this.endDate = endDate;
	}

	/**
	 * Compares every field except the key object. A null field matches only null.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof ClassificationDTO)) {
			return false;
		}
		ClassificationDTO bean = (ClassificationDTO) obj;
		if (id != bean.id) {
			return false;
		}
		if (null == scheme) {
			if (null != bean.scheme) {
				return false;
			}
		} else if (!scheme.equals(bean.scheme)) {
			return false;
		}
		if (null == code) {
			if (null != bean.code) {
				return false;
			}
		} else if (!code.equals(bean.code)) {
			return false;
		}
		if (null == description) {
			if (null != bean.description) {
				return false;
			}
		} else if (!description.equals(bean.description)) {
			return false;
		}
		if (sequence != bean.sequence) {
			return false;
		}
		if (null == effDate) {
			if (null != bean.effDate) {
				return false;
			}
		} else if (!effDate.equals(bean.effDate)) {
			return false;
		}
		if (null == endDate) {
			if (null != bean.endDate) {
				return false;
			}
		} else if (!endDate.equals(bean.endDate)) {
			return false;
		}

		return true;
	}

	/**
	 * Hash code built from the same fields that equals compares.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (int) (id ^ (id >>> 32));
		result = 31 * result + (null == scheme ? 0 : scheme.hashCode());
		result = 31 * result + (null == code ? 0 : code.hashCode());
		result = 31 * result + (null == description ? 0 : description.hashCode());
		result = 31 * result + (int) (sequence ^ (sequence >>> 32));
		result = 31 * result + (null == effDate ? 0 : effDate.hashCode());
		result = 31 * result + (null == endDate ? 0 : endDate.hashCode());
		return result;
	}

	/**
	 * Builds a fresh instance field by field. Timestamps are copied because they are mutable and
	 * Strings are shared.
	 */
	public Object clone() {
		ClassificationDTO bean = new ClassificationDTO();
		bean.id = id;
		bean.scheme = scheme;
		bean.code = code;
		bean.description = description;
		bean.sequence = sequence;
		if (null != effDate) {
			bean.effDate = (Timestamp) effDate.clone();
		}
		if (null != endDate) {
			bean.endDate = (Timestamp) endDate.clone();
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
		sb.append("[").append("scheme").append(" = ").append(scheme).append("]").append(sep);
		sb.append("[").append("code").append(" = ").append(code).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("sequence").append(" = ").append(sequence).append("]").append(sep);
		sb.append("[").append("effDate").append(" = ").append(effDate).append("]").append(sep);
		sb.append("[").append("endDate").append(" = ").append(endDate).append("]").append(sep);

		return sb.toString();
	}

}
