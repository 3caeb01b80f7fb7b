/*
 * Holds the two key parts of a value row, category and key, with null-safe equality, hashing,
 * copying and a one-line dump.
 */
package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;

/**
 * Key parts of the VALUE object
 */
public class ValueKeyDTO implements Serializable,Cloneable{
	
	private static final String copyright = 
   	 "Licensed materials - Property of Northwind Systems " +
        " 5655-FIN 5724-D96 " + 
        " (C) Copyright Northwind Systems 2005,2011 " +
        " All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Systems.";
	
	//Fields      
	protected java.lang.String category;
   
	protected java.lang.String key;

    
	
	/** 
	 * Getter of    category               
	 * @return String
	*/
	public java.lang.String getCategory() {
		return category;
	}

	/** 
	 * Setter of 	category
	 * @param category
	*/
	public void setCategory(java.lang.String category) {
		this.category = category;
	}	
    
	
	/** 
	 * Getter of    key               
	 * @return String
	*/
	public java.lang.String getKey() {
		return key;
	}

	/** 
	 * Setter of 	key
	 * @param key
	*/
	public void setKey(java.lang.String key) {
		this.key = key;
	}	
	
	public int hashCode() {
		// Adds the two string hashes, with null counting as 0; swapped parts hash alike, e.g.
		// category "A" with key "B" and category "B" with key "A" both give 65 + 66 = 131, though
		// equals tells them apart.
		int hashCode = 0;
		if (null != category) {
			hashCode += category.hashCode();
		}
		if (null != key) {
			hashCode += key.hashCode();
		}
		
		return hashCode;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof ValueKeyDTO)) {
			return false;   
		}
		// This local named key hides the field, so the field is reached as this.key below.
		ValueKeyDTO key = (ValueKeyDTO) obj;
		if (null == category) {
			if (null != key.category) {
				return false;
			}
		} else if (!category.equals(key.category)) {
			return false;
		}
		if (null == this.key) {
			if (null != key.key) {
				return false;
			}
		} else if (!this.key.equals(key.key)) {
			return false;
		}
		
		return true;
	}
	
	
	public Object clone() {
		ValueKeyDTO key = new ValueKeyDTO();
		// Strings are immutable, so sharing them still leaves the copy independent.
		key.category = category;
		key.key = this.key;
		
		return key;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep="\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		// Both parts follow the class name line with no separator between them, e.g. [category =
		// A][key = B].
		sb.append("[").append("category").append(" = ").append(category).append("]");
		sb.append("[").append("key").append(" = ").append(key).append("]");
		
		return sb.toString();
	}

}
