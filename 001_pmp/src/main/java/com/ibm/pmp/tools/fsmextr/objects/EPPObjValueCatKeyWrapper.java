/*
 * Pairs a value category with a value key so the pair can serve as a lookup key, and carries the
 * service participant name along. Equality and hashing use only the category and key, so wrappers
 * from different participants with the same pair are interchangeable as map keys. Ordering sorts
 * by category, then by key.
 */
package com.ibm.pmp.tools.fsmextr.objects;

/**
 * This class is used for key lookup of EPPObjValueCategory + EPPObjValueKey tuple.
 * 
 * 
 */
public class EPPObjValueCatKeyWrapper implements
		Comparable<EPPObjValueCatKeyWrapper> {
	private EPPObjValueCategory eppObjValueCategory;
	private EPPObjValueKey eppObjValueKey;
	/**
	 * Carried for callers only; equals, hashCode and compareTo ignore it.
	 */
	private String serviceParticipantName;
	
	public EPPObjValueCatKeyWrapper(String svcParticipantName, EPPObjValueCategory eppObjValueCategory, EPPObjValueKey eppObjValueKey) {
		this.eppObjValueCategory = eppObjValueCategory;
		this.eppObjValueKey = eppObjValueKey;
		this.serviceParticipantName = svcParticipantName; 
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((eppObjValueCategory == null) ? 0 : eppObjValueCategory
						.hashCode());
		result = prime * result
				+ ((eppObjValueKey == null) ? 0 : eppObjValueKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPObjValueCatKeyWrapper other = (EPPObjValueCatKeyWrapper) obj;
		if (eppObjValueCategory == null) {
			if (other.eppObjValueCategory != null)
				return false;
		} else if (!eppObjValueCategory.equals(other.eppObjValueCategory))
			return false;
		if (eppObjValueKey == null) {
			if (other.eppObjValueKey != null)
				return false;
		} else if (!eppObjValueKey.equals(other.eppObjValueKey))
			return false;
		return true;
	}

	public EPPObjValueCategory getEppObjValueCategory() {
		return eppObjValueCategory;
	}

	public void setEppObjValueCategory(EPPObjValueCategory eppObjValueCategory) {
		this.eppObjValueCategory = eppObjValueCategory;
	}
	
	public EPPObjValueKey getEppObjValueKey() {
		return eppObjValueKey;
	}
	
	public void setEppObjValueKey(EPPObjValueKey eppObjValueKey) {
		this.eppObjValueKey = eppObjValueKey;
	}

	public String getServiceParticipantName() {
		return serviceParticipantName;
	}

	/**
	 * This overload takes a bare category and is not the Comparable method; it compares only the
	 * wrapped category against the argument and ignores the key.
	 */
	public int compareTo(EPPObjValueCategory o) {
		return this.eppObjValueCategory.compareTo(o);
	}

	/**
	 * Calls compareTo directly on the category and key, so both wrappers need non-null values
	 * there, whereas equals and hashCode accept nulls.
	 */
	public int compareTo(EPPObjValueCatKeyWrapper oThat) {
		if(this==oThat) {
			return 0;
		}
		int comparison = 0;
		comparison = this.eppObjValueCategory.compareTo(oThat.eppObjValueCategory);
		if (comparison != 0) return comparison;
		comparison = this.eppObjValueKey.compareTo(oThat.eppObjValueKey);
		if (comparison != 0) return comparison;
		return 0;
	}

}
