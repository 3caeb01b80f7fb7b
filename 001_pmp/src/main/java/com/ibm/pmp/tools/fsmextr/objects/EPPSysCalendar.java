/*
 * Represents a system calendar entry as a value object that can produce the command creating a
 * matching stereotyped UML class. It can be filled from a calendar DTO or read back from a UML
 * class carrying the system-calendar stereotype. The DTO path converts IDs with toPlainString,
 * fills in a default date and builds the display name from a label plus the ID. The model path
 * reads the class name and stereotype properties instead. equals and hashCode use six values and
 * compareTo uses only the ID, while getSteteoTypeAttributes supplies the values that
 * getCreateElementCommand writes onto the new class.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

public class EPPSysCalendar implements Comparable<EPPSysCalendar>  {
	
	
	private static final String copyright = "Licensed materials - Property of Example Vendor  " +
	"5655-FIN " +
	"5724-D96  " +
	"(C) Copyright Example Vendor 2005,2011  " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";	
	
	/**
	 * Qualified name of the system-calendar stereotype, resolved once at class initialisation. It
	 * is used to read properties in the class constructor and to stereotype the class created by
	 * getCreateElementCommand.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SYSCALENDAR"));

	/**
	 * The UML class this object was read from. It stays null for objects built from a DTO unless
	 * setSysCalendar is called.
	 */
	private org.eclipse.uml2.uml.Class sysCalendar;
	private String iD;
	private String displayName;
	private String partyID;
	private String holiday;
	private String calDate;
	private String description;
	private String typeCode;

	

	
	public EPPSysCalendar(SysCalendarDTO sysCal){
		// Each DTO value is copied only when present, so a missing ID or party ID stays null
		// rather than calling toPlainString on null.
		this.iD = (sysCal.getId()!=null? (sysCal.getId().toPlainString()): null);
		this.partyID = (sysCal.getPartyId()!=null? (sysCal.getPartyId().toPlainString()): null);
		this.holiday = (sysCal.getHoliday()!=null? (sysCal.getHoliday()): null);
		// calDate is the one value this constructor never leaves null. A missing date is replaced
		// by the formatted value of CommonModelUtil.getNullDate().
		this.calDate = (sysCal.getCalDate()!=null? sysCal.getCalDate().toString(): CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()));
		this.description = (sysCal.getDescription()!=null? (sysCal.getDescription()): null);
		this.typeCode = (sysCal.getTypeCode()!=null? (sysCal.getTypeCode()): null);
		// This is built after iD is set, so it carries the converted ID. For iD "42" the name is
		// the label followed by "_42", and a null iD gives the label followed by "_null" through
		// string concatenation.
		this.displayName = Messages.getString("EPP_OBJECT_CALENDAR_Name") + "_" +iD;
		
	}
	
	/**
	 * Reads the display name from the class name and five stereotype properties, while partyID is
	 * not read and stays null. Each raw value is cast, so it must be a String or null, or a
	 * ClassCastException is thrown.
	 */
	public EPPSysCalendar(org.eclipse.uml2.uml.Class sysCalendar){
				
		this.sysCalendar = sysCalendar;
		this.displayName = sysCalendar.getName();	
		
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		this.iD = (String)CommonModelUtil.getStereotypePropertyValue(sysCalendar, qualifiedStereotypeName, attributeName);	
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_holiday");
		this.holiday = (String)CommonModelUtil.getStereotypePropertyValue(sysCalendar, qualifiedStereotypeName, attributeName);	

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_calDate");
		this.calDate = (String)CommonModelUtil.getStereotypePropertyValue(sysCalendar, qualifiedStereotypeName, attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_description");
		this.description = (String)CommonModelUtil.getStereotypePropertyValue(sysCalendar, qualifiedStereotypeName, attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_type");
		this.typeCode = (String)CommonModelUtil.getStereotypePropertyValue(sysCalendar, qualifiedStereotypeName, attributeName);	
		
	}
	
	

    /**
     * Combines the six compared values in a fixed order with multiplier 31, and a null value adds
     * 0. With all six null the result is 31 to the sixth power, 887503681. typeCode and
     * sysCalendar are left out here and in equals, so two calendars differing only in type code
     * are equal and hash alike.
     */
    @Override
    public int hashCode(){
        int result = 1;
        final int PRIME = 31;
        result = PRIME * result + ((this.calDate == null) ? 0 : this.calDate.hashCode());
        result = PRIME * result + ((this.description == null) ? 0 : this.description.hashCode());
        result = PRIME * result + ((this.displayName == null) ? 0 : this.displayName.hashCode());
        result = PRIME * result + ((this.holiday == null) ? 0 : this.holiday.hashCode());
        result = PRIME * result + ((this.iD == null) ? 0 : this.iD.hashCode());
        result = PRIME * result + ((this.partyID == null) ? 0 : this.partyID.hashCode());
      return result;
    }
    
    @Override
    public boolean equals(Object obj){
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      // The classes must match exactly, so subclass instances never compare equal.
      if (getClass() != obj.getClass())
        return false;
      final EPPSysCalendar other = (EPPSysCalendar) obj;
      // Each of the six values is compared null-safely. Two nulls count as equal, and the first
      // mismatch returns false.
      if (this.calDate == null) {
		if (other.calDate != null)
		  return false;
	  } else if (!this.calDate.equals(other.calDate))
		return false;
    if (this.description == null) {
		if (other.description != null)
		  return false;
	  } else if (!this.description.equals(other.description))
		return false;    
    if (this.displayName == null) {
		if (other.displayName != null)
		  return false;
	  } else if (!this.displayName.equals(other.displayName))
		return false;    
    if (this.holiday == null) {
		if (other.holiday != null)
		  return false;
	  } else if (!this.holiday.equals(other.holiday))
		return false;        
    if (this.iD == null) {
		if (other.iD != null)
		  return false;
	  } else if (!this.iD.equals(other.iD))
		return false;          
    if (this.partyID == null) {
		if (other.partyID != null)
		  return false;
	  } else if (!this.partyID.equals(other.partyID))
		return false;          
      return true;
    }
	
	/**
	 * @return Returns the calDate.
	 */
	public String getCalDate() {
		return calDate;
	}
	/**
	 * @param calDate The calDate to set.
	 */
	public void setCalDate(String calDate) {
		this.calDate = calDate;
	}
	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return Returns the typeCode.
	 */
	public String getTypeCode() {
		return typeCode;
	}
	/**
	 * @param typeCode The typeCode to set.
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	/**
	 * @return Returns the displayName.
	 */
	public String getDisplayName() {
		return displayName;
	}
	/**
	 * @param displayName The displayName to set.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	/**
	 * @return Returns the holiday.
	 */
	public String getHoliday() {
		return holiday;
	}
	/**
	 * @param holiday The holiday to set.
	 */
	public void setHoliday(String holiday) {
		this.holiday = holiday;
	}
	
	/**
	 * @return Returns the iD.
	 */
	public String getID() {
		return iD;
	}
	/**
	 * @param id the iD to set.
	 */
	public void setID(String id) {
		iD = id;
	}	
	
	/**
	 * @return Returns the partyID.
	 */
	public String getPartyID() {
		return partyID;
	}
	/**
	 * @param partyID The partyID to set.
	 */
	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}
	
	
	
	/**
	 * @return Returns the calendar.
	 */
	public org.eclipse.uml2.uml.Class getSysCalendar() {
		return sysCalendar;
	}
	/**
	 * @param sysCalendar The calendar to set.
	 */
	public void setSysCalendar(org.eclipse.uml2.uml.Class sysCalendar) {
		this.sysCalendar = sysCalendar;
	}		
	
	/**
	 * Returns the composite command that creates the stereotyped class for this
	 * system calendar, keyed by its display name and ID.
	 * 
	 * The previous command is used as the parent of the class command.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain dom, CreateEPPElementCommand cmd) {
		
		CompositeEMFOperation cmpCmd = new CompositeEMFOperation(dom, Messages.getString("EPP_COMMAND_LABEL_CREATE_CALENDAR_COMPOSITE"));

		
		CreateEPPElementCommand clusterPkgCmd = new CreateEPPElementCommand(dom, 
				 			Messages.getString("EPP_COMMAND_LABEL_CREATE_CALENDAR"),
				 			null,
				 			cmd,
				 			UMLElementTypes.CLASS,
				 			displayName,
				 			new EPPElementKey(new ArrayList<String>(Arrays.asList(displayName,iD))),
				 			qualifiedStereotypeName,
				 			getSteteoTypeAttributes());
		cmpCmd.add(clusterPkgCmd);		

		// done
		return cmpCmd;
		
		
	}
	
	/**
	 * Puts ID, holiday, calendar date and description under their stereotype attribute names.
	 * partyID, typeCode and displayName are not included, and null values are stored as nulls,
	 * which HashMap allows.
	 */
	public Map<String, Object> getSteteoTypeAttributes(){
		
		String attributeName = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		attributes.put(attributeName, iD);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_holiday");
		attributes.put(attributeName, holiday);		
				
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_calDate");
		attributes.put(attributeName, calDate);		
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_description");
		attributes.put(attributeName, description);		
		
		return attributes;
		
	}

	/**
	 * Orders by iD as text, so "10" sorts before "9". A null iD sorts first, and two null iDs
	 * give 0. Equal IDs give 0 even when equals returns false.
	 */
	public int compareTo(EPPSysCalendar oThat) {

		if (this == oThat ) return 0;
		 int comparison = 0;
		 
			if (this.iD != null && oThat.iD != null)
			{
				comparison =  this.iD.compareTo(oThat.iD);
			}
			else if (this.iD == null && oThat.iD == null)
			{
				comparison = 0;
			}
			else
			{
				// Exactly one iD is null here, and that side sorts first.
				comparison = (this.iD == null) ? -1 : 1;
			}
	
		if (comparison != 0) return comparison;
		
		return 0;		
		
	}	
	
}
