/*
 * Holds one service as a name and an ID, and turns it into commands that create a services package
 * and a stereotyped service class inside it. An instance is filled either from a ServiceDTO or
 * from an existing UML class whose ID is read from the service stereotype. compareTo orders by ID
 * alone, while equals and hashCode use both name and ID. As a result, two services that share an
 * ID but differ in name compare as 0 yet are not equal.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.ServiceDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;

public class EPPService implements Comparable<EPPService> {
	
	/* Service stereotype name */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE"));
		
	/* Represents the Service UML Class */
	private org.eclipse.uml2.uml.Class service;
	
	/* Property Values */
	private String name;
	/**
	 * Kept as a String. The DTO constructor converts the DTO id with toPlainString, and the
	 * UML-class constructor reads the ID attribute of the service stereotype.
	 */
	private String iD;
	
	/* List of inbound EPPChannels */
	private List<EPPChannel> inChannels= new ArrayList<EPPChannel>();
	
	public EPPService(ServiceDTO serviceDTO){
		
		this.name = ( serviceDTO.getName() != null ) ? serviceDTO.getName() : null;
		this.iD = ( serviceDTO.getId() != null ) ? serviceDTO.getId().toPlainString() : null;
		
	}

	public EPPService(org.eclipse.uml2.uml.Class service){
		
		this.service = service;
		
		this.name = service.getName();
		
		// Find the value of the attribute with the name ID
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		// The cast assumes the stereotype's ID value is a String; any other type fails here with a
		// ClassCastException.
		this.iD = (String) CommonModelUtil.getStereotypePropertyValue(service, qualifiedStereotypeName, attributeName);
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EPPService oThat) {
		
		if ( this == oThat ) {
			return 0;
		}
		
		int comparison = 0;
		
		// Null IDs sort before non-null ones, and two nulls tie. Otherwise IDs compare as strings,
		// so "100" sorts before "20".
		if ( this.iD != null && oThat.iD != null ){
			comparison = this.iD.compareTo(oThat.iD);
		} else if ( this.iD == null && oThat.iD == null ) {
			comparison = 0;
		} else {
			comparison = ( this.iD == null ) ? -1 : 1;
		}
		
		if ( comparison != 0 ) {
			return comparison;
		}
		
		return 0;
	}
	
	

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.iD == null) ? 0 : this.iD.hashCode());
		return result;
	}



	/* (non-Javadoc)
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
		EPPService other = (EPPService) obj;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
			return false;
		if (this.iD == null) {
			if (other.iD != null)
				return false;
		} else if (!this.iD.equals(other.iD))
			return false;
		return true;
	}



	/**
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
		 * Adds two commands in this order: the services package, chained to the caller's previous
		 * command, then the service class.
		 */
		public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {	

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_COMPOSITE"));			
		
		// Create the services package
		CreateEPPElementCommand createServicesPackageCommand = new CreateEPPElementCommand( domain,
																Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PACKAGE"), 
																null,
																previousCommand,
																UMLElementTypes.PACKAGE, 
																Messages.getString("ImportConfigData.PACKAGE_LOCATION_SERVICES"), 
																null,
																null);
		compositeCommand.add(createServicesPackageCommand);

		// The service class is chained to the package command. It also receives an EPPElementKey
		// built from a list holding the name and then the ID, and either entry may be null.
		compositeCommand.add(new CreateEPPElementCommand(domain, 
															Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE"),
															null,
															createServicesPackageCommand, 
															UMLElementTypes.CLASS, 
															this.name,
															new EPPElementKey(new ArrayList<String>( Arrays.asList(
																	this.name,
																	this.iD))),
															qualifiedStereotypeName,
															getSteteoTypeAttributes()));
			
		return compositeCommand;

	}
	

	public Map<String,Object>getSteteoTypeAttributes(){
		 
		Map<String,Object> result = new HashMap<String, Object>();
		
		// The ID is stored as given, so a null ID yields a null attribute value rather than an
		// empty string.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), 
					this.iD);		
			
		return result;
		
	}
	
}
