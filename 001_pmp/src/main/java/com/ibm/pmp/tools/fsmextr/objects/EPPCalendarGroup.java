package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 *   Contains information related to EPPCalendarGroups parsed as part of parsing the EPP spec, namely a name, id, reference to 
 * the UML Class in memory, implementation of Comparable and overridden equals and hashCode methods. Also
 * has a reference to any calendar or schedule  created as a result of converting a DTO to an EPP object or while parsing the EPP.
 *
 */
public class EPPCalendarGroup  implements Comparable<EPPCalendarGroup>{

	
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " //NON-NLS-1
		+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " //NON-NLS-1
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //NON-NLS-1
		+ "GSA ADP Schedule Contract with IBM Corp."; //NON-NLS-1 

	/* The stereotype for a calendar group */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CALENDAR_GROUP")); //NON-NLS-1


	/**
	 * Reference to UML Class that was obtained by parsing the EPP. This is null if EPP was created via DTO
	 */
	private Class calendarGroup;

	private String iD;
	
	private String name;
	private String description;

	/**
	 * List of SysCalendars 
	 */
	private List<EPPSysCalendar> sysCalendars = new ArrayList<EPPSysCalendar>();

	/**
	 * list of parties 
	 */
	private List<EPPInvolvedParty> parties = new ArrayList<EPPInvolvedParty>();
	
	/**
	 * list of schedules 
	 */
	private List<EPPSysSchedule> sysSchedules = new ArrayList<EPPSysSchedule>();

	/**
	 * Create an EPPCalendarGroup instance based on a DTO wrapper
	 * @param calendarGroupDTOWrapper The DTO wrapper from which to build the EPPCalendarGroup 
	 */
	public EPPCalendarGroup(CalendarGroupDTOWrapper calendarGroupDTOWrapper) {

		// The ID is held as text. toPlainString avoids exponent notation, so a value of 1E+3 is
		// stored as "1000", not "1E+3".
		iD = (calendarGroupDTOWrapper.getId() != null)?calendarGroupDTOWrapper.getId().toPlainString():null;

		name = (calendarGroupDTOWrapper.getName() != null)?calendarGroupDTOWrapper.getName():null;
		description = (calendarGroupDTOWrapper.getDescription() != null)?calendarGroupDTOWrapper.getDescription():null;

		// An instance built from a DTO has no UML class and no parties. Its calendars and
		// schedules keep the DTO order and are not sorted.
		Iterator<SysCalendarDTO> sysCalendarIter = calendarGroupDTOWrapper.getSysCalendarDTOs().iterator();
		while (sysCalendarIter.hasNext()) {
			SysCalendarDTO sysCalendarDTO =  sysCalendarIter.next();
			this.sysCalendars.add(new EPPSysCalendar(sysCalendarDTO));
		}
		
		Iterator<SysScheduleDTO> sysSchedulerIter = calendarGroupDTOWrapper.getSysScheduleDTOs().iterator();
		while (sysSchedulerIter.hasNext()) {
			SysScheduleDTO sysScheduleDTO =  sysSchedulerIter.next();
			this.sysSchedules.add(new EPPSysSchedule(sysScheduleDTO));
		}
	}


	/**
	 * Create an EPPCalendarGroup instance based on a UML Class
	 * @param calendarGroup The UML class from which to build the EPPCalendarGroup 
	 */
	public EPPCalendarGroup(Class calendarGroup) {

		// This field must be set first, because initSysSchedules and initSysCalendars read it
		// rather than taking a parameter.
		this.calendarGroup = calendarGroup;
		// On this path the name comes from the UML class, while the ID and description come from
		// the stereotype properties.
		this.name = this.calendarGroup.getName();

		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_ID");
		this.iD = (String) CommonModelUtil.getStereotypePropertyValue(calendarGroup, qualifiedStereotypeName, attributeName);

		attributeName =  Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_description");
		this.description = (String) CommonModelUtil.getStereotypePropertyValue(calendarGroup, qualifiedStereotypeName, attributeName);
		this.sysSchedules = initSysSchedules();
		this.sysCalendars = initSysCalendars();
		this.parties = initParties(this.calendarGroup);
	}


	/**
	 * @param calendarGroup 
	 * @return list of InvolvedParty objects related to this calendar group
	 */
	private List<EPPInvolvedParty> initParties(Class calendarGroup) {

		String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"); //$NON-NLS-1$
		String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(stereoTypeName);

		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();

		// Only relationships leading to classes with the involved-party stereotype are returned.
		// Each one is cast to Dependency.
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(calendarGroup, Class.class, qualifiedStereoTypeName).iterator();
		while (ownedElementsIterator.hasNext()) {
			Relationship rel = ownedElementsIterator.next();

			// only the first supplier of each dependency is used
			EList suppliers = ((Dependency)rel).getTargets();
			Iterator supplierIterator = suppliers.iterator();
			// A dependency with no targets adds nothing. Any targets after the first are ignored.
			if (supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement) supplierIterator.next();
				results.add(new EPPInvolvedParty((Class)ne, null));
			}
		}

		// Sorted by the parties' natural order, so callers see a stable order regardless of model
		// order.
		java.util.Collections.sort(results);
		return results;
	}		

	
	
	/**
	 * @return list of EPPSysCalendar objects related to this EPP object
	 */
	private List<EPPSysCalendar> initSysCalendars() {

		List<EPPSysCalendar> results = new ArrayList<EPPSysCalendar>();

		Iterator eppCalendarElementsIter = CommonModelUtil.getOwnedElements(calendarGroup, Class.class, EPPSysCalendar.qualifiedStereotypeName).iterator();
		while (eppCalendarElementsIter.hasNext()) {				
			results.add(new EPPSysCalendar((Class) eppCalendarElementsIter.next()));
		}

		// Sorted by the natural order of EPPSysCalendar.
		java.util.Collections.sort(results);
		return results;
	}
	
	/**
	 * @return list EPPO Schedule objects related to this EPP CaLendar Group
	 */
	private List<EPPSysSchedule> initSysSchedules() {

		List<EPPSysSchedule> results = new ArrayList<EPPSysSchedule>();

		Iterator eppScheduleElementsIter = CommonModelUtil.getOwnedElements(calendarGroup, Class.class, EPPSysSchedule.qualifiedStereotypeName).iterator();
		while (eppScheduleElementsIter.hasNext()) {				
			results.add(new EPPSysSchedule((Class) eppScheduleElementsIter.next()));
		}

		// Sorted by the natural order of EPPSysSchedule.
		java.util.Collections.sort(results);
		return results;
	}

	
	
	/**
	 * Calculate hashCode based on name and description for lookup in maps and sets.
	 */
	public int hashCode() {
		// Uses the same fields as equals, name and description, so equal groups hash alike. The ID
		// is not part of the hash.
		final int prime = 31;
		int result = 1;
		
		result = prime * result
				+ ((name == null) ? 0 : name.hashCode());
		result = prime * result
				+ ((description == null) ? 0 : description.hashCode());
		return result;
	}

	/**
	 * Equality based on name and description.
	 */
	public boolean equals(final Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match is required, so a subclass instance never equals a base instance.
		if (getClass() != obj.getClass())
			return false;

		final EPPCalendarGroup other = (EPPCalendarGroup) obj;
		// compareTo orders by iD instead. Hash-based and sorted collections therefore detect
		// duplicates by different keys.
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.description == null) {
			if (other.description != null)
				return false;
		} else if (!this.description.equals(other.description))
			return false;
		return true;
	}

	
	/**
	 * @return the iD
	 */
	public String getiD() {
		return iD;
	}

	/**
	 * @param iD the iD to set
	 */
	public void setiD(String iD) {
		this.iD = iD;
	}
	/**
	 * The name
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}


	/**
	 * The description
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * @return List of SysCalendar objects
	 */
	public List<EPPSysCalendar> getSysCalendars() {
		return sysCalendars;
	}

	/**
	 * @param sysCalendars
	 */
	public void setSysCalendars(List<EPPSysCalendar> sysCalendars) {
		this.sysCalendars = sysCalendars;
	}

	/**
	 * 
	 * @return List of SysSchedule objects
	 */
	public List<EPPSysSchedule> getSysSchedules() {
		return sysSchedules;
	}

	/**
	 * @param sysSchedules
	 */
	public void setSysSchedules(List<EPPSysSchedule> sysSchedules) {
		this.sysSchedules = sysSchedules;
	}

	
	/**
	 * @return List of any EPPInvolvedPartys related to this EPP Calendar Group
	 */
	public List<EPPInvolvedParty> getParties() {
		return parties;
	}

	/**
	 *  @return the reference to UML Class that was obtained by parsing the EPP. This is null if EPP was created via DTO
	 */
	public Class getCalendarGroup() {
		return calendarGroup;
	}
	
	
	/**
	 * Get a composite command required to create the EPPCalendarGroup, the EPPPackage and the 
	 * EPPSysCalendarS and EPPSysScheduleS which it depends upon
	 * 
	 * @param domain
	 * @param previousCommand
	 * @return the composite command
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {

		// Members run in the order added: package, calendar group, all schedules, then all
		// calendars.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_CALENDAR_GROUP_COMPOSITE"));

		final CreateEPPElementCommand createChannelsPackageCommand = new CreateEPPElementCommand(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_CALENDAR_GROUP_PACKAGE"), //$NON-NLS-1$
				null,
				previousCommand,
				UMLElementTypes.PACKAGE,
				Messages.getString("ImportConfigData.PACKAGE_LOCATION_CALENDARGROUPS"),  //$NON-NLS-1$
				null, 
				null);

		compositeCommand.add(createChannelsPackageCommand);

		//The calendar group is created after the package
		final CreateEPPElementCommand createCalendarGroupCommand = new CreateEPPElementCommand(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_CALENDAR_GROUP"),  //$NON-NLS-1$
				null,
				createChannelsPackageCommand,
				UMLElementTypes.CLASS,
				this.name, 
				new EPPElementKey(new ArrayList<String>(Arrays.asList(new String[]{this.name, this.iD }))), 
				qualifiedStereotypeName, 
				getSteteoTypeAttributes()
				);

		compositeCommand.add(createCalendarGroupCommand);

		//Add the schedules
		Iterator sysSchedulesIter = this.sysSchedules.iterator();
		while (sysSchedulesIter.hasNext()) {
			EPPSysSchedule eppSysSchedule = (EPPSysSchedule)sysSchedulesIter.next();
			// Each schedule is chained to the calendar group command, so it is created under the
			// group.
			final CompositeEMFOperation createEPPScheduleCommand = eppSysSchedule.getCreateElementCommand(domain,createCalendarGroupCommand);
			compositeCommand.add(createEPPScheduleCommand);
		}
		
		//Add the calendars
		Iterator sysCalendarIter = this.sysCalendars.iterator();
		while (sysCalendarIter.hasNext()) {
			EPPSysCalendar eppSysCalendar = (EPPSysCalendar)sysCalendarIter.next();
			// Calendars are chained to the group command in the same way as the schedules.
			final CompositeEMFOperation createEPPCalendarCommand = eppSysCalendar.getCreateElementCommand(domain,createCalendarGroupCommand);
			compositeCommand.add(createEPPCalendarCommand);
		}
		
		return compositeCommand;
	}

	
	/**
	 * Returns the map of CalendarGroup stereotype attribute name->value pairs
	 * based on the data in this EPPCalendarGroup
	 * 
	 * @return the map of CalendarGroup stereotype attribute name->value pairs
	 * based on the data in this EPPCalendarGroup
	 */
	public Map<String,Object> getSteteoTypeAttributes() {
		// HashMap accepts null values, so a missing ID or description is passed on as null, not
		// left out.
		Map<String,Object> result = new HashMap<String,Object>();

		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), this.iD);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_description"), this.description);

		return result;
	}


	/**
	 * @param oThat The object to compare to.
	 * @return the comparison of the IDs, or -1 if either ID is missing
	 */
	public int compareTo(final EPPCalendarGroup oThat) {

		// check for identity
		if (this == oThat) {
			return 0;
		}

		int comparison = 0;

		// check the actual data 
		if (this.iD != null && oThat.iD != null) {
			// IDs compare as strings, so "10" sorts before "9". A null ID sorts first, and two
			// null IDs are equal.
			comparison = this.iD.compareTo(oThat.iD);
		} else if (this.iD == null && oThat.iD == null) {
			comparison = 0;
		} else {
			comparison = (this.iD == null) ? -1 : 1;
		}
			
		if (comparison != 0) {
			return comparison;
		}

		return 0;
	}

}
