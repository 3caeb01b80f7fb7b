/*
 * Represents one involved party, built either from a UML class that carries the involved-party
 * stereotype or from a party DTO wrapper, and turns it back into EMF commands that recreate it in
 * a model. The model constructor reads the stereotype attributes, then follows dependencies and
 * owned elements to build parent parties, calendar groups, system schedules and system calendars.
 * It shares one list of visited qualified names so that a cycle in the parent chain ends the
 * recursion. getCreateElementCommand nests the creation commands for the party and everything
 * linked to it, and getRelationshipCommand adds the dependency links between them.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.commands.CreateRelationshipCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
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
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 * EPP Involved Party
 * 
 */
public class EPPInvolvedParty implements Comparable<EPPInvolvedParty> {

	private static final String copyright = "Licensed materials - Property of Example Corp "
			+ " 5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(EPPInvolvedParty.class
			.getName());

	/**
	 * Qualified name of the involved-party stereotype, used both to read attribute values from a
	 * model class and to apply the stereotype when a new class is created.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil
			.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"));

	/**
	 * Source model element; it stays null for parties built from a DTO wrapper, so the init
	 * methods below can only run from the model constructor.
	 */
	private org.eclipse.uml2.uml.Class involvedParty;

	private String name;
	private String iD;
	private String description;
	private String effectiveDate;
	private String expiryDate;

	private String ref_id;
	private String type;
	/**
	 * List of qualified names already visited, shared by reference with every parent built
	 * recursively, so an addition made deep in the chain is seen by all levels.
	 */
	private List<String> ipCycleList;
	/**
	 * Set only when a parent dependency points to a party that is not expanded (already visited,
	 * or no cycle list was given), so that party is kept as an ID rather than as an object.
	 */
	private String parentID;

	/**
	 * These lists start empty because the DTO constructor appends to them; the model constructor
	 * replaces them with the sorted lists returned by the init methods.
	 */
	private List<EPPInvolvedParty> parentParties = new ArrayList<EPPInvolvedParty>();

	private List<EPPCalendarGroup> calendarGroups = new ArrayList<EPPCalendarGroup>();
	private List<EPPSysCalendar> sysCalendars = new ArrayList<EPPSysCalendar>();
	private List<EPPSysSchedule> sysSchedules = new ArrayList<EPPSysSchedule>();

	/**
	 * Reads the scalar values from the stereotype on the given class, then builds the related
	 * objects; ipCycleList should already hold this class's own qualified name if a cycle back to
	 * it is to be caught.
	 */
	public EPPInvolvedParty(org.eclipse.uml2.uml.Class involvedParty,
			List<String> ipCycleList) {

		this.involvedParty = involvedParty;
		this.ipCycleList = ipCycleList;

		this.name = involvedParty.getName();

		String attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Description");
		description = (String) CommonModelUtil.getStereotypePropertyValue(
				involvedParty, qualifiedStereotypeName, attributeName);

		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		iD = (String) CommonModelUtil.getStereotypePropertyValue(involvedParty,
				qualifiedStereotypeName, attributeName);

		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate");
		effectiveDate = (String) CommonModelUtil.getStereotypePropertyValue(
				involvedParty, qualifiedStereotypeName, attributeName);

		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate");
		expiryDate = (String) CommonModelUtil.getStereotypePropertyValue(
				involvedParty, qualifiedStereotypeName, attributeName);

		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_RefId");
		ref_id = (String) CommonModelUtil.getStereotypePropertyValue(
				involvedParty, qualifiedStereotypeName, attributeName);

		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Type");
		type = (String) CommonModelUtil.getStereotypePropertyValue(
				involvedParty, qualifiedStereotypeName, attributeName);

		// involvedParty and ipCycleList are assigned above because every init method reads them;
		// initParties may also set parentID as a side effect.
		parentParties = initParties();
		calendarGroups = initCalendarGroups();
		sysSchedules = initSysSchedules();
		sysCalendars = initSysCalendars();
	}

	/**
	 * Builds the party from DTO data, recursing through the nested parent wrapper until a wrapper
	 * has no parent. No cycle list is used on this path, and the lists are kept in input order,
	 * unsorted.
	 */
	public EPPInvolvedParty(PartyDTOWarpper partyDTOWrapper) {

		this.name = partyDTOWrapper.getName() != null ? partyDTOWrapper.getName() : null;
		// The ID is turned into a string with toPlainString; a null ID stays null, as do the other
		// missing values.
		this.iD = partyDTOWrapper.getId() != null ? partyDTOWrapper.getId().toPlainString() : null;
		this.description = partyDTOWrapper.getDescription() != null ? partyDTOWrapper.getDescription() : null;
		this.effectiveDate = partyDTOWrapper.getEffDate() != null ? partyDTOWrapper.getEffDate().toString() : null;
		this.expiryDate = partyDTOWrapper.getEndDate() != null ? partyDTOWrapper.getEndDate().toString() : null;
		this.ref_id = partyDTOWrapper.getRefId() != null ? partyDTOWrapper.getRefId() : null;
		this.type = partyDTOWrapper.getType() != null ? partyDTOWrapper.getType() : null;
		
		if(partyDTOWrapper.getParentPartyDTOWrapper() != null){
			parentParties.add(new EPPInvolvedParty(partyDTOWrapper.getParentPartyDTOWrapper()));
		}
		
		for (CalendarGroupDTOWrapper calendarGroupDTOWrapper : partyDTOWrapper.getCalendarGroupDTOWrappers()) {
			calendarGroups.add(new EPPCalendarGroup(calendarGroupDTOWrapper));
		}
		
		// Each system calendar and schedule DTO is wrapped in order; the raw iterators need the
		// explicit casts.
		for (java.util.Iterator iter = partyDTOWrapper.getSysCalendarDTOs()
				.iterator(); iter.hasNext();) {

			SysCalendarDTO sysCalendarDTO = (SysCalendarDTO) iter.next();

			sysCalendars.add(new EPPSysCalendar(sysCalendarDTO));
		}

		for (java.util.Iterator iter = partyDTOWrapper.getSysScheduleDTOs()
				.iterator(); iter.hasNext();) {

			SysScheduleDTO sysScheduleDTO = (SysScheduleDTO) iter.next();

			sysSchedules.add(new EPPSysSchedule(sysScheduleDTO));
		}
		
	}

	/**
	 * Follows dependencies from this class to classes with the involved-party stereotype and reads
	 * the first supplier of each as a parent party. A supplier whose qualified name is new is
	 * recorded and expanded recursively; otherwise only its ID is kept in parentID, and a later
	 * skipped supplier overwrites an earlier one.
	 */
	private List<EPPInvolvedParty> initParties() {
		String stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY");
		String qualifiedStereoTypeName = CommonModelUtil
				.getQualifiedStereotypeName(stereoTypeName);

		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();

		for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil
				.getRelationships(involvedParty, org.eclipse.uml2.uml.Class.class,
						qualifiedStereoTypeName).iterator(); ownedElementsIterator
				.hasNext();) {
			Relationship rel = ownedElementsIterator.next();

			// The cast assumes every returned relationship is a Dependency.
			EList suppliers = ((Dependency) rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			// only the first supplier is considered
			if (supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement) supplierIterator.next();

				// The name is added to the shared list before the recursive call, so if A depends
				// on B and B depends back on A, B's constructor finds A listed and stores A's ID
				// instead of recursing again.
				if (ipCycleList != null
						&& !ipCycleList.contains(ne.getQualifiedName())) {
					// Recurse to get all parent parties
					ipCycleList.add(ne.getQualifiedName());
					results.add(new EPPInvolvedParty(
							(org.eclipse.uml2.uml.Class) ne, ipCycleList));
				} else {
					// This branch also runs when ipCycleList is null, so no parent is ever
					// expanded in that case.
					String attributeName = Messages
							.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
					parentID = (String) CommonModelUtil
							.getStereotypePropertyValue(ne,
									qualifiedStereotypeName, attributeName);
				}
			}
		}

		// Sorted by compareTo, which orders parents by their ID strings.
		Collections.sort(results);
		return results;
	}

	/**
	 * Follows dependencies to calendar-group classes and wraps the first supplier of each; no
	 * cycle check is needed because no party is built here.
	 */
	private List<EPPCalendarGroup> initCalendarGroups() {
		String stereoTypeName = Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_CALENDAR_GROUP");
		String qualifiedStereoTypeName = CommonModelUtil
				.getQualifiedStereotypeName(stereoTypeName);

		List<EPPCalendarGroup> results = new ArrayList<EPPCalendarGroup>();

		for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil
				.getRelationships(involvedParty, org.eclipse.uml2.uml.Class.class,
						qualifiedStereoTypeName).iterator(); ownedElementsIterator
				.hasNext();) {
			Relationship rel = ownedElementsIterator.next();

			EList suppliers = ((Dependency) rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			if (supplierIterator.hasNext()) {
				NamedElement ne = (NamedElement) supplierIterator.next();

				results.add(new EPPCalendarGroup((org.eclipse.uml2.uml.Class) ne));
			}
		}

		Collections.sort(results);
		return results;
	}

	@SuppressWarnings("unused")
	private List<EPPCalendarGroup> initCalendarGroups_OLD() {
		List<EPPCalendarGroup> results = new ArrayList<EPPCalendarGroup>();

		for (java.util.Iterator eppCalendarElementsIter = CommonModelUtil
				.getOwnedElements(involvedParty, org.eclipse.uml2.uml.Class.class,
						EPPCalendarGroup.qualifiedStereotypeName).iterator(); eppCalendarElementsIter
				.hasNext();) {
			results.add(new EPPCalendarGroup(
					(org.eclipse.uml2.uml.Class) eppCalendarElementsIter.next()));
		}
		
		Collections.sort(results);
		return results;
	}

	/**
	 * Unlike calendar groups, system calendars are found among the elements this class owns, not
	 * through dependencies.
	 */
	private List<EPPSysCalendar> initSysCalendars() {
		List<EPPSysCalendar> results = new ArrayList<EPPSysCalendar>();

		for (java.util.Iterator eppCalendarElementsIter = CommonModelUtil
				.getOwnedElements(involvedParty, org.eclipse.uml2.uml.Class.class,
						EPPSysCalendar.qualifiedStereotypeName).iterator(); eppCalendarElementsIter
				.hasNext();) {
			results.add(new EPPSysCalendar(
					(org.eclipse.uml2.uml.Class) eppCalendarElementsIter.next()));
		}
		Collections.sort(results);
		return results;
	}

	/**
	 * System schedules are likewise taken from owned elements and then sorted with their own
	 * compareTo.
	 */
	private List<EPPSysSchedule> initSysSchedules() {
		List<EPPSysSchedule> results = new ArrayList<EPPSysSchedule>();

		for (java.util.Iterator eppScheduleElementsIter = CommonModelUtil
				.getOwnedElements(involvedParty, org.eclipse.uml2.uml.Class.class,
						EPPSysSchedule.qualifiedStereotypeName).iterator(); eppScheduleElementsIter
				.hasNext();) {
			results.add(new EPPSysSchedule(
					(org.eclipse.uml2.uml.Class) eppScheduleElementsIter.next()));
		}
		
		Collections.sort(results);
		return results;
	}

	/**
	 * Orders by ID alone, and a null ID sorts first: iD null against "7" gives -1, "7" against
	 * null gives 1, two nulls give 0. Two parties with equal IDs compare as 0 even when other
	 * fields differ.
	 */
	public int compareTo(EPPInvolvedParty oThat) {
		if (this == oThat)
			return 0;

		int comparison = 0;
		if (this.iD != null && oThat.iD != null) {
			comparison = this.iD.compareTo(oThat.iD);
		} else {
			comparison = (this.iD == null) ? (oThat.iD == null ? 0 : -1) : 1;
		}

		if (comparison != 0)
			return comparison;

		return 0;
	}

	/**
	 * Combines the same seven scalar fields that equals checks, with null counted as 0; the model
	 * element and the related lists are left out, so objects equal by equals always share a hash.
	 */
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result
				+ ((this.description == null) ? 0 : this.description.hashCode());
		result = PRIME * result
				+ ((this.iD == null) ? 0 : this.iD.hashCode());
		result = PRIME
				* result
				+ ((this.effectiveDate == null) ? 0 : this.effectiveDate
						.hashCode());
		result = PRIME
				* result
				+ ((this.expiryDate == null) ? 0 : this.expiryDate.hashCode());
		result = PRIME * result
				+ ((this.name == null) ? 0 : this.name.hashCode());
		result = PRIME * result
				+ ((this.ref_id == null) ? 0 : this.ref_id.hashCode());
		result = PRIME * result
				+ ((this.type == null) ? 0 : this.type.hashCode());
		return result;
	}

	/**
	 * Compares description, effective date, ID, expiry date, name, ref_id and type field by field,
	 * treating two nulls as a match; the exact class must match, so a subclass instance is never
	 * equal.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final EPPInvolvedParty other = (EPPInvolvedParty) obj;
		if (this.description == null) {
			if (other.description != null)
				return false;
		} else if (!this.description.equals(other.description))
			return false;
		if (this.effectiveDate == null) {
			if (other.effectiveDate != null)
				return false;
		} else if (!this.effectiveDate.equals(other.effectiveDate))
			return false;
		if (this.iD == null) {
			if (other.iD != null)
				return false;
		} else if (!this.iD.equals(other.iD))
			return false;
		if (this.expiryDate == null) {
			if (other.expiryDate != null)
				return false;
		} else if (!this.expiryDate.equals(other.expiryDate))
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.ref_id == null) {
			if (other.ref_id != null)
				return false;
		} else if (!this.ref_id.equals(other.ref_id))
			return false;
		if (this.type == null) {
			if (other.type != null)
				return false;
		} else if (!this.type.equals(other.type))
			return false;
		return true;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getRef_id() {
		return ref_id;
	}

	public void setRef_id(String ref_id) {
		this.ref_id = ref_id;
	}

	public String getType() {
		return type;
	}

	public String getID() {
		return iD;
	}

	public void setID(String id) {
		this.iD = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<EPPInvolvedParty> getParentParties() {
		return parentParties;
	}

	public void setParentParties(List<EPPInvolvedParty> parentParties) {
		this.parentParties = parentParties;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public List<EPPSysCalendar> getSysCalendars() {
		return sysCalendars;
	}

	public List<EPPSysSchedule> getSysSchedules() {
		return sysSchedules;
	}

	public List<EPPCalendarGroup> getCalendarGroups() {
		return calendarGroups;
	}

	public void setCalendarGroups(List<EPPCalendarGroup> calendarGroups) {
		this.calendarGroups = calendarGroups;
	}

	/**
	 * Builds one composite command: the parties package, this party's class under it, and then the
	 * commands for the first parent, each calendar group, each schedule and each calendar. Because
	 * parents call this same method, the whole parent chain is nested inside. The composite's
	 * order is relied on by getRelationshipCommand.
	 */
	public CompositeEMFOperation getCreateElementCommand(
			TransactionalEditingDomain domain,
			CreateEPPElementCommand previousCommand) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_INVOLVED_PARTY_COMPOSITE"));

		// create INVOLVED_PARTIES package
		CreateEPPElementCommand createInvolvedPartiesPackageCommand = new CreateEPPElementCommand(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_INVOLVED_PARTY_PACKAGE"),
				null,
				previousCommand,
				UMLElementTypes.PACKAGE,
				Messages.getString("ImportConfigData.PACKAGE_LOCATION_PARTIES"),
				null, null);

		// Added first, so it sits at position 0 and the party command sits at position 1.
		compositeCommand.add(createInvolvedPartiesPackageCommand);

		// create INVOLVED_PARTY command
		CreateEPPElementCommand createPartyCommand = new CreateEPPElementCommand(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_INVOLVED_PARTY"),
				null,
				createInvolvedPartiesPackageCommand,
				UMLElementTypes.CLASS,
				name,
				new EPPElementKey(new ArrayList<String>(Arrays.asList(name, iD))),
				qualifiedStereotypeName, getSteteoTypeAttributes());

		// The party class is keyed by the pair of name and ID, and its stereotype values come from
		// getSteteoTypeAttributes.
		compositeCommand.add(createPartyCommand);

		// create Parent Party Command
		if (!getParentParties().isEmpty()) {
			// Only the first parent in sorted order is created and linked; the parent's package
			// and class commands are chained from previousCommand, not from this party.
			CompositeEMFOperation createParentPartyCommand = getParentParties().get(0).getCreateElementCommand(domain, previousCommand);
					
			// The dependency runs from this party to the parent's class command, which
			// getRelationshipCommand takes from position 1 of the parent's composite.
			compositeCommand.add(createParentPartyCommand);

			// create relationship between Involved Party and Parent Party
			compositeCommand.add(getRelationshipCommand(domain,
					createPartyCommand, createParentPartyCommand, null,
					null));
		}

		// create EPPCalendarGroup commands
		for (EPPCalendarGroup eppCalendarGroup : calendarGroups) {
						
			// Each calendar group is created from previousCommand and then linked to this party by
			// a dependency.
			CompositeEMFOperation createEPPCalendarGroupCommand = eppCalendarGroup
					.getCreateElementCommand(domain,
							previousCommand);

			compositeCommand.add(createEPPCalendarGroupCommand);

			// create relationship between Involved Party and Calendar Group
			compositeCommand.add(getRelationshipCommand(domain,
					createPartyCommand, createEPPCalendarGroupCommand, null,
					null));
		}

		// create EPPSysSchedule commands
		for (java.util.Iterator sysSchedulesIter = sysSchedules.iterator(); sysSchedulesIter
				.hasNext();) {
			
			EPPSysSchedule eppSysSchedule = (EPPSysSchedule) sysSchedulesIter.next();
			
			// Schedules get createPartyCommand as their previous command, so they are created
			// relative to this party's class rather than the parties package.
			CompositeEMFOperation createEPPScheduleCommand = eppSysSchedule
					.getCreateElementCommand(domain, createPartyCommand);

			compositeCommand.add(createEPPScheduleCommand);
		}

		// create EPPSysCalendar commands
		for (java.util.Iterator sysCalendarIter = sysCalendars.iterator(); sysCalendarIter
				.hasNext();) {
			
			EPPSysCalendar eppSysCalendar = (EPPSysCalendar) sysCalendarIter.next();
			
			// Calendars are chained from the party command in the same way as schedules, and no
			// relationship is added for either.
			CompositeEMFOperation createEPPCalendarCommand = eppSysCalendar
					.getCreateElementCommand(domain, createPartyCommand);

			compositeCommand.add(createEPPCalendarCommand);
		}

		return compositeCommand;
	}

	/**
	 * Wraps a single dependency creation from the source command to the target element command
	 * taken from the child composite. The keyword and stereotype are passed through, and both are
	 * null at every call in this class.
	 */
	private CompositeEMFOperation getRelationshipCommand(
			TransactionalEditingDomain domain,
			CreateEPPElementCommand createEPPCommand,
			CompositeEMFOperation createChildCompositeCommand, String keyword,
			String qualifiedStereoTypeName) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_RELATIONSHIP"));

		// Takes the second command in the child composite; this requires each child composite to
		// hold its element command at position 1, as this class's own getCreateElementCommand does
		// with the package at 0 and the class at 1.
		CreateEPPElementCommand createTargetCommand = (CreateEPPElementCommand) createChildCompositeCommand
				.listIterator(1).next();

		// The new dependency is tagged with this party's ID under the ID attribute name, even when
		// the target is a calendar group.
		Map<String, Object> keyValueMap = new HashMap<String, Object>();
		keyValueMap.put(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);

		compositeCommand.add(new CreateRelationshipCommand(domain, keyValueMap,
				createEPPCommand, createTargetCommand,
				UMLElementTypes.DEPENDENCY, keyword, qualifiedStereoTypeName));

		return compositeCommand;
	}

	/**
	 * Maps stereotype attribute names to the values written when the class is created. Description
	 * goes under the Format_Description key, and each date gets a companion null-date flag.
	 */
	public Map<String, Object> getSteteoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();

		result.put(
				Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_Description"),
				description);
		result.put(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);
		// A date that is null or equal to the formatted null date is written as the formatted null
		// date with its flag set to true; any other value is written unchanged with the flag
		// false. For example, expiryDate null yields ExpiryDate set to the formatted null date and
		// ExpiryDateNullDate set to true.
		if (effectiveDate != null
				&& !effectiveDate.equals(CommonModelUtil
						.getFormattedTimeStamp(CommonModelUtil.getNullDate())))
			{
				result
						.put(
								Messages
										.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate"),
								effectiveDate);
				result
						.put(
								Messages
										.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDateNullDate"),
								false);
			}
		else {
			// The stored value is never left null, because a missing date is replaced by the
			// formatted null date.
			result
					.put(
							Messages
									.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate"),
							CommonModelUtil.getFormattedTimeStamp(CommonModelUtil
									.getNullDate()));
			result
					.put(
							Messages
									.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDateNullDate"),
							true);
		}
		// Expiry date follows the same rule as the effective date, with its own flag key.
		if (expiryDate != null
				&& !expiryDate.equals(CommonModelUtil
						.getFormattedTimeStamp(CommonModelUtil.getNullDate())))
			{
				result
						.put(
								Messages
										.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate"),
								expiryDate);
				result
						.put(
								Messages
										.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDateNullDate"),
								false);

			}
		else {
			result
					.put(
							Messages
									.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate"),
							CommonModelUtil.getFormattedTimeStamp(CommonModelUtil
									.getNullDate()));
			result
					.put(
							Messages
									.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDateNullDate"),
							true);
		}
		// ref_id and type are written as they are, including null.
		result.put(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_RefId"), ref_id);
		result.put(Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Type"), type);

		return result;
	}

}
