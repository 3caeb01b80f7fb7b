/*
 * Holds the single identifier of a service participant as a key with value-based equality, hashing
 * and copying.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Key of a service participant: the OBJ_ID
 */
public class SvcParticipantKeyDTO implements Serializable,Cloneable {
	
	private static final String copyright = 
   	 "Licensed materials - Property of Northwind Systems " +
        " 5655-FIN 5724-D96 " + 
        " (C) Copyright Northwind Systems 2005,2011 " +
        " All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Systems.";
	
	/**
	 * 
	 * Fields      
	 */
    protected java.math.BigDecimal obj_id;
    
	
    /** 
	 * Getter of    obj_id               
	 * @return BigDecimal
	*/
	public java.math.BigDecimal getObjId() {
		return obj_id;
	}

	/** 
	 * Setter of 	obj_id
	 * @param obj_id
	*/
	public void setId(java.math.BigDecimal obj_id) {
		this.obj_id = obj_id;
	}

	

	/**
	 * Gives 0 when obj_id is null, else the BigDecimal hash; BigDecimal equality counts scale, so
	 * ids 1.0 and 1.00 make unequal keys.
	 */
	public int hashCode() {
		int hashCode = 0;
		if (null != obj_id) {
			hashCode += obj_id.hashCode();
		}
		
		return hashCode;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof SvcParticipantKeyDTO)) {
			return false;   
		}
		SvcParticipantKeyDTO key = (SvcParticipantKeyDTO) obj;
		// Two keys with null obj_id are equal; a null and a non-null id are not.
		if (null == obj_id) {
			if (null != key.obj_id) {
				return false;
			}
		} else if (!obj_id.equals(key.obj_id)) {
			return false;
		}
		
		return true;
	}
	
	
	public Object clone() {
		SvcParticipantKeyDTO key = new SvcParticipantKeyDTO();
		if (null != obj_id) {
			// Rebuilding from toString keeps the scale, so the copy equals the original.
			key.obj_id = new BigDecimal(obj_id.toString());
		}
		
		return key;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep="\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		// Unlike the class name line, the field line ends without a separator.
		sb.append("[").append("obj_id").append(" = ").append(obj_id).append("]");
		
		return sb.toString();
	}
	
}
