package com.ibm.pmp.tools.fsmextr.objects;

/**
 * Links an involved party to a calendar group by their IDs only. The IDs are read once at
 * construction, so a later change to either object is not reflected here.
 */
public class EPPCalendarPartyRel  implements Comparable<EPPCalendarPartyRel>{

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " //NON-NLS-1
	+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " //NON-NLS-1
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //NON-NLS-1
	+ "GSA ADP Schedule Contract with IBM Corp."; //NON-NLS-1 

	private String partyId;
	private String calendarGroupId;

	public EPPCalendarPartyRel(EPPInvolvedParty eppParty,
			EPPCalendarGroup eppCalendarGroup) {
		// Both arguments must be non-null. Either ID may itself be null.
		this.partyId = eppParty.getID();
		this.calendarGroupId = eppCalendarGroup.getiD();
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getCalendarGroupId() {
		return calendarGroupId;
	}

	public void setCalendarGroupId(String calendarGroupId) {
		this.calendarGroupId = calendarGroupId;
	}

	public int hashCode() {
		int result = 1;
		// Built from both IDs, the same fields that equals uses, so equal relations hash alike.
		result = 31 * result + (partyId == null ? 0 : partyId.hashCode());
		result = 31 * result + (calendarGroupId == null ? 0 : calendarGroupId.hashCode());
		return result;
	}

	/**
	 * Equality based on party ID and calendar group ID.
	 */
	public boolean equals(final Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		final EPPCalendarPartyRel other = (EPPCalendarPartyRel) obj;
		if (this.partyId == null) {
			if (other.partyId != null)
				return false;
		} else if (!this.partyId.equals(other.partyId))
			return false;
		if (this.calendarGroupId == null) {
			if (other.calendarGroupId != null)
				return false;
		} else if (!this.calendarGroupId.equals(other.calendarGroupId))
			return false;
		return true;
	}

	
	/**
	 * @param oThat The object to compare to.
	 * @return the comparison of party ID, then calendar group ID; a missing ID sorts before a present one
	 */
	public int compareTo(final EPPCalendarPartyRel oThat) {

		// check for identity
		if (this == oThat) {
			return 0;
		}

		int comparison = 0;

		// check the actual data 
		if (this.partyId != null && oThat.partyId != null) {
			// Orders by party ID first and uses the group ID only to break ties. Both compare as
			// strings.
			comparison = this.partyId.compareTo(oThat.partyId);
		} else {
			// A missing party ID sorts before a present one, and two missing party IDs compare
			// equal so the group ID decides, matching equals.
			comparison = (this.partyId == null ? 0 : 1) - (oThat.partyId == null ? 0 : 1);
		}
			
		if (comparison != 0) {
			return comparison;
		}

		// check the actual data 
		if (this.calendarGroupId != null && oThat.calendarGroupId != null) {
			comparison = this.calendarGroupId.compareTo(oThat.calendarGroupId);
		} else {
			comparison = (this.calendarGroupId == null ? 0 : 1) - (oThat.calendarGroupId == null ? 0 : 1);
		}
			
		if (comparison != 0) {
			return comparison;
		}

		return 0;
	}

}
