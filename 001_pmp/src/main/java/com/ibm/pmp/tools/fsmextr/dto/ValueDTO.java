package com.ibm.pmp.tools.fsmextr.dto;

import java.io.Serializable;

/**
 * DTO for table Value
 * The value on a specific category, and key
 */
public class ValueDTO implements Serializable,Cloneable{
		
	/**
	 * Mirrors category and key only through setCategory and setKey.
	 */
	private ValueKeyDTO valueKey = new ValueKeyDTO();

    private static final String copyright = 
   	 "Licensed materials - Property of Northwind Systems " +
        " 5655-FIN 5724-D96 " + 
        " (C) Copyright Northwind Systems 2005,2011 " +
        " All Rights Reserved." +
        " US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Northwind Systems.";
	

    // part of the key        
	protected java.lang.String category;
   
	/**
	 * Plain String part of the key, separate from the valueKey object.
	 */
	protected java.lang.String key;

	// Non-Key value
    protected java.lang.String value;

   
// getter for valueKey 
	public ValueKeyDTO getKeyObject() {
		return valueKey;
	}
	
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
		// Keeps the key object's category equal to this DTO's.
		valueKey.setCategory(category);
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
		// Keeps the key object's key equal to this DTO's.
		valueKey.setKey(key);
	}
	
	/** 
	 * Getter of    value               
	 * @return String
	*/
	public java.lang.String getValue() {
		return value;
	}

	/** 
	 * Setter of 	value
	 * @param value
	*/
	public void setValue(java.lang.String value) {
		this.value = value;
	}	
	

    
	
	/**
	 * The non-key value is compared too, so two DTOs with the same category and key but different
	 * values are unequal even though their key objects are equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (null == obj || !(obj instanceof ValueDTO)) {
			return false;   
		}
		ValueDTO bean = (ValueDTO) obj;

		if (null == category) {
			if (null != bean.category) {
				return false;
			}
		} else if (!category.equals(bean.category)) {
			return false;
		}
		if (null == key) {
			if (null != bean.key) {
				return false;
			}
		} else if (!key.equals(bean.key)) {
			return false;
		}		
		if (null == value) {
			if (null != bean.value) {
				return false;
			}
		} else if (!value.equals(bean.value)) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		int result = (null == category) ? 0 : category.hashCode();
		result = 31 * result + ((null == key) ? 0 : key.hashCode());
		result = 31 * result + ((null == value) ? 0 : value.hashCode());
		return result;
	}
	
	
	/**
	 * All three fields are immutable Strings, so sharing the references gives an independent copy.
	 */
	public Object clone() {
		ValueDTO bean = new ValueDTO();
		bean.setCategory(category);
		bean.setKey(key);
		bean.value = value;

		return bean;
	}

	/** Returns a String as the dump of the content of this object.
	 */
	public String toString() {
		String sep="\r\n";
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append(sep);
		sb.append("[").append("category").append(" = ").append(category).append("]").append(sep);
		sb.append("[").append("key").append(" = ").append(key).append("]").append(sep);		
		sb.append("[").append("value").append(" = ").append(value).append("]").append(sep);

		return sb.toString();
	}
	
}
