/*
 * Holds the fields of one schedule, built either from an extracted SysScheduleDTO or by reading
 * the stereotype properties of a UML class already in the model. getCreateElementCommand turns a
 * DTO-built instance into an EMF operation that creates that class. The operation applies
 * qualifiedStereotypeName and the property map from getSteteoTypeAttributes, whose keys are the
 * same message-resolved names the model-based constructor reads back. equals and hashCode compare
 * every string field but ignore the UML element. compareTo orders by ID alone.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

/**
 * This class services as an auxilary class that holds information about
 * SysSchedule objects that will be persisted in the model. It implements
 * comparable so you can sort an array that contains a collection of
 * EPPSysSchedule objects
 * 
 * 
 */
public class EPPSysSchedule implements Comparable<EPPSysSchedule> {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";

	/**
	 * Resolved once when the class loads. The same qualified name is used both to read properties
	 * from existing classes and to stereotype newly created ones.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_SYSSCHEDULE"));

	/**
	 * Set only by the model-based constructor or setSysSchedule, so it stays null for instances
	 * built from a DTO.
	 */
	private org.eclipse.uml2.uml.Class sysSchedule;

	private String iD;

	private String displayName;

	private String partyID;

	private String openTime;

	private String closeTime;

	private String monFlag;

	private String tueFlag;

	private String wedFlag;

	private String thuFlag;

	private String friFlag;

	private String satFlag;

	private String sunFlag;

	private String type;

	/**
	 * Copies the DTO field by field; the conditional expressions keep null as null rather than
	 * substituting defaults. The UML element is left null, since no model class exists yet for
	 * this schedule.
	 */
	public EPPSysSchedule(SysScheduleDTO sysScheduleDTO) {
		// ID and party ID are converted with toPlainString, so they are stored as strings like
		// every other field.
		this.iD = sysScheduleDTO.getId() != null ? sysScheduleDTO.getId().toPlainString() : null;
		this.partyID = sysScheduleDTO.getPartyId() != null ? sysScheduleDTO.getPartyId().toPlainString() : null;
		this.openTime = sysScheduleDTO.getOpenTime() != null ? sysScheduleDTO.getOpenTime() : null;
		this.closeTime = sysScheduleDTO.getCloseTime() != null ? sysScheduleDTO.getCloseTime() : null;
		this.monFlag = sysScheduleDTO.getMonFlag() != null ? sysScheduleDTO.getMonFlag() : null;
		this.tueFlag = sysScheduleDTO.getTueFlag() != null ? sysScheduleDTO.getTueFlag() : null;
		this.wedFlag = sysScheduleDTO.getWedFlag() != null ? sysScheduleDTO.getWedFlag() : null;
		this.thuFlag = sysScheduleDTO.getThuFlag() != null ? sysScheduleDTO.getThuFlag() : null;
		this.friFlag = sysScheduleDTO.getFriFlag() != null ? sysScheduleDTO.getFriFlag() : null;
		this.satFlag = sysScheduleDTO.getSatFlag() != null ? sysScheduleDTO.getSatFlag() : null;
		this.sunFlag = sysScheduleDTO.getSunFlag() != null ? sysScheduleDTO.getSunFlag() : null;
		this.type = sysScheduleDTO.getType() != null ? sysScheduleDTO.getType() : null;
		// The display name is the localized schedule label, an underscore and the ID. For example,
		// ID 42 gives "<label>_42". A null ID is concatenated as the text "null".
		this.displayName = Messages.getString("EPP_OBJECT_SCHEDULE_Name") + '_' + iD;

	}

	/**
	 * Rebuilds a schedule from a model class. The display name is taken from the class name, which
	 * getCreateElementCommand sets to displayName. partyID is neither read here nor written by
	 * getSteteoTypeAttributes, so it stays null on this path.
	 */
	public EPPSysSchedule(org.eclipse.uml2.uml.Class sysSchedule) {
		this.sysSchedule = sysSchedule;
		this.displayName = sysSchedule.getName();
		// Each attribute is fetched by its localized property name and cast to String. A property
		// value of another type would throw ClassCastException here.
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		this.iD = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_closeTime");
		this.closeTime = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_openTime");
		this.openTime = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_monFlag");
		this.monFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_tueFlag");
		this.tueFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_wedFlag");
		this.wedFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_thuFlag");
		this.thuFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_friFlag");
		this.friFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_satFlag");
		this.satFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_sunFlag");
		this.sunFlag = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_type");
		this.type = (String) CommonModelUtil.getStereotypePropertyValue(sysSchedule, qualifiedStereotypeName,
				attributeName);

	}

	/**
	 * Returns a hash code for this object.
	 * 
	 * @return Hash code for this object.
	 */
	@Override
	public int hashCode() {
		// Mixes the same thirteen fields that equals compares, in alphabetical order, with the
		// usual 31 multiplier. The UML element is excluded, which keeps hashCode consistent with
		// equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((closeTime == null) ? 0 : closeTime.hashCode());
		result = prime * result + ((displayName == null) ? 0 : displayName.hashCode());
		result = prime * result + ((friFlag == null) ? 0 : friFlag.hashCode());
		result = prime * result + ((iD == null) ? 0 : iD.hashCode());
		result = prime * result + ((monFlag == null) ? 0 : monFlag.hashCode());
		result = prime * result + ((openTime == null) ? 0 : openTime.hashCode());
		result = prime * result + ((partyID == null) ? 0 : partyID.hashCode());
		result = prime * result + ((satFlag == null) ? 0 : satFlag.hashCode());
		result = prime * result + ((sunFlag == null) ? 0 : sunFlag.hashCode());
		result = prime * result + ((thuFlag == null) ? 0 : thuFlag.hashCode());
		result = prime * result + ((tueFlag == null) ? 0 : tueFlag.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((wedFlag == null) ? 0 : wedFlag.hashCode());
		return result;
	}

	/**
	 * Returns <code>true</code> if the given object is a EPPSysSchedule object
	 * and is equivalent to this one. Equivalent if have the same attributes
	 * 
	 * @param obj
	 *            <code>Object</code> The object to compare.
	 * @return <code>true</code> if the input object is an EPPSysSchedule object
	 *         and is equivalent to this one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing runtime classes rather than using instanceof means a subclass instance never
		// equals an EPPSysSchedule.
		if (getClass() != obj.getClass())
			return false;
		// Each field is compared null-safely: two nulls match, and a null never matches a non-null
		// value. partyID takes part here, so a DTO-built schedule with a party ID does not equal
		// the same schedule read back from the model.
		EPPSysSchedule other = (EPPSysSchedule) obj;
		if (closeTime == null) {
			if (other.closeTime != null)
				return false;
		} else if (!closeTime.equals(other.closeTime))
			return false;
		if (displayName == null) {
			if (other.displayName != null)
				return false;
		} else if (!displayName.equals(other.displayName))
			return false;
		if (friFlag == null) {
			if (other.friFlag != null)
				return false;
		} else if (!friFlag.equals(other.friFlag))
			return false;
		if (iD == null) {
			if (other.iD != null)
				return false;
		} else if (!iD.equals(other.iD))
			return false;
		if (monFlag == null) {
			if (other.monFlag != null)
				return false;
		} else if (!monFlag.equals(other.monFlag))
			return false;
		if (openTime == null) {
			if (other.openTime != null)
				return false;
		} else if (!openTime.equals(other.openTime))
			return false;
		if (partyID == null) {
			if (other.partyID != null)
				return false;
		} else if (!partyID.equals(other.partyID))
			return false;
		if (satFlag == null) {
			if (other.satFlag != null)
				return false;
		} else if (!satFlag.equals(other.satFlag))
			return false;
		if (sunFlag == null) {
			if (other.sunFlag != null)
				return false;
		} else if (!sunFlag.equals(other.sunFlag))
			return false;
		if (thuFlag == null) {
			if (other.thuFlag != null)
				return false;
		} else if (!thuFlag.equals(other.thuFlag))
			return false;
		if (tueFlag == null) {
			if (other.tueFlag != null)
				return false;
		} else if (!tueFlag.equals(other.tueFlag))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		if (wedFlag == null) {
			if (other.wedFlag != null)
				return false;
		} else if (!wedFlag.equals(other.wedFlag))
			return false;
		return true;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getFriFlag() {
		return friFlag;
	}

	public void setFriFlag(String friFlag) {
		this.friFlag = friFlag;
	}

	public String getID() {
		return iD;
	}

	public void setID(String id) {
		iD = id;
	}

	public String getMonFlag() {
		return monFlag;
	}

	public void setMonFlag(String monFlag) {
		this.monFlag = monFlag;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getPartyID() {
		return partyID;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getSatFlag() {
		return satFlag;
	}

	public void setSatFlag(String satFlag) {
		this.satFlag = satFlag;
	}

	public String getSunFlag() {
		return sunFlag;
	}

	public void setSunFlag(String sunFlag) {
		this.sunFlag = sunFlag;
	}

	public org.eclipse.uml2.uml.Class getSysSchedule() {
		return sysSchedule;
	}

	public void setSysSchedule(org.eclipse.uml2.uml.Class sysSchedule) {
		this.sysSchedule = sysSchedule;
	}

	public String getThuFlag() {
		return thuFlag;
	}

	public void setThuFlag(String thuFlag) {
		this.thuFlag = thuFlag;
	}

	public String getTueFlag() {
		return tueFlag;
	}

	public void setTueFlag(String tueFlag) {
		this.tueFlag = tueFlag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWedFlag() {
		return wedFlag;
	}

	public void setWedFlag(String wedFlag) {
		this.wedFlag = wedFlag;
	}
	
	/**
	 * prepares the command to create the EPP schedule in the model
	 * 
	 * @param domain
	 *            the editing domain
	 * @param previousCommand
	 *            the previous command(previous step in FSM) that created the
	 *            parent for the EPP elements in this step
	 * @return a composite EMF operation
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain,
			CreateEPPElementCommand previousCommand) {
		// The composite holds a single create command, so callers can append it to a larger
		// operation as one undoable unit.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages
				.getString("EPP_COMMAND_LABEL_CREATE_SCHEDULE_COMPOSITE"));

		// previousCommand is the step that creates the parent element, so that step must run
		// first. The new UML class is named displayName. Its EPPElementKey is the pair
		// [displayName, iD], and it receives the stereotype plus the attribute map below.
		compositeCommand.add(new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_SCHEDULE"),
				null, previousCommand, UMLElementTypes.CLASS, displayName, new EPPElementKey(new ArrayList<String>(Arrays
						.asList(new String[] { displayName, this.iD }))), qualifiedStereotypeName,
				getSteteoTypeAttributes()));

		return compositeCommand;
	}

	/**
	 * returns the steteoType attributes that will be added to the schedule
	 * 
	 * @return the steteoType attributes
	 */
	public Map<String, Object> getSteteoTypeAttributes() {
		// Keys are the same message-resolved property names the model-based constructor reads,
		// which lets a created class be read back into the same field values. Null field values
		// are stored as null entries, which HashMap allows. partyID and displayName are not part
		// of the map.
		Map<String, Object> result = new HashMap<String, Object>();

		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_closeTime"), closeTime);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_openTime"), openTime);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_monFlag"), monFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_tueFlag"), tueFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_wedFlag"), wedFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_thuFlag"), thuFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_friFlag"), friFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_satFlag"), satFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_sunFlag"), sunFlag);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_type"), type);

		return result;
	}

	/**
	 * Compares this object with another EPPSysSchedule based on the ID. A
	 * missing ID is ordered before any present ID.
	 * 
	 * @return an integer indicating if the corresponding object is greater,
	 *         lesser or equals to this
	 */

	public int compareTo(EPPSysSchedule oThat) {

		// The identity check returns 0 without looking at the IDs.
		if (this == oThat)
			return 0;
		int comparison = 0;

		// IDs are compared as strings, not numbers. For example, "10" sorts before "9" because '1'
		// is less than '9'. Two schedules with equal IDs compare as 0 even when their other fields
		// differ.
		if (this.iD != null && oThat.iD != null) {
			comparison = this.iD.compareTo(oThat.iD);
		} else if (this.iD != null) {
			// A null ID sorts first; two null IDs compare as 0.
			comparison = 1;
		} else if (oThat.iD != null) {
			// Only this ID is null here, so this schedule sorts before the other.
			comparison = -1;
		}

		if (comparison != 0) {
			return comparison;
		}
		return 0;
	}
}
