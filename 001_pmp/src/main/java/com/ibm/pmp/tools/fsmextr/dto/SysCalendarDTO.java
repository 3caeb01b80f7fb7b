/*
 * Carries one calendar row: an id, a party id, a holiday marker, a date, a description and a type
 * code. A separate key object mirrors the id and is kept in step only through setId, which clone
 * also uses so that a copy's key matches its id. equals and hashCode compare the six value fields,
 * not the key. clone copies the mutable BigDecimal and Date values while sharing the immutable
 * strings.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * DTO for a system calendar entry.
 */
public class SysCalendarDTO implements Serializable,Cloneable{
		
	private static final String copyright = 
   	 "Licensed materials - Property of Northwind Systems " +
        " 5655-FIN 5724-D96 " + 
        " (C) Copyright Northwind Systems 2005,2011 " +
        " All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Systems.";

	/**
	 * Created once and handed out by getKeyObject as the same instance; only setId updates it, so
	 * assigning id directly leaves the key behind.
	 */
	private SysCalendarKeyDTO key = new SysCalendarKeyDTO();
				
	/**
	 * 
	 * Fields      
	 */
	protected java.math.BigDecimal id;
	protected java.math.BigDecimal partyId;
	protected java.lang.String holiday;
	protected java.util.Date calDate;
	protected java.lang.String description;
	protected java.lang.String typeCode;
	
	
	
	public SysCalendarDTO() {}
	
	
	/**
	 * 
	 * Methods      
	 */	
	public SysCalendarKeyDTO getKeyObject() {
		return key;
	}	

	
    
	
	/** 
	 * Getter of    id               
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getId() {
		return id;
	}

	/** 
	 * Setter of 	id, also updates the key object
	 * @param id
	*/
	public void setId(java.math.BigDecimal id) {
		this.id = id;
		// Keeps the key in step with id; a null id also clears the key's id.
		key.setId(id);
	}

	/** 
	 * Getter of    partyId               
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getPartyId() {
		return partyId;
	}

	/** 
	 * Setter of 	partyId
	 * @param partyId
	*/
	public void setPartyId(java.math.BigDecimal partyId) {
		this.partyId = partyId;		
	}

		
    
	
	/** 
	 * Getter of    holiday               
	 * @return String
	*/
	public java.lang.String getHoliday() {
		return holiday;
	}

	/** 
	 * Setter of 	holiday
	 * @param holiday
	*/
	public void setHoliday(java.lang.String holiday) {
		this.holiday = holiday;
	}


	/** 
	 * Getter of    calDate               
	 * @return Date
	*/
	public java.util.Date getCalDate() {
		return calDate;
	}

	/** 
	 * Setter of 	calDate
	 * @param calDate
	*/
	public void setCalDate(java.util.Date calDate) {
		this.calDate = calDate;
	}
	
		
    
	
	/** 
	 * Getter of    description               
	 * @return String
	*/
	public java.lang.String getDescription() {
		return description;
	}

	/** 
	 * Setter of 	description
	 * @param description
	*/
	public void setDescription(java.lang.String description) {
		this.description = description;
	}
	


	/** 
	 * Getter of    typeCode               
	 * @return String
	*/
	public java.lang.String getTypeCode() {
		return typeCode;
	}

	/** 
	 * Setter of 	typeCode
	 * @param typeCode
	*/
	public void setTypeCode(java.lang.String typeCode) {
		this.typeCode = typeCode;		
	}
	
	
	
	
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof SysCalendarDTO)) {
			return false;   
		}
		SysCalendarDTO bean = (SysCalendarDTO) obj;

		// Each field pair is equal when both are null or when the non-null one equals the other;
		// BigDecimal equality counts scale, so ids 5 and 5.0 differ.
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
		if (null == holiday) {
			if (null != bean.holiday) {
				return false;
			}
		} else if (!holiday.equals(bean.holiday)) {
			return false;
		}
		if (null == calDate) {
			if (null != bean.calDate) {
				return false;
			}
		} else if (!calDate.equals(bean.calDate)) {
			return false;
		}
		if (null == description) {
			if (null != bean.description) {
				return false;
			}
		} else if (!description.equals(bean.description)) {
			return false;
		}
		
		if (null == typeCode) {
			if (null != bean.typeCode) {
				return false;
			}
		} else if (!typeCode.equals(bean.typeCode)) {
			return false;
		}

		return true;
	}
	
	
	/**
	 * Hashes the same six fields that equals compares.
	 */
	public int hashCode() {
		// Arrays.hashCode treats nulls as 0, so it stays consistent with the null-safe field
		// comparisons in equals.
		return java.util.Arrays.hashCode(new Object[] {id, partyId, holiday, calDate, description, typeCode});
	}
	
	public Object clone() {
		SysCalendarDTO bean = new SysCalendarDTO();
		if (null != id) {
			// Goes through setId rather than the field so that the copy's key object gets the same
			// id.
			bean.setId(new BigDecimal(id.toString()));
		}		
		if (null != partyId) {
			bean.partyId = new BigDecimal(partyId.toString());
		}
		bean.holiday = holiday;
		if (null != calDate) {
			// Date is mutable, so the copy gets its own instance and a later change to one date
			// does not affect the other.
			bean.calDate = (java.util.Date) calDate.clone();
		}
		bean.description = description;
		bean.typeCode = typeCode;

		
		return bean;
	}
	
	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		// Each field goes on its own line with CR LF endings, and null fields print as "null".
		String sep="\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("id").append(" = ").append(id).append("]").append(sep);
		sb.append("[").append("partyId").append(" = ").append(partyId).append("]").append(sep);
		sb.append("[").append("holiday").append(" = ").append(holiday).append("]").append(sep);
		sb.append("[").append("calDate").append(" = ").append(calDate).append("]").append(sep);
		sb.append("[").append("description").append(" = ").append(description).append("]").append(sep);
		sb.append("[").append("typeCode").append(" = ").append(typeCode).append("]").append(sep);

		return sb.toString();
	}

	/**
	 * A calendar entry has no related records, so it always counts as 1.
	 */
	public int getCount(){
		int result = 1;
		return result;
	}
	
}
