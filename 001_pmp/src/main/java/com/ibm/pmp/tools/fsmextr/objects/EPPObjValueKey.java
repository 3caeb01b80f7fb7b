/*
 * Holds one object-value key as a key name, a value and an audit sequence, and turns it into a
 * command that creates a stereotyped UML class. An instance is filled either from an ObjValueDTO
 * row, using its key, small value and audit sequence, or from an existing UML class. In the UML
 * case the class name is the key, and the value and audit sequence are read from the key
 * stereotype. EPPObjValueCategory builds these objects for its keys and chains each key's create
 * command to the category command. Ordering uses key and value, while equality and hashing also
 * include the audit sequence.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

public class EPPObjValueKey implements Comparable<EPPObjValueKey> {
	
	
	// Logger
	private static Logger LOGGER = Logger.getLogger(EPPObjValueKey.class.getName());
	

	
	private static final String qualifiedStereotypeName_Category = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY"));
	/**
	 * Resolved once when the class loads; the UML-class constructor reads stereotype attributes
	 * under this name, and the create command applies it to the new class.
	 */
	private static final String qualifiedStereotypeName_Key = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
	
	/* Represents the Key UML Class */
	private org.eclipse.uml2.uml.Class serviceParticipantExt;
	
	private String key;
	private String value;
	private String auditSeq;
	
	public EPPObjValueKey(ObjValueDTO objValueDTO){
		
		this.key = ( objValueDTO.getKey() != null ) ? objValueDTO.getKey() : null;
		this.value = ( objValueDTO.getSmallValue() != null ) ? objValueDTO.getSmallValue() : null;
		// The audit sequence is kept as a String, taken from toPlainString of the DTO value when
		// that value is present.
		this.auditSeq = ( objValueDTO.getAuditSeq() != null ) ? objValueDTO.getAuditSeq().toPlainString() : null;
		
	}

	
	public EPPObjValueKey(org.eclipse.uml2.uml.Class serviceParticipantExt){
		
		this.serviceParticipantExt = serviceParticipantExt;
		
		// The class name becomes the key, which matches getCreateElementCommand, where the created
		// class is named after the key.
		this.key = serviceParticipantExt.getName();
		
		// Find the value of the attribute with the name Value
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_VALUE");
		// The casts assume the stereotype values are Strings; a property holding another type
		// fails here with a ClassCastException.
		this.value = (String) CommonModelUtil.getStereotypePropertyValue(serviceParticipantExt, qualifiedStereotypeName_Key, attributeName);
		
		// Find the value of the attribute with the name Audit Seq
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AUDIT_SEQ");
		this.auditSeq = (String) CommonModelUtil.getStereotypePropertyValue(serviceParticipantExt, qualifiedStereotypeName_Key, attributeName);
				
	}



	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EPPObjValueKey oThat) {
		
		if ( this == oThat ) {
			return 0;
		}
				
		// Orders by key, then by value. A null field orders before any non-null one.
		int comparison = compareNullable(this.key, oThat.key);
		
		if ( comparison != 0 ) {
			return comparison;
		}
		
		// Reached only when the keys tie. For example, keys "A" and "A" with values null and "x"
		// give -1, so the null value sorts first. The audit sequence is never compared, so two
		// keys that differ only in it compare as 0 although equals returns false.
		comparison = compareNullable(this.value, oThat.value);
		
		if ( comparison != 0 ) {
			return comparison;
		}
		
		return 0;
	}
	
	/**
	 * Returns 0 for two nulls, -1 when only a is null and 1 when only b is null. Otherwise it uses
	 * String.compareTo, so "B" sorts before "a" because upper-case letters come first in UTF-16
	 * order.
	 */
	private static int compareNullable(String a, String b) {
		if ( a == null ) {
			return ( b == null ) ? 0 : -1;
		}
		return ( b == null ) ? 1 : a.compareTo(b);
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
		// Hashes the same three fields that equals compares, so equal keys always get equal
		// hashes.
		result = prime * result + ((this.auditSeq == null) ? 0 : this.auditSeq.hashCode());
		result = prime * result + ((this.key == null) ? 0 : this.key.hashCode());
		result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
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
		EPPObjValueKey other = (EPPObjValueKey) obj;
		if (this.auditSeq == null) {
			if (other.auditSeq != null)
				return false;
		} else if (!this.auditSeq.equals(other.auditSeq))
			return false;
		if (this.value == null) {
			if (other.value != null)
				return false;
		} else if (!this.value.equals(other.value))
			return false;
		if (this.key == null) {
			if (other.key != null)
				return false;
		} else if (!this.key.equals(other.key))
			return false;
		return true;
	}



	/**
	 * @return the name
	 */
	public String getName() {
		return key;
	}

	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.key = name;
	}

	
	/**
	 * @return the key UML class
	 */
	public org.eclipse.uml2.uml.Class getServiceParticipantExt() {
		return serviceParticipantExt;
	}

	
	/**
	 * @param serviceParticipantExt the UML class to set
	 */
	public void setServiceParticipantExt(org.eclipse.uml2.uml.Class serviceParticipantExt) {
		this.serviceParticipantExt = serviceParticipantExt;
	}
	
	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	
	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	
	/**
	 * @return the auditSeq
	 */
	public String getAuditSequence() {
		return auditSeq;
	}

	
	/**
	 * @param auditSequence the auditSeq to set
	 */
	public void setAuditSequence(String auditSequence) {
		this.auditSeq = auditSequence;
	}


	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {	

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_EXTENSION_COMPOSITE"));			
		
		// Create the key class
		CreateEPPElementCommand createEPPServiceParticipantCommand = new CreateEPPElementCommand( domain,
																Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT_EXTENSION_KEY"), 
																null,
																previousCommand,
																UMLElementTypes.CLASS, 
																this.key, 																
																qualifiedStereotypeName_Key,
																getStereoTypeAttributes());
		// The previous command is handed to the key command unchanged; EPPObjValueCategory passes
		// its own category command here.
		compositeCommand.add(createEPPServiceParticipantCommand);
			
		return compositeCommand;

	}
	
	public Map<String,Object>getStereoTypeAttributes(){
		 
		Map<String,Object> result = new HashMap<String, Object>();
		
		// A null value or audit sequence is stored as an empty string, so both attributes always
		// get a non-null entry.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_VALUE"), 
					(this.value == null) ? "" : this.value);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_AUDIT_SEQ"), 
					(this.auditSeq == null) ? "" : this.auditSeq);
		return result;
		
	}
	
	/**
	 * Gives callers the key stereotype name without needing an instance.
	 */
	public static String getQualifiedStereotypeName(){
		return qualifiedStereotypeName_Key;
	}

	 
}
