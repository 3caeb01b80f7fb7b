/*
 * Holds one object-value category as a name, an ID and a collection of EPPObjValueKey entries, and
 * turns it into model-creation commands. An instance is filled either from an ObjValueDTO row,
 * which yields exactly one key built from the same row, or from an existing UML class. In the UML
 * case the ID comes from the category stereotype, and the keys come from owned classes that carry
 * the key stereotype. getCreateElementCommand builds a composite that creates the category class
 * first and then adds each key's command, each chained to the category command. Ordering uses only
 * the ID, while equality and hashing use name, ID and keys.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Element;

public class EPPObjValueCategory implements Comparable<EPPObjValueCategory> {
	
	
	// Logger
	private static Logger LOGGER = Logger.getLogger(EPPObjValueCategory.class.getName());
	

	
	/**
	 * Resolved once when the class loads, from the message for the category stereotype; the
	 * UML-class constructor, the create command and getQualifiedStereotypeName all read it.
	 */
	public static final String qualifiedStereotypeName_Category = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY"));
	
	/* Represents the category UML Class */
	private org.eclipse.uml2.uml.Class objValueCategory;
	
	/* Property Values */
	private String iD;
	private String category;
	/**
	 * Starts as an empty ArrayList. The UML-class constructor replaces it with the list from
	 * initKeys, and setKeys can replace it with any collection, including null, which hashCode and
	 * equals both tolerate.
	 */
	private Collection<EPPObjValueKey> keys = new ArrayList<EPPObjValueKey>();
	
	public EPPObjValueCategory(ObjValueDTO objValueDTO){
		
		this.iD = ( objValueDTO.getObjId() != null ) ? objValueDTO.getObjId().toPlainString() : null;
		this.category = ( objValueDTO.getCategory() != null ) ? objValueDTO.getCategory() : null;
		// A category built from a DTO starts with exactly one key, built from the same DTO.
		this.keys.add(new EPPObjValueKey(objValueDTO));
		
	}

	
	public EPPObjValueCategory(org.eclipse.uml2.uml.Class objValueCategory){
		
		this.objValueCategory = objValueCategory;
		
		this.category = objValueCategory.getName();
		
		// Find the value of the attribute with the name ID
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		this.iD = (String) CommonModelUtil.getStereotypePropertyValue(objValueCategory, qualifiedStereotypeName_Category, attributeName);
				
		// Must run after objValueCategory is assigned, because initKeys reads owned elements from
		// that field.
		this.keys = initKeys();
		
	}

	private Collection<EPPObjValueKey> initKeys() {
		
		List<EPPObjValueKey> result = new ArrayList<EPPObjValueKey>();
		
		String qualifiedStereotypeName_Key = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
		
		// Asks for owned elements of type Class that carry the key stereotype; the cast below
		// relies on the call returning only such classes.
		List<Element> ownedElements = CommonModelUtil.getOwnedElements(objValueCategory, org.eclipse.uml2.uml.Class.class, qualifiedStereotypeName_Key );
		
		for( Element elementKey : ownedElements ){
			result.add(new EPPObjValueKey((org.eclipse.uml2.uml.Class)elementKey));
		}
				
		return result;
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EPPObjValueCategory oThat) {
		
		if ( this == oThat ) {
			return 0;
		}
		
		int comparison = 0;
		
		// Null IDs sort before non-null ones, and two nulls tie. IDs compare as strings, so "10"
		// sorts before "9". Name and keys play no part, so two categories with equal IDs compare
		// as 0 even when equals returns false.
		if ( this.iD != null && oThat.iD != null ){
			comparison = this.iD.compareTo(oThat.iD);
		} else if ( this.iD != null ) {
			comparison = 1;
		} else if ( oThat.iD != null ) {
			comparison = -1;
		} else {
			comparison = 0;
		}
		
		if ( comparison != 0 ) {
			return comparison;
		}
		
		return 0;
	}
	
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.category == null) ? 0 : this.category.hashCode());
		result = prime * result + ((this.iD == null) ? 0 : this.iD.hashCode());
		// Keys are hashed as a whole collection. With the ArrayList the constructors create, the
		// same keys in a different order give a different hash and make equals return false.
		result = prime * result + ((this.keys == null) ? 0 : this.keys.hashCode());
		return result;
	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EPPObjValueCategory other = (EPPObjValueCategory) obj;
		if (this.category == null) {
			if (other.category != null)
				return false;
		} else if (!this.category.equals(other.category))
			return false;
		if (this.iD == null) {
			if (other.iD != null)
				return false;
		} else if (!this.iD.equals(other.iD))
			return false;
		if (this.keys == null) {
			if (other.keys != null)
				return false;
		} else if (!this.keys.equals(other.keys))
			return false;
		return true;
	}



	/**
	 * @return the name
	 */
	public String getName() {
		// getName and getCategory read the same field, and setName and setCategory both write it.
		return category;
	}

	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.category = name;
	}

	
	/**
	 * @return the iD
	 */
	public String getID() {
		return iD;
	}

	
	/**
	 * @param id the iD to set
	 */
	public void setID(String id) {
		this.iD = id;
	}

	
	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	
	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	
	/**
	 * @return the keys
	 */
	public Collection<EPPObjValueKey> getKeys() {
		return keys;
	}

	
	/**
	 * @param keys the keys to set
	 */
	public void setKeys(Collection<EPPObjValueKey> keys) {
		this.keys = keys;
	}

	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {	

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_EXTENSION_COMPOSITE"));			
		
		// Create the object value category class
		CreateEPPElementCommand createEPPObjValueCategoryCommand = new CreateEPPElementCommand( domain,
																Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_EXTENSION_CATEGORY"), 
																null,
																previousCommand,
																UMLElementTypes.CLASS, 
																this.category, 																
																qualifiedStereotypeName_Category,
																getStereoTypeAttributes());
		compositeCommand.add(createEPPObjValueCategoryCommand);

		// Each key command receives the category command as its previous command and is added
		// after it, so within the composite the category is created first.
		for( EPPObjValueKey eppObjValueKey : keys ){
			compositeCommand.add(eppObjValueKey.getCreateElementCommand(domain, createEPPObjValueCategoryCommand));
		}
				
		return compositeCommand;

	}
	
	public Map<String,Object>getStereoTypeAttributes(){
		 
		Map<String,Object> result = new HashMap<String, Object>();
		
		// A null ID is stored as an empty string, so the ID attribute always gets a non-null
		// entry.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), 
					(this.iD == null) ? "" : this.iD);
		
		return result;
		
	}
	
	public static String getQualifiedStereotypeName(){
		return qualifiedStereotypeName_Category;
	}

	 
}
