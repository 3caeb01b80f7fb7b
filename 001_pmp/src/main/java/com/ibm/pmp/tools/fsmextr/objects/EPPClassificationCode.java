package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

/**
 * Wraps a UML class carrying the classification code stereotype. The class name is the code, and
 * the owning classification scheme package gives the scheme name. Codes sort by scheme, then by
 * name.
 */
public class EPPClassificationCode implements Comparable<EPPClassificationCode> {

	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE"));

	/**
	 * Null when built from a DTO, because only the UML constructor sets it.
	 */
	private org.eclipse.uml2.uml.Class code;

	private String name;
	private String description;
	private String effectiveDate;
	private String expiryDate;
	private String scheme;
	private String sequence;

	/**
	 * Reads the code's values from its stereotype. The scheme name is the one of the scheme package
	 * the caller found the code in.
	 */
	public EPPClassificationCode(org.eclipse.uml2.uml.Class code, String schemeName) {
		this.code = code;
		this.name = code.getName();
		this.scheme = schemeName;

		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description");
		this.description = (String) CommonModelUtil.getStereotypePropertyValue(code, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Sequence");
		this.sequence = (String) CommonModelUtil.getStereotypePropertyValue(code, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDate");
		this.effectiveDate = (String) CommonModelUtil.getStereotypePropertyValue(code, qualifiedStereotypeName, attributeName);
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDate");
		this.expiryDate = (String) CommonModelUtil.getStereotypePropertyValue(code, qualifiedStereotypeName, attributeName);
	}

	/**
	 * Builds the code from a CLASSIFICATION row, with no UML class behind it. The row's ID is not
	 * kept: getId numbers the codes when SQL is generated.
	 */
	public EPPClassificationCode(ClassificationDTO classificationDTO) {
		this.name = classificationDTO.getCode() != null ? classificationDTO.getCode() : null;
		this.scheme = classificationDTO.getScheme() != null ? classificationDTO.getScheme() : null;
		this.description = classificationDTO.getDescription() != null ? classificationDTO.getDescription() : null;
		this.sequence = String.valueOf(classificationDTO.getSequence());
		this.effectiveDate = classificationDTO.getEffDate() != null ? classificationDTO.getEffDate().toString() : null;
		this.expiryDate = classificationDTO.getEndDate() != null ? classificationDTO.getEndDate().toString() : null;
	}

	/**
	 * Orders by scheme, then by name. A missing value sorts before a present one.
	 */
	public int compareTo(EPPClassificationCode oThat) {
		if (this == oThat)
			return 0;

		int comparison = 0;
		if (this.scheme != null && oThat.scheme != null) {
			comparison = this.scheme.compareTo(oThat.scheme);
		} else {
			comparison = this.scheme == null ? (oThat.scheme == null ? 0 : -1) : 1;
		}
		if (comparison != 0)
			return comparison;

		if (this.name != null && oThat.name != null) {
			comparison = this.name.compareTo(oThat.name);
		} else {
			comparison = this.name == null ? (oThat.name == null ? 0 : -1) : 1;
		}
		if (comparison != 0)
			return comparison;

		return 0;
	}

	/**
	 * Uses the same six fields as equals, so equal codes get the same generated ID from NextIdMap.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.scheme == null) ? 0 : this.scheme.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.description == null) ? 0 : this.description.hashCode());
		result = prime * result + ((this.sequence == null) ? 0 : this.sequence.hashCode());
		result = prime * result + ((this.effectiveDate == null) ? 0 : this.effectiveDate.hashCode());
		result = prime * result + ((this.expiryDate == null) ? 0 : this.expiryDate.hashCode());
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
		final EPPClassificationCode other = (EPPClassificationCode) obj;
		if (this.scheme == null) {
			if (other.scheme != null)
				return false;
		} else if (!this.scheme.equals(other.scheme))
			return false;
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
		if (this.sequence == null) {
			if (other.sequence != null)
				return false;
		} else if (!this.sequence.equals(other.sequence))
			return false;
		if (this.effectiveDate == null) {
			if (other.effectiveDate != null)
				return false;
		} else if (!this.effectiveDate.equals(other.effectiveDate))
			return false;
		if (this.expiryDate == null) {
			if (other.expiryDate != null)
				return false;
		} else if (!this.expiryDate.equals(other.expiryDate))
			return false;
		return true;
	}

	/**
	 * The model holds no ID for a code, so one is generated: NextIdMap gives the same number to
	 * equal codes until its counter is reset.
	 */
	public Integer getId() {
		return NextIdMap.getEPPCodeId(this);
	}

	public String getName() {
		return name;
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

	public String getScheme() {
		return scheme;
	}

	public String getSequence() {
		return sequence;
	}

	/**
	 * @return the code UML class, null when built from a DTO
	 */
	public org.eclipse.uml2.uml.Class getCode() {
		return code;
	}

	/**
	 * Creates the scheme package chained to previousCommand, then the code class inside it. The
	 * package command must be added first, because the class command takes its result as
	 * container. Codes of one scheme share the package through the command cache.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages
				.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_CODE_COMPOSITE"));

		CreateEPPElementCommand createSchemePackageCommand = new CreateEPPElementCommand(domain, Messages
				.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_SCHEME"), null, previousCommand, UMLElementTypes.PACKAGE,
				this.scheme, EPPClassificationScheme.qualifiedStereotypeName, null);
		compositeCommand.add(createSchemePackageCommand);

		compositeCommand.add(new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_CODE"),
				null, createSchemePackageCommand, UMLElementTypes.CLASS, this.name, qualifiedStereotypeName,
				getSteteoTypeAttributes()));

		return compositeCommand;
	}

	/**
	 * Keys are the profile attribute names. A missing date is stored as the formatted null date with
	 * its NullDate flag true, as EPPInvolvedParty does.
	 */
	private Map<String, Object> getSteteoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();

		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description"), this.description);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Sequence"), this.sequence);
		String nullDate = CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate());
		if (this.effectiveDate != null && !this.effectiveDate.equals(nullDate)) {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDate"), this.effectiveDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDateNullDate"), false);
		} else {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDate"), nullDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_EffectiveDateNullDate"), true);
		}
		if (this.expiryDate != null && !this.expiryDate.equals(nullDate)) {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDate"), this.expiryDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDateNullDate"), false);
		} else {
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDate"), nullDate);
			result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDateNullDate"), true);
		}

		return result;
	}

}
