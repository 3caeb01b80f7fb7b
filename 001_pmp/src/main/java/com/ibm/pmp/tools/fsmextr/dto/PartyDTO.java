package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Holds one involved party record. PartyDTOWarpper reads the fields directly.
 */
public class PartyDTO implements Serializable, Cloneable {

	/**
	 * Created eagerly, so getKeyObject never returns null. Only setId keeps it in step with id.
	 */
	private PartyKeyDTO key = new PartyKeyDTO();

	/** PARTY.ID column */
	protected BigDecimal id;

	/** PARTY.PARTY_ID column */
	protected BigDecimal partyId;

	/** PARTY.TYPE column */
	protected String type;

	/** PARTY.REF_ID column */
	protected String refId;

	/** PARTY.NAME column */
	protected String name;

	/** PARTY.DESCRIPTION column */
	protected String description;

	/** PARTY.EFF_DATE column */
	protected Timestamp effDate;

	/** PARTY.END_DATE column */
	protected Timestamp endDate;

	public PartyKeyDTO getKeyObject() {
		return key;
	}

	/** gets PARTY.ID */
	public BigDecimal getId() {
		return id;
	}

	/**
	 * sets PARTY.ID, also updates the key object
	 * 
	 * @param id
	 */
	public void setId(BigDecimal id) {
		this.id = id;
		key.setId(id);
	}

	/** gets PARTY.PARTY_ID */
	public BigDecimal getPartyId() {
		return partyId;
	}

	/**
	 * sets PARTY.PARTY_ID
	 * 
	 * @param partyId
	 */
	public void setPartyId(BigDecimal partyId) {
		this.partyId = partyId;
	}

	/** gets PARTY.TYPE */
	public String getType() {
		return type;
	}

	/**
	 * sets PARTY.TYPE
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/** gets PARTY.REF_ID */
	public String getRefId() {
		return refId;
	}

	/**
	 * sets PARTY.REF_ID
	 * 
	 * @param refId
	 */
	public void setRefId(String refId) {
		this.refId = refId;
	}

	/** gets PARTY.NAME */
	public String getName() {
		return name;
	}

	/**
	 * sets PARTY.NAME
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/** gets PARTY.DESCRIPTION */
	public String getDescription() {
		return description;
	}

	/**
	 * sets PARTY.DESCRIPTION
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/** gets PARTY.EFF_DATE */
	public Timestamp getEffDate() {
		return effDate;
	}

	/**
	 * sets PARTY.EFF_DATE
	 * 
	 * @param effDate
	 */
	public void setEffDate(Timestamp effDate) {
		this.effDate = effDate;
	}

	/** gets PARTY.END_DATE */
	public Timestamp getEndDate() {
		return endDate;
	}

	/**
	 * sets PARTY.END_DATE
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
		} else if (null == obj || !(obj instanceof PartyDTO)) {
			return false;
		}
		PartyDTO bean = (PartyDTO) obj;
		if (null == id) {
			if (null != bean.id) {
				return false;
			}
		} else if (!id.equals(bean.id)) {
			return false;
		}
		if (null == partyId) {
			if (null != bean.partyId) {
				return false;
			}
		} else if (!partyId.equals(bean.partyId)) {
			return false;
		}
		if (null == type) {
			if (null != bean.type) {
				return false;
			}
		} else if (!type.equals(bean.type)) {
			return false;
		}
		if (null == refId) {
			if (null != bean.refId) {
				return false;
			}
		} else if (!refId.equals(bean.refId)) {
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
	 * Hashes the same fields that equals compares.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (null == id ? 0 : id.hashCode());
		result = 31 * result + (null == partyId ? 0 : partyId.hashCode());
		result = 31 * result + (null == type ? 0 : type.hashCode());
		result = 31 * result + (null == refId ? 0 : refId.hashCode());
		result = 31 * result + (null == name ? 0 : name.hashCode());
		result = 31 * result + (null == description ? 0 : description.hashCode());
		result = 31 * result + (null == effDate ? 0 : effDate.hashCode());
		result = 31 * result + (null == endDate ? 0 : endDate.hashCode());
		return result;
	}

	/**
	 * Builds a fresh instance field by field. BigDecimals are rebuilt from their string form to
	 * keep the scale, Timestamps are copied because they are mutable and Strings are shared. The
	 * id is set through setId, so the copy's own key object carries it.
	 */
	public Object clone() {
		PartyDTO bean = new PartyDTO();
		if (null != id) {
			bean.setId(new BigDecimal(id.toString()));
		}
		if (null != partyId) {
			bean.partyId = new BigDecimal(partyId.toString());
		}
		bean.type = type;
		bean.refId = refId;
		bean.name = name;
		bean.description = description;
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
		sb.append("[").append("partyId").append(" = ").append(partyId).append("]").append(sep);
		sb.append("[").append("type").append(" = ").append(type).append("]").append(sep);
		sb.append("[").append("refId").append(" = ").append(refId).append("]").append(sep);
		sb.append("[").append("name").append(" = ").append(name).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("effDate").append(" = ").append(effDate).append("]").append(sep);
		sb.append("[").append("endDate").append(" = ").append(endDate).append("]").append(sep);

		return sb.toString();
	}

}
