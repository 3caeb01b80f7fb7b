package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ValueDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

/**
 * Wraps a UML class carrying the value key stereotype. The class name is the key, and the owning
 * value category package gives the category name. Keys sort by category, then by name.
 */
public class EPPValueKey implements Comparable<EPPValueKey> {

	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY"));

	/* Represents the Key UML Class, null when built from a DTO */
	private org.eclipse.uml2.uml.Class key;

	private String name;
	private String value;
	private String categoryName;

	/**
	 * The class name becomes the key name and the value is read from the key stereotype. The
	 * category name is the one of the category package the caller found the key in.
	 */
	public EPPValueKey(org.eclipse.uml2.uml.Class key, String categoryName) {
		this.key = key;
		this.name = key.getName();
		this.categoryName = categoryName;

		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Key_Value");
		this.value = (String) CommonModelUtil.getStereotypePropertyValue(key, qualifiedStereotypeName, attributeName);
	}

	/**
	 * Builds the key from a VALUE row. Fields left null in the DTO stay null.
	 */
	public EPPValueKey(ValueDTO valueDTO) {
		this.name = (valueDTO.getKey() != null) ? valueDTO.getKey() : null;
		this.value = (valueDTO.getValue() != null) ? valueDTO.getValue() : null;
		this.categoryName = (valueDTO.getCategory() != null) ? valueDTO.getCategory() : null;
	}

	/**
	 * Orders by category name, then by key name. A missing compared value sorts before a present
	 * one.
	 */
	public int compareTo(EPPValueKey oThat) {
		if (this == oThat) {
			return 0;
		}

		int comparison = 0;
		if (this.categoryName != null && oThat.categoryName != null) {
			comparison = this.categoryName.compareTo(oThat.categoryName);
		} else {
			comparison = (this.categoryName == null) ? ((oThat.categoryName == null) ? 0 : -1) : 1;
		}
		if (comparison != 0) {
			return comparison;
		}

		if (this.name != null && oThat.name != null) {
			comparison = this.name.compareTo(oThat.name);
		} else {
			comparison = (this.name == null) ? ((oThat.name == null) ? 0 : -1) : 1;
		}
		if (comparison != 0) {
			return comparison;
		}

		return 0;
	}

	/**
	 * Uses the same three fields as equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.categoryName == null) ? 0 : this.categoryName.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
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
		EPPValueKey other = (EPPValueKey) obj;
		if (this.categoryName == null) {
			if (other.categoryName != null)
				return false;
		} else if (!this.categoryName.equals(other.categoryName))
			return false;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.value == null) {
			if (other.value != null)
				return false;
		} else if (!this.value.equals(other.value))
			return false;
		return true;
	}

	/**
	 * @return the key name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the name of the owning category
	 */
	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Creates the category package chained to previousCommand, then the key class inside it. The
	 * package command must be added first, because the class command takes its result as
	 * container. Keys of one category share the package through the command cache.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages
				.getString("EPP_COMMAND_LABEL_CREATE_VALUE_KEY_COMPOSITE"));

		CreateEPPElementCommand createCategoryPackageCommand = new CreateEPPElementCommand(domain, Messages
				.getString("EPP_COMMAND_LABEL_CREATE_VALUE_CATEGORY"), null, previousCommand, UMLElementTypes.PACKAGE,
				this.categoryName, EPPValueCategory.qualifiedStereotypeName, null);
		compositeCommand.add(createCategoryPackageCommand);

		compositeCommand.add(new CreateEPPElementCommand(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_VALUE_KEY"), null,
				createCategoryPackageCommand, UMLElementTypes.CLASS, this.name, qualifiedStereotypeName,
				getStereoTypeAttributes()));

		return compositeCommand;
	}

	/**
	 * The value is written as is, so a null value stays null.
	 */
	private Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();

		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Key_Value"), this.value);

		return result;
	}

}
