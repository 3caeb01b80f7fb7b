/*
 * Wraps a UML class carrying the service participant stereotype, reading its six string properties
 * once at construction and collecting the involved parties it depends on. Parties are found by
 * following dependencies to classes with the involved-party stereotype, taking the first supplier
 * of each and sorting the result. After construction the object is a plain value holder: setters
 * change only the cached fields, and equality, hashing and ordering all work on those cached
 * values.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 * Wrapper for the <<EPP Service Participant>> class.
 * 
 * 
 */
public class EPPObj implements Comparable<EPPObj>{
	private org.eclipse.uml2.uml.Class serviceParticipant;
	private String iD;
	private String objType;
	private String objStatus;
	private String objSubtype;
	private String objClass;
	private String objMasterFlag;

	private List<EPPInvolvedParty> parties = new ArrayList<EPPInvolvedParty>();
	
	/**
	 * Qualified stereotype name used for every property read in the constructor.
	 */
	private static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));

	/**
	 * Constructor
	 * 
	 * @param serviceParticipant
	 *            UML <<EPP Service Participant>> class.
	 */
	public EPPObj(org.eclipse.uml2.uml.Class serviceParticipant) {
		this.serviceParticipant = serviceParticipant;
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID");
		iD = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjType");
		objType = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjStatus");
		objStatus = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjSubtype");
		objSubtype = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjClass");
		objClass = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjMasterFlag");
		objMasterFlag = (String)CommonModelUtil.getStereotypePropertyValue(serviceParticipant, qualifiedStereotypeName, attributeName);
		
		// Called after serviceParticipant is assigned, because initParties queries that class's
		// relationships.
		parties = initParties();
	}
	
	private List<EPPInvolvedParty> initParties() {
		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();
		
		// This overload filters on target class type and the involved-party stereotype only;
		// unlike the mapper's format lookups, it is given no relationship stereotype.
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(serviceParticipant, org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName).iterator();
		while(ownedElementsIterator.hasNext()) {
			Relationship rel = ownedElementsIterator.next();
			EList suppliers = ((Dependency)rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			// only look at first supplier.
			if(supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement)supplierIterator.next();
				results.add(new EPPInvolvedParty((org.eclipse.uml2.uml.Class)ne, new ArrayList()));  // no qualification name-value pairs are known here
			}
		}
		// Sorted with EPPInvolvedParty's ordering so the list order does not follow model order.
		Collections.sort(results);
		return results;
	}

	public String getID() {
		return iD;
	}

	public void setID(String id) {
		iD = id;
	}

	public String getObjStatus() {
		return objStatus;
	}

	public void setObjStatus(String objStatus) {
		this.objStatus = objStatus;
	}

	public String getObjSubtype() {
		return objSubtype;
	}

	public void setObjSubtype(String objSubtype) {
		this.objSubtype = objSubtype;
	}

	public String getObjClass() {
		return objClass;
	}

	public void setObjClass(String objClass) {
		this.objClass = objClass;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public List<EPPInvolvedParty> getParties() {
		return parties;
	}

	public void setParties(List<EPPInvolvedParty> parties) {
		this.parties = parties;
	}

	public String getObjMasterFlag() {
		return objMasterFlag;
	}

	public void setObjMasterFlag(String objMasterFlag) {
		this.objMasterFlag = objMasterFlag;
	}

	public org.eclipse.uml2.uml.Class getServiceParticipant() {
		return serviceParticipant;
	}
	
	/**
	 * Hashes the same five fields that equals compares. objMasterFlag, the parties and the UML
	 * class are left out, so two participants that differ only in those are equal.
	 */
	public int hashCode() {
		int result = 1;
		result = 31 * result + ((iD == null) ? 0 : iD.hashCode());
		result = 31 * result + ((objType == null) ? 0 : objType.hashCode());
		result = 31 * result + ((objClass == null) ? 0 : objClass.hashCode());
		result = 31 * result + ((objStatus == null) ? 0 : objStatus.hashCode());
		result = 31 * result + ((objSubtype == null) ? 0 : objSubtype.hashCode());
		return result;
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPObj other = (EPPObj) obj;
		if (iD == null) {
			if (other.iD != null)
				return false;
		} else if (!iD.equals(other.iD))
			return false;
		if (objClass == null) {
			if (other.objClass != null)
				return false;
		} else if (!objClass.equals(other.objClass))
			return false;
		if (objStatus == null) {
			if (other.objStatus != null)
				return false;
		} else if (!objStatus.equals(other.objStatus))
			return false;
		if (objSubtype == null) {
			if (other.objSubtype != null)
				return false;
		} else if (!objSubtype.equals(other.objSubtype))
			return false;
		if (objType == null) {
			if (other.objType != null)
				return false;
		} else if (!objType.equals(other.objType))
			return false;
		return true;
	}

	/**
	 * Orders by iD with a null iD first: null against "A" gives 0 - 1 = -1, "A" against null gives
	 * 1 - 0 = 1, and two nulls give 0. Non-null iDs compare as strings. Other fields are ignored,
	 * so this can return 0 where equals is false.
	 */
	public int compareTo(EPPObj o) {
		if (iD == null || o.getID() == null)
			return (iD == null ? 0 : 1) - (o.getID() == null ? 0 : 1);
		return iD.compareTo(o.getID());
	}
	
	
}
