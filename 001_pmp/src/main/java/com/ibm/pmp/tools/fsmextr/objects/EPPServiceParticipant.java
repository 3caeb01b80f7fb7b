/*
 * Holds one service participant's attribute values and turns them into model-editing commands. An
 * instance is filled either from an import DTO wrapper or from an existing stereotyped UML class.
 * When read from the UML class, the values come from stereotype properties, and the linked
 * channels, services, involved parties and value categories come from owned elements and outgoing
 * dependencies. getCreateElementCommand then nests EMF operations to create the package, the
 * stereotyped class, its value categories and the first linked service, party and channels, each
 * joined by a dependency. Instances order by name only, while equality covers the scalar fields.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.commands.CreateRelationshipCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTOWarpper;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 * This class represents EPPServiceParticipant instance 
 */
public class EPPServiceParticipant implements Comparable<EPPServiceParticipant> {

	// file headers
	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Resolved once when the class loads, from the message key, and used both to read stereotype
	 * properties and to stereotype the class created by getCreateElementCommand.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil
	.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));

	private static Logger logger = Logger.getLogger(EPPServiceParticipant.class.getName());
	
	/**
	 * The UML class this instance was read from. Only the UML constructor or setServiceParticipant
	 * sets it, so it stays null for instances built from a DTO wrapper, and the init helpers must
	 * not run on those.
	 */
	private org.eclipse.uml2.uml.Class serviceParticipant;
	
	// local members
	private EPPObj eppObject;

	private String iD;
	
	private String objID;
	
	private String name;
	
	private String role;
	
	private String rank;

	private String procDate;
	
	private String openTime;
	
	private String closeTime;
	
	/**
	 * Set to "1" by the UML constructor but left null by the DTO constructor. It takes part in
	 * equals and hashCode, so a DTO-built and a UML-built participant with identical data still
	 * differ.
	 */
	private String auditSequence;

	private String objType;

	private String objStatus;

	private String objSubtype;

	private String objClass;

	private String objMasterFlag;

	/**
	 * Direction flags passed to initChannels: true selects the incoming relationship stereotype,
	 * false the outgoing one.
	 */
	private static boolean IN_Channel = true;

	private static boolean OUT_Channel = false;

	/**
	 * These lists start empty. The DTO constructor appends to them, while the UML constructor
	 * replaces each one with a freshly built list.
	 */
	private List<EPPObjValueCategory> objValues = new ArrayList<EPPObjValueCategory>();

	private List<EPPChannel> inChannels = new ArrayList<EPPChannel>();

	private List<EPPChannel> outChannels = new ArrayList<EPPChannel>();

	private List<EPPService> services = new ArrayList<EPPService>();

	private List<EPPInvolvedParty> parties = new ArrayList<EPPInvolvedParty>();

	/**
	 * Constructor
	 */
	public EPPServiceParticipant(SvcParticipantDTOWarpper svcParticipantDTOWarpper) {
		
		// The null checks that yield null simply copy the value. Only the numeric ids and the
		// three time values are converted.
		this.name = svcParticipantDTOWarpper.getName() != null ? svcParticipantDTOWarpper.getName()
				: null;
		
		// Numeric ids are stored through toPlainString, so a value such as 1E+3 is kept as "1000"
		// rather than in exponent form.
		this.iD = svcParticipantDTOWarpper.getId() != null ? svcParticipantDTOWarpper.getId()
				.toPlainString() : null;
		
		this.objID = svcParticipantDTOWarpper.getObjId() != null ? svcParticipantDTOWarpper.getObjId()
				.toPlainString() : null;
				
		this.role = svcParticipantDTOWarpper.getRole() != null ? svcParticipantDTOWarpper.getRole()
				: null;
								
		this.rank = svcParticipantDTOWarpper.getRank() != null ? svcParticipantDTOWarpper.getRank()
				: null;

		// A missing date or time is stored as the formatted null-date timestamp, not as null.
		// getSteteoTypeAttributes recognises that exact string for procDate and marks the date as
		// null in the model.
		this.procDate = svcParticipantDTOWarpper.getProcDate() != null ? svcParticipantDTOWarpper.getProcDate()
				.toString() : CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate());
		
		this.openTime = svcParticipantDTOWarpper.getOpenTime() != null ? svcParticipantDTOWarpper.getOpenTime()
				.toString() : CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate());
		
		this.closeTime = svcParticipantDTOWarpper.getCloseTime() != null ? svcParticipantDTOWarpper.getCloseTime()
				.toString() : CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate());
		
		
		this.rank = svcParticipantDTOWarpper.getRank() != null ? svcParticipantDTOWarpper.getRank()
				: null;

		this.objType = svcParticipantDTOWarpper.getType() != null ? svcParticipantDTOWarpper.getType()
				: null;

		this.objStatus = svcParticipantDTOWarpper.getStatus() != null ? svcParticipantDTOWarpper.getStatus()
				: null;

		this.objSubtype = svcParticipantDTOWarpper.getSubType() != null ? svcParticipantDTOWarpper.getSubType()
				: null;

		this.objClass = svcParticipantDTOWarpper.getObjClass() != null ? svcParticipantDTOWarpper.getObjClass()
				: null;

		this.objMasterFlag = svcParticipantDTOWarpper.getMasterFlag() != null ? svcParticipantDTOWarpper.getMasterFlag()
				: null;

		// Each object-value DTO becomes one value category, in the DTO's order. Unlike the UML
		// path, this list is not sorted.
		for (ObjValueDTO objValueDTO : svcParticipantDTOWarpper.getObjValueDTOs()){
			this.objValues.add(new EPPObjValueCategory(objValueDTO));
		}

			// The DTO path yields at most one service, one party, one incoming and one outgoing
			// channel, which matches getCreateElementCommand using only the first element of each
			// list.
			if ( svcParticipantDTOWarpper.getServiceDTO() != null){
				this.services.add(new EPPService(svcParticipantDTOWarpper.getServiceDTO()));				
			}
			
			if ( svcParticipantDTOWarpper.getPartyDTOWrapper()!= null){
				this.parties.add(new EPPInvolvedParty(svcParticipantDTOWarpper.getPartyDTOWrapper()));				
			}
			
			if ( svcParticipantDTOWarpper.getChannelIN_DTO() != null){
				this.inChannels.add(new EPPChannel(svcParticipantDTOWarpper.getChannelIN_DTO()));
			}

			if ( svcParticipantDTOWarpper.getChannelOUT_DTO() != null){
				this.outChannels.add(new EPPChannel(svcParticipantDTOWarpper.getChannelOUT_DTO()));
			}

	
	}

	
	/**
	 * Constructor
	 * 
	 * @param source the UML class of the service participant
	 */
	public EPPServiceParticipant(org.eclipse.uml2.uml.Class source) {
		// This must be assigned first, because every stereotype property read and every init
		// helper below reads serviceParticipant.
		this.serviceParticipant = source;
		
		// getting EPPObj memeber
		eppObject = new EPPObj(source);
	
		// getting name of the service participant
		name = source.getName();
		
		StringBuilder attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"));
		// Each property is looked up on this class under the participant stereotype by its
		// message-key attribute name and cast to String. No null-date default is substituted here,
		// unlike the DTO constructor.
		this.iD = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		
		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID"));
		this.objID = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());
				
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Role"));
		this.role = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());
								
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Rank"));
		this.rank = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());
		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"));
		this.procDate = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());						

		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OpenTime"));
		this.openTime = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());
		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CloseTime"));
		this.closeTime = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		
		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjType"));
		this.objType = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjStatus"));
		this.objStatus = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		
		
		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjSubtype"));
		this.objSubtype = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		

		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjClass"));
		this.objClass = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		

		attributeName = new StringBuilder(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjMasterFlag"));
		this.objMasterFlag = (String) CommonModelUtil
				.getStereotypePropertyValue(serviceParticipant,
						qualifiedStereotypeName, attributeName.toString());		
				
	    // UML-read participants always start at audit sequence "1".
	    auditSequence = "1";
		
		// The relationship-derived lists are rebuilt in this order, each replacing the empty list
		// created at field declaration.
		inChannels = initChannels(IN_Channel);

		outChannels = initChannels(OUT_Channel);

		services = initServices();
		
		parties = initParties();

		objValues = initObjValues();		
		
	}

	/**
	 * Collects the classes owned by this participant that carry the object-value-category
	 * stereotype and wraps each one. The list keeps the order in which the owned elements are
	 * returned and is not sorted.
	 */
	private List<EPPObjValueCategory> initObjValues() {
		
		List<EPPObjValueCategory> result = new ArrayList<EPPObjValueCategory>();
	
		String qualifiedStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY"));
		
		List<Element> objValueCategoryElements = CommonModelUtil.getOwnedElements(serviceParticipant, org.eclipse.uml2.uml.Class.class, qualifiedStereoTypeName);
		
		for(Element objValueCategoryElement : objValueCategoryElements ){
			result.add(new EPPObjValueCategory((org.eclipse.uml2.uml.Class)objValueCategoryElement));
		}
		
				
		return result;		
	}	
	
	/**
	 * Finds dependencies from this participant whose stereotype matches the requested direction
	 * and whose target is a channel-stereotyped Class, then wraps each target as an EPPChannel.
	 * The result is sorted with EPPChannel's own ordering.
	 */
	private List<EPPChannel> initChannels(boolean channelType) {
		
		List<EPPChannel> results = new ArrayList<EPPChannel>();
		
		String targetQualifiedStereoTypeName = EPPChannel.qualifiedStereotypeName;
		String qualifiedStereoTypeName;
		
		// Compares the flag against IN_Channel, so true means incoming and anything else means
		// outgoing.
		if (channelType == IN_Channel) {
			qualifiedStereoTypeName = EPPChannel.qualifiedStereotypeName_IN_Relationship;
		} else {
			qualifiedStereoTypeName = EPPChannel.qualifiedStereotypeName_OUT_Relationship;
		}
					
		// Dependencies owned by this Classes with stereotype
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(serviceParticipant,
				qualifiedStereoTypeName, org.eclipse.uml2.uml.Class.class, targetQualifiedStereoTypeName, null).iterator();
		
		while (ownedElementsIterator.hasNext()) {

		    Relationship rel = ownedElementsIterator .next();
		    // Every returned relationship is cast to Dependency, so any other relationship kind
		    // would throw ClassCastException here.
		    EList suppliers = ((Dependency)rel).getSuppliers();
		    Iterator supplierIterator = suppliers.iterator();
		    // Only the first supplier of each dependency is used. A dependency with no supplier
		    // adds nothing, and one with several suppliers contributes just one channel.
		    if (supplierIterator.hasNext())
		    {
		    	NamedElement ne =(NamedElement)supplierIterator.next();
		    	results.add(new EPPChannel((org.eclipse.uml2.uml.Class)ne));
		    }						
		}
		
			
		Collections.sort(results);
		
		return results;
		
	}
	
	/**
	 * Collects the service-stereotyped Class targets of this participant's relationships, taking
	 * the first supplier of each dependency, and sorts them.
	 */
	private List<EPPService> initServices() {
		
		List<EPPService> results = new ArrayList<EPPService>();

		String profileName = Messages.getString("PROFILE_NAME");
		String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE");
		// The qualified name is assembled by hand as profile, then two colons, then stereotype.
		// For example, a profile "P" with stereotype "S" gives "P::S".
		String qualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName))
				.append("::").append(stereoTypeName).toString();
	  					
		// Dependencies owned by this Classes with stereotype
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(serviceParticipant,
				org.eclipse.uml2.uml.Class.class, qualifiedStereoTypeName).iterator();
		
		while (ownedElementsIterator.hasNext()) {
	
		    Relationship rel = ownedElementsIterator .next();
		    EList suppliers = ((Dependency)rel).getSuppliers();
		    Iterator supplierIterator = suppliers.iterator();
		    if (supplierIterator.hasNext())
		    {
		    	NamedElement ne =(NamedElement)supplierIterator.next();	    	
		    	results.add(new EPPService((org.eclipse.uml2.uml.Class)ne));
		    }						
		}
				
		Collections.sort(results);
		
		return results;
		
	}

	
	/**
	 * Collects involved parties reached through this participant's relationships whose targets
	 * carry the involved-party stereotype, using the first supplier of each dependency. The result
	 * is sorted with EPPInvolvedParty's ordering.
	 */
	private List<EPPInvolvedParty> initParties() {

		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();
		// Dependencies owned by this ServiceParticipant to involved parties
		
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(serviceParticipant,
				org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName).iterator();
		
		while (ownedElementsIterator.hasNext()) {
	
		    Relationship rel = ownedElementsIterator .next();
		    EList suppliers = ((Dependency)rel).getSuppliers();
		    Iterator supplierIterator = suppliers.iterator();
		    if (supplierIterator.hasNext())
		    {
		    	NamedElement ne =(NamedElement)supplierIterator.next();	    	
		    	// Each party gets a new empty list as its second argument, so no further data is
		    	// passed to it at this point.
		    	results.add(new EPPInvolvedParty((org.eclipse.uml2.uml.Class)ne, new ArrayList()));
		    }						
		}
	
	
		
	
		Collections.sort(results);
		
		return results;
	}

	

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EPPServiceParticipant oThat) {

		// simple case: same object
		if (this == oThat) {
			return 0;
		}

		// Ordering uses the name only. A null name sorts before any non-null name, and two null
		// names compare as equal.
		int comparison;

		// try by name
		if ((this.name != null) && (oThat.name != null)) {
			// String.compareTo orders by UTF-16 code units, so the ordering is case-sensitive:
			// "Zeta" sorts before "alpha" because 'Z' is below 'a'.
			comparison = this.name.compareTo(oThat.name);
		} else if (this.name == null) {
			// one of the names is null...
			comparison = (oThat.name == null) ? 0 : -1;
		} else {
			comparison = 1;
		}

		if (comparison != 0) {
			return comparison;
		}

		// Participants with the same name compare as 0 even when their ids differ. The ordering is
		// therefore not consistent with equals, and a sorted set or map would keep only one of
		// them.
		return 0;
	}

	@Override
	public int hashCode() {
		// Combines the same fifteen fields that equals compares, using the usual multiply-by-31
		// scheme, so equal objects hash alike. The four lists and serviceParticipant are left out.
		// Because every field has a setter, changing one while the object sits in a hash-based
		// collection makes it unfindable there.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((auditSequence == null) ? 0 : auditSequence.hashCode());
       	result = prime * result + ((closeTime == null) ? 0 : closeTime.hashCode());
		result = prime * result + ((eppObject == null) ? 0 : eppObject.hashCode());
		result = prime * result + ((iD == null) ? 0 : iD.hashCode());
		result = prime * result + ((objID == null) ? 0 : objID.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
       	result = prime * result + ((openTime == null) ? 0 : openTime.hashCode());
       	result = prime * result + ((procDate == null) ? 0 : procDate.hashCode());
       	result = prime * result + ((rank == null) ? 0 : rank.hashCode());
		result = prime * result + ((role == null) ? 0 : role.hashCode());
		
		result = prime * result + ((objType == null) ? 0 : objType.hashCode());
		result = prime * result + ((objStatus == null) ? 0 : objStatus.hashCode());
		result = prime * result + ((objSubtype == null) ? 0 : objSubtype.hashCode());
		result = prime * result + ((objClass == null) ? 0 : objClass.hashCode());
		result = prime * result + ((objMasterFlag == null) ? 0 : objMasterFlag.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass is never equal to an
		// instance of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// Fields are compared in turn, with two nulls counting as a match, and the first mismatch
		// returns false. The child lists and serviceParticipant are ignored, so participants with
		// different channels or services can still be equal.
		EPPServiceParticipant other = (EPPServiceParticipant) obj;
       	if (auditSequence == null) {
      		if (other.auditSequence != null) {
      			return false;
      		}
      	} else if (!auditSequence.equals(other.auditSequence)) {
      		return false;
      	}		
       	if (closeTime == null) {
      		if (other.closeTime != null) {
      			return false;
      		}
      	} else if (!closeTime.equals(other.closeTime)) {
      		return false;
      	}		
		if (eppObject == null) {
			if (other.eppObject != null) {
				return false;
			}
		} else if (!eppObject.equals(other.eppObject)) {
			return false;
		}
		if (iD == null) {
			if (other.iD != null) {
				return false;
			}
		} else if (!iD.equals(other.iD)) {
			return false;
		}
		if (objID == null) {
			if (other.objID != null) {
				return false;
			}
		} else if (!objID.equals(other.objID)) {
			return false;
		}

		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
       	if (openTime == null) {
      		if (other.openTime != null) {
      			return false;
      		}
      	} else if (!openTime.equals(other.openTime)) {
      		return false;
      	}		
       	if (procDate == null) {
      		if (other.procDate != null) {
      			return false;
      		}
      	} else if (!procDate.equals(other.procDate)) {
      		return false;
      	}		
       	if (rank == null) {
      		if (other.rank != null) {
      			return false;
      		}
      	} else if (!rank.equals(other.rank)) {
      		return false;
      	}		
		if (role == null) {
			if (other.role != null) {
				return false;
			}
		} else if (!role.equals(other.role)) {
			return false;
		}
		
		if (objType == null) {
			if (other.objType != null) {
				return false;
			}
		} else if (!objType.equals(other.objType)) {
			return false;
		}
		
		if (objStatus == null) {
			if (other.objStatus != null) {
				return false;
			}
		} else if (!objStatus.equals(other.objStatus)) {
			return false;
		}

		if (objSubtype == null) {
			if (other.objSubtype != null) {
				return false;
			}
		} else if (!objSubtype.equals(other.objSubtype)) {
			return false;
		}
		
		if (objClass == null) {
			if (other.objClass != null) {
				return false;
			}
		} else if (!objClass.equals(other.objClass)) {
			return false;
		}

		if (objMasterFlag == null) {
			if (other.objMasterFlag != null) {
				return false;
			}
		} else if (!objMasterFlag.equals(other.objMasterFlag)) {
			return false;
		}
		
		return true;
	}
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getProcDate() {
		return procDate;
	}

	public void setProcDate(String procDate) {
		this.procDate = procDate;
	}

	public String getObjMasterFlag() {
		return objMasterFlag;
	}

	public void setObjMasterFlag(String objMasterFlag) {
		this.objMasterFlag = objMasterFlag;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}


	/**
	 * This and the other list getters return the internal list itself, so a caller that adds to or
	 * removes from it changes what getCreateElementCommand will create.
	 */
	public List<EPPObjValueCategory> getObjValues() {
		return this.objValues;
	}

	public void setObjValues(List<EPPObjValueCategory> objValues) {
		this.objValues = objValues;
	}

	public List<EPPChannel> getInChannels() {
		return this.inChannels;
	}

	
	public List<EPPChannel> getOutChannels() {
		return this.outChannels;
	}
	
	public List<EPPService> getServices() {
		return this.services;
	}

	public void setServices(List<EPPService> services) {
		this.services = services;
	}

	public List<EPPInvolvedParty> getParties() {
		return parties;
	}

	public void setParties(List<EPPInvolvedParty> parties) {
		this.parties = parties;
	}
	
	public org.eclipse.uml2.uml.Class  getServiceParticipant() {
		return serviceParticipant;
	}

	public void setServiceParticipant(org.eclipse.uml2.uml.Class serviceParticipant) {
		this.serviceParticipant = serviceParticipant;
	}	
	
	public EPPObj getEPPObject() {
		return eppObject;
	}

	public void setEPPObject(EPPObj eppObject) {
		this.eppObject = eppObject;
	}


	public String getAuditSequence() {
		return auditSequence;
	}

	public void setAuditSequence(String auditSequence) {
		this.auditSequence = auditSequence;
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
	
	public String getID() {
		return iD;
	}

	public void setID(String id) {
		this.iD = id;
	}
	
	public String getObjID() {
		return objID;
	}

	public void setObjID(String objID) {
		this.objID = objID;
	}
		
	/**
	 * Builds one composite operation that creates the participant and its links when executed.
	 * Children run in the order they are added: package, participant class, value categories, then
	 * each linked element followed by its dependency. That order puts each dependency after both
	 * of its ends. Only element 0 of the service, party and channel lists is used, even when the
	 * UML path found more.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, 
			CreateEPPElementCommand previousCommand) {
		
		
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_COMPOSITE"));
		
		
		// Creates the package named by the configured service-participants location, chained after
		// previousCommand. Its null key suggests it resolves to an existing package if one is
		// present, though that depends on CreateEPPElementCommand.
		CreateEPPElementCommand createSvcParticipantsPackageCommand = new CreateEPPElementCommand(domain, 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_PACKAGE"),
				null,
				previousCommand,
				UMLElementTypes.PACKAGE, 
				Messages.getString("ImportConfigData.PACKAGE_LOCATION_SERVICE_PARTICIPANTS"), null, null);
		
		compositeCommand.add(createSvcParticipantsPackageCommand);		
		
		
		// The participant class is chained to the package command and identified by a key made of
		// name and iD, in that order. It is stereotyped with the participant stereotype and given
		// the values from getSteteoTypeAttributes.
		CreateEPPElementCommand createEPPServiceParticipantCommand = new CreateEPPElementCommand(domain, 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"),
				null,
				createSvcParticipantsPackageCommand,				
				UMLElementTypes.CLASS, 
				name, 
				new EPPElementKey(new ArrayList<String>(Arrays.asList(name, iD))), 
				qualifiedStereotypeName,
				getSteteoTypeAttributes());
		
		compositeCommand.add(createEPPServiceParticipantCommand);
		
		for (EPPObjValueCategory eppServiceParticipantExt : getObjValues()) {		
			
			// Each value category builds its own composite anchored on the participant command, so
			// it is created inside the new class rather than the package.
			CompositeEMFOperation createServiceParticipantExtCommand = eppServiceParticipantExt.getCreateElementCommand(domain, createEPPServiceParticipantCommand);
			compositeCommand.add(createServiceParticipantExtCommand);	
			
		}		
		
		if (!getServices().isEmpty()) {
			// The linked elements are anchored on previousCommand, not on the participant, so they
			// are placed wherever their own getCreateElementCommand decides.
			CompositeEMFOperation createServiceCommand = getServices().get(0).getCreateElementCommand(domain, previousCommand);			
			compositeCommand.add(createServiceCommand);
			// Services and parties are linked by a dependency with no keyword and no stereotype,
			// while the channel links below receive the direction-specific relationship
			// stereotype.
			compositeCommand.add(getCreateRelationshipCommand(domain, createEPPServiceParticipantCommand, createServiceCommand, null, null));
		}
		if (!getParties().isEmpty()) {
			CompositeEMFOperation createInvolvedPartyCommand = getParties().get(0).getCreateElementCommand(domain, previousCommand);			
			compositeCommand.add(createInvolvedPartyCommand);
			compositeCommand.add(getCreateRelationshipCommand(domain, createEPPServiceParticipantCommand, createInvolvedPartyCommand, null, null));
		}
		if (!getInChannels().isEmpty()) {
			CompositeEMFOperation createChannelCommand = getInChannels().get(0).getCreateElementCommand(domain, previousCommand);			
			compositeCommand.add(createChannelCommand);
			compositeCommand.add(getCreateRelationshipCommand(domain, createEPPServiceParticipantCommand, createChannelCommand, null, EPPChannel.qualifiedStereotypeName_IN_Relationship));
		}			
		if (!getOutChannels().isEmpty()) {
			CompositeEMFOperation createChannelCommand = getOutChannels().get(0).getCreateElementCommand(domain, previousCommand);			
			compositeCommand.add(createChannelCommand);
			compositeCommand.add(getCreateRelationshipCommand(domain, createEPPServiceParticipantCommand, createChannelCommand, null, EPPChannel.qualifiedStereotypeName_OUT_Relationship));
		}

		
		return compositeCommand;		
	}

	/**
	 * Wraps a single dependency from the participant to the element created by a child composite.
	 * The dependency carries this participant's iD under the ID attribute name, plus the optional
	 * keyword and stereotype.
	 */
	private CompositeEMFOperation getCreateRelationshipCommand(TransactionalEditingDomain domain,
			CreateEPPElementCommand createEPPServiceParticipantCommand, CompositeEMFOperation createChildCompositeCommand, 
			String keyWord, String qualifiedStereoTypeName) {
		
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_RELATIONSHIP"));
		
		// the element create command is the second child of the composite, after the package command
		CreateEPPElementCommand createTargetCommand = (CreateEPPElementCommand) createChildCompositeCommand.listIterator(1)
				.next();
		
	 	Map<String, Object>	keyValueMap = new HashMap<String, Object>();	
		keyValueMap.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), 
				this.iD);
		
		compositeCommand.add(new CreateRelationshipCommand(domain, 
				keyValueMap,
				createEPPServiceParticipantCommand, 
				createTargetCommand, 
				UMLElementTypes.DEPENDENCY,
				keyWord,
				qualifiedStereoTypeName));
		
		return compositeCommand;
	}

	
	/**
	 * Maps each message-key attribute name to the current field value, and HashMap accepts the
	 * null values that unset fields produce. Only procDate is normalised. openTime and closeTime
	 * are passed through, so on the DTO path they may already hold the null-date string.
	 */
	public Map<String, Object> getSteteoTypeAttributes() {
		
		 Map<String, Object> result = new HashMap<String, Object>();
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"),iD);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID"),objID);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Role"),role);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Rank"),rank);
		 
		 // A null procDate, or one equal to the formatted null-date, takes the else branch. That
		 // branch writes the null-date string and sets the null-date flag to true. Any other
		 // value, for example a real processing date from the DTO, is written unchanged with the
		 // flag false.
		 if (procDate != null && !procDate.equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()) ))
		 {
			 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"),procDate);
			 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDateNullDate"),false);
		 }
		 else
		 {
			 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"),CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()));
			 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDateNullDate"),true);
		 }
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OpenTime"),openTime);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CloseTime"),closeTime);
		 
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjType"),objType);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjStatus"),objStatus);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjSubtype"),objSubtype);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjClass"),objClass);
		 result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjMasterFlag"),objMasterFlag);
		 		 
		 
		 return result;
	}
	
	
	/**
	 * Static access to the same constant, available without an instance.
	 */
	public static String getQualifiedStereotypeName() {
		return qualifiedStereotypeName;
	}
	
}
