package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.commands.CreateRelationshipCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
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
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;

/**
 * Wrapper class for the UML "Channel" class. A channel is reached from a service participant
 * through a dependency carrying the IN or OUT relationship stereotype, and itself depends on its
 * mapper, its format and its involved party.
 */
public class EPPChannel implements Comparable<EPPChannel> {

	/**
	 * Resolved once when the class loads. The constructor's property reads and the create command
	 * use the channel stereotype; service participants tag their dependencies to a channel with the
	 * IN or OUT relationship stereotype.
	 */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"));
	public static final String qualifiedStereotypeName_IN_Relationship = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_IN_CHANNEL"));
	public static final String qualifiedStereotypeName_OUT_Relationship = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_OUT_CHANNEL"));

	/**
	 * Null when built from a DTO, because only the UML constructor sets it.
	 */
	private org.eclipse.uml2.uml.Class umlChannelClass;

	private String name;
	private String iD;
	private String description;
	private String effectiveDate;
	private String expiryDate;
	private String participant;
	private String inbound;
	private String open;
	private String logRawData;
	private String queueManager;
	private String queueName;
	private String sequence;
	private String ccsid;
	private String encoding;
	private String validateMessage;
	private String validateISF;
	private String master;
	private String transport;
	private String location;
	private String param;

	/**
	 * The UML constructor replaces the lists with sorted ones. The DTO constructor appends to these
	 * empty lists, so each holds at most one element.
	 */
	private List<EPPMapper> mappers = new ArrayList<EPPMapper>();
	private List<EPPFormat> formats = new ArrayList<EPPFormat>();
	private List<EPPInvolvedParty> parties = new ArrayList<EPPInvolvedParty>();

	/**
	 * Constructor
	 * @param channel a class carrying the channel stereotype
	 */
	public EPPChannel(org.eclipse.uml2.uml.Class channel) {
		umlChannelClass = channel;
		name = channel.getName();

		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		iD = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelDescription");
		description = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate");
		effectiveDate = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate");
		expiryDate = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParticipant");
		participant = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);

		// InBound, Open, LogRawData and Master are enumeration properties, and only the literal's
		// name is kept.
		inbound = getLiteralName(channel, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelInBound"));
		open = getLiteralName(channel, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelOpen"));
		logRawData = getLiteralName(channel, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLogRawData"));
		master = getLiteralName(channel, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelMaster"));

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueManager");
		queueManager = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueName");
		queueName = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelSequence");
		sequence = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelCCSID");
		ccsid = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelEncoding");
		encoding = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		// Transport and the two validation flags hold code names of classification schemes.
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateMessage");
		validateMessage = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateISF");
		validateISF = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport");
		transport = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLocation");
		location = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParam");
		param = (String) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);

		// Each list comes back sorted by its element's own ordering.
		mappers = initMappers();
		formats = initFormats();
		parties = initParties();
	}

	/**
	 * Constructor
	 * @param channelDTO the channel read from the database, with its mapper, format and party
	 */
	public EPPChannel(ChannelDTOWarpper channelDTO) {
		// Any field the DTO lacks stays null, and no UML class is attached.
		name = channelDTO.getName() != null ? channelDTO.getName() : null;
		iD = channelDTO.getId() != null ? channelDTO.getId().toPlainString() : null;
		description = channelDTO.getDescription() != null ? channelDTO.getDescription() : null;
		effectiveDate = channelDTO.getEffDate() != null ? channelDTO.getEffDate().toString() : null;
		expiryDate = channelDTO.getEndDate() != null ? channelDTO.getEndDate().toString() : null;
		participant = channelDTO.getParticipant() != null ? channelDTO.getParticipant() : null;
		inbound = channelDTO.getInbound() != null ? channelDTO.getInbound() : null;
		open = channelDTO.getOpen() != null ? channelDTO.getOpen() : null;
		logRawData = channelDTO.getLogData() != null ? channelDTO.getLogData() : null;
		queueManager = channelDTO.getQMgr() != null ? channelDTO.getQMgr() : null;
		queueName = channelDTO.getQName() != null ? channelDTO.getQName() : null;
		sequence = channelDTO.getSequence() != null ? channelDTO.getSequence().toPlainString() : null;
		ccsid = channelDTO.getCcsid() != null ? channelDTO.getCcsid().toPlainString() : null;
		encoding = channelDTO.getEncoding() != null ? channelDTO.getEncoding().toPlainString() : null;
		validateMessage = channelDTO.getValidateMsg() != null ? channelDTO.getValidateMsg().toPlainString() : null;
		validateISF = channelDTO.getValidateIsf() != null ? channelDTO.getValidateIsf().toPlainString() : null;
		master = channelDTO.getMasterFlag() != null ? channelDTO.getMasterFlag() : null;
		transport = channelDTO.getTransport() != null ? channelDTO.getTransport() : null;
		location = channelDTO.getLocation() != null ? channelDTO.getLocation() : null;
		param = channelDTO.getParam() != null ? channelDTO.getParam() : null;

		// The wrapper holds at most one mapper, format and party.
		if (channelDTO.getMapperDTOWrapper() != null) {
			mappers.add(new EPPMapper(channelDTO.getMapperDTOWrapper()));
		}
		if (channelDTO.getFormatDTO() != null) {
			formats.add(new EPPFormat(channelDTO.getFormatDTO()));
		}
		if (channelDTO.getPartyDTOWrapper() != null) {
			parties.add(new EPPInvolvedParty(channelDTO.getPartyDTOWrapper()));
		}
	}

	/**
	 * Returns the name of the enumeration literal held by the attribute, or null when it is unset.
	 */
	private String getLiteralName(org.eclipse.uml2.uml.Class channel, String attributeName) {
		EnumerationLiteral literal = (EnumerationLiteral) CommonModelUtil.getStereotypePropertyValue(channel, qualifiedStereotypeName, attributeName);
		return literal != null ? literal.getName() : null;
	}

	/**
	 * Set up wrapper objects for the "Mapper" classes this channel depends on.
	 */
	private List<EPPMapper> initMappers() {
		List<EPPMapper> results = new ArrayList<EPPMapper>();
		for (NamedElement ne : getSuppliers(EPPMapper.qualifiedStereotypeName)) {
			results.add(new EPPMapper((org.eclipse.uml2.uml.Class) ne));
		}
		Collections.sort(results);
		return results;
	}

	/**
	 * Do the same for the "Format" classes.
	 */
	private List<EPPFormat> initFormats() {
		List<EPPFormat> results = new ArrayList<EPPFormat>();
		for (NamedElement ne : getSuppliers(EPPFormat.qualifiedStereotypeName)) {
			results.add(new EPPFormat((org.eclipse.uml2.uml.Class) ne));
		}
		Collections.sort(results);
		return results;
	}

	/**
	 * Do the same for the involved parties. Each party is built with a fresh empty cycle list.
	 */
	private List<EPPInvolvedParty> initParties() {
		List<EPPInvolvedParty> results = new ArrayList<EPPInvolvedParty>();
		for (NamedElement ne : getSuppliers(EPPInvolvedParty.qualifiedStereotypeName)) {
			results.add(new EPPInvolvedParty((org.eclipse.uml2.uml.Class) ne, new ArrayList<String>()));
		}
		Collections.sort(results);
		return results;
	}

	/**
	 * Follows the plain dependencies from this channel to classes with the given stereotype. Each
	 * dependency adds only its first supplier, and one with no suppliers adds nothing.
	 */
	private List<NamedElement> getSuppliers(String targetQualifiedStereoTypeName) {
		List<NamedElement> results = new ArrayList<NamedElement>();
		Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(umlChannelClass, null, org.eclipse.uml2.uml.Class.class, targetQualifiedStereoTypeName, null).iterator();
		while (ownedElementsIterator.hasNext()) {
			Relationship rel = ownedElementsIterator.next();
			EList suppliers = ((Dependency) rel).getSuppliers();
			Iterator supplierIterator = suppliers.iterator();
			// only look at first supplier.
			if (supplierIterator.hasNext()) {
				results.add((NamedElement) supplierIterator.next());
			}
		}
		return results;
	}

	/**
	 * Orders by ID only. Channels sharing an ID compare as 0 even when equals is false because
	 * another field differs.
	 */
	public int compareTo(EPPChannel oThat) {
		if (this == oThat) return 0;

		int comparison = 0;
		if (iD != null && oThat.iD != null) {
			comparison = iD.compareTo(oThat.iD);
		} else if (iD == null && oThat.iD == null) {
			comparison = 0;
		} else {
			comparison = (iD == null) ? -1 : 1;
		}
		if (comparison != 0) return comparison;

		return 0;
	}

	/**
	 * Uses the same fields as equals. Mappers, formats, parties and the UML class are left out.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((iD == null) ? 0 : iD.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + ((effectiveDate == null) ? 0 : effectiveDate.hashCode());
		result = prime * result + ((expiryDate == null) ? 0 : expiryDate.hashCode());
		result = prime * result + ((participant == null) ? 0 : participant.hashCode());
		result = prime * result + ((inbound == null) ? 0 : inbound.hashCode());
		result = prime * result + ((open == null) ? 0 : open.hashCode());
		result = prime * result + ((logRawData == null) ? 0 : logRawData.hashCode());
		result = prime * result + ((queueManager == null) ? 0 : queueManager.hashCode());
		result = prime * result + ((queueName == null) ? 0 : queueName.hashCode());
		result = prime * result + ((sequence == null) ? 0 : sequence.hashCode());
		result = prime * result + ((ccsid == null) ? 0 : ccsid.hashCode());
		result = prime * result + ((encoding == null) ? 0 : encoding.hashCode());
		result = prime * result + ((validateMessage == null) ? 0 : validateMessage.hashCode());
		result = prime * result + ((validateISF == null) ? 0 : validateISF.hashCode());
		result = prime * result + ((master == null) ? 0 : master.hashCode());
		result = prime * result + ((transport == null) ? 0 : transport.hashCode());
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		result = prime * result + ((param == null) ? 0 : param.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPChannel other = (EPPChannel) obj;
		return equal(name, other.name) && equal(iD, other.iD) && equal(description, other.description)
				&& equal(effectiveDate, other.effectiveDate) && equal(expiryDate, other.expiryDate)
				&& equal(participant, other.participant) && equal(inbound, other.inbound) && equal(open, other.open)
				&& equal(logRawData, other.logRawData) && equal(queueManager, other.queueManager)
				&& equal(queueName, other.queueName) && equal(sequence, other.sequence) && equal(ccsid, other.ccsid)
				&& equal(encoding, other.encoding) && equal(validateMessage, other.validateMessage)
				&& equal(validateISF, other.validateISF) && equal(master, other.master)
				&& equal(transport, other.transport) && equal(location, other.location) && equal(param, other.param);
	}

	/**
	 * A null field matches only null.
	 */
	private static boolean equal(String one, String other) {
		return (one == null) ? other == null : one.equals(other);
	}

	public String getName() {
		return name;
	}

	public String getID() {
		return iD;
	}

	public String getDescription() {
		return description;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getParticipant() {
		return participant;
	}

	public String getInbound() {
		return inbound;
	}

	public String getOpen() {
		return open;
	}

	public String getLogRawData() {
		return logRawData;
	}

	public String getQueueManager() {
		return queueManager;
	}

	public String getQueueName() {
		return queueName;
	}

	public String getSequence() {
		return sequence;
	}

	public String getCcsid() {
		return ccsid;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getValidateMessage() {
		return validateMessage;
	}

	public String getValidateISF() {
		return validateISF;
	}

	public String getMaster() {
		return master;
	}

	public String getTransport() {
		return transport;
	}

	public String getLocation() {
		return location;
	}

	public String getParam() {
		return param;
	}

	/**
	 * Returns the held list itself, so a caller's changes show up here and in
	 * getCreateElementCommand.
	 */
	public List<EPPMapper> getMappers() {
		return mappers;
	}

	public List<EPPFormat> getFormats() {
		return formats;
	}

	public List<EPPInvolvedParty> getParties() {
		return parties;
	}

	/**
	 * Adds, in this order, the channels package and the channel class inside it, then for the first
	 * mapper, the first format and the first party its composite followed by the dependency from
	 * the channel to it. The channel class command stays the second child, which a service
	 * participant's dependency to this channel relies on.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_CHANNEL_COMPOSITE"));

		CreateEPPElementCommand createChannelsPackageCommand = new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_CHANNEL_PACKAGE"), null, previousCommand, UMLElementTypes.PACKAGE, Messages.getString("ImportConfigData.PACKAGE_LOCATION_CHANNELS"), null, null);
		compositeCommand.add(createChannelsPackageCommand);
		// The element key is the pair of name and ID.
		CreateEPPElementCommand createChannelCommand = new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_CHANNEL"), null, createChannelsPackageCommand, UMLElementTypes.CLASS, name, new EPPElementKey(new ArrayList<String>(Arrays.asList(name, iD))), qualifiedStereotypeName, getSteteoTypeAttributes());
		compositeCommand.add(createChannelCommand);
		// The related elements are built against previousCommand, not the channels package
		// command, so each one brings its own package.
		if (!getMappers().isEmpty()) {
			CompositeEMFOperation createMapperCommand = getMappers().get(0).getCreateElementCommand(domain, previousCommand);
			compositeCommand.add(createMapperCommand);
			compositeCommand.add(getRelationshipCommand(domain, createChannelCommand, createMapperCommand));
		}
		if (!getFormats().isEmpty()) {
			CompositeEMFOperation createFormatCommand = getFormats().get(0).getCreateElementCommand(domain, previousCommand);
			compositeCommand.add(createFormatCommand);
			compositeCommand.add(getRelationshipCommand(domain, createChannelCommand, createFormatCommand));
		}
		if (!getParties().isEmpty()) {
			CompositeEMFOperation createPartyCommand = getParties().get(0).getCreateElementCommand(domain, previousCommand);
			compositeCommand.add(createPartyCommand);
			compositeCommand.add(getRelationshipCommand(domain, createChannelCommand, createPartyCommand));
		}
		return compositeCommand;
	}

	/**
	 * Builds one plain dependency from the channel to the element created by the child composite,
	 * tagged with this channel's ID.
	 */
	private CompositeEMFOperation getRelationshipCommand(TransactionalEditingDomain domain, CreateEPPElementCommand createEPPChannelCommand, CompositeEMFOperation createChildCompositeCommand) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_RELATIONSHIP"));
		// Takes the child at index 1 of the child composite, the element create command after its
		// package command.
		CreateEPPElementCommand createTargetCommand = (CreateEPPElementCommand) createChildCompositeCommand.listIterator(1).next();
		Map<String, Object> keyValueMap = new HashMap<String, Object>();
		keyValueMap.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);
		compositeCommand.add(new CreateRelationshipCommand(domain, keyValueMap, createEPPChannelCommand, createTargetCommand, UMLElementTypes.DEPENDENCY, null, null));
		return compositeCommand;
	}

	/**
	 * Keys are the profile attribute names. Null fields are stored as null values, except the
	 * dates, which follow EPPInvolvedParty: a missing date is stored as the formatted null date with
	 * its NullDate flag true.
	 */
	private Map<String, Object> getSteteoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();

		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelDescription"), description);
		String nullDate = CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate());
		if (effectiveDate != null && !effectiveDate.equals(nullDate)) {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate"), effectiveDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDateNullDate"), false);
		} else {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDate"), nullDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_EffeciveDateNullDate"), true);
		}
		if (expiryDate != null && !expiryDate.equals(nullDate)) {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate"), expiryDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDateNullDate"), false);
		} else {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDate"), nullDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ExpiryDateNullDate"), true);
		}
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParticipant"), participant);
		// The enumeration values are written as the literal names read from the database.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelInBound"), inbound);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelOpen"), open);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLogRawData"), logRawData);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelMaster"), master);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueManager"), queueManager);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueName"), queueName);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelSequence"), sequence);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelCCSID"), ccsid);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelEncoding"), encoding);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateMessage"), validateMessage);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelValidateISF"), validateISF);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport"), transport);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLocation"), location);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelParam"), param);

		return result;
	}

}
