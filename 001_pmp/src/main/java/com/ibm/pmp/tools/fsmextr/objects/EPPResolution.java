/*
 * Holds one resolution, identified by its name, and turns it into commands that create a formats
 * package and a stereotyped class inside it. An instance built from an existing UML constraint
 * keeps that constraint, its name and the dual authorization flag read from the resolution
 * stereotype. Ordering, equality and hashing all depend on the name alone, so two resolutions with
 * the same name are equal whatever their flag.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.uml2.uml.Constraint;

public class EPPResolution implements Comparable<EPPResolution> {
	
	/* Contains a reference to the Resolution Constraint if it exists */
	private Constraint umlConstraint;
	
	/* Stereotype names */
	public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"));
	public static final String qualifiedStereotypeName_Alert = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_ALERT"));
	public static final String qualifiedStereotypeName_ISF_Relationship = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_ISF_FORMAT"));
			
	/* Property Values */
	private String name;
	private String documentation;
	private String dualAuthorizationFlag;
			
	
	public EPPResolution(FormatDTO formatDTO){
		
	}

	public EPPResolution(Constraint constraint){
		
		this.umlConstraint = constraint;
		
		// The constraint name becomes the identity used by compareTo, equals and hashCode.
		this.name = constraint.getName();
				
		// Find the value of the attribute with the name Dual Authorization
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_DualAuthorizationFlag");
		// The cast assumes the stereotype value is a String; any other type fails here with a
		// ClassCastException.
		this.dualAuthorizationFlag = (String) CommonModelUtil.getStereotypePropertyValue(constraint, qualifiedStereotypeName, attributeName);
		
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EPPResolution oThat) {
		
		if ( this == oThat ) {
			return 0;
		}
		
		int comparison = 0;
		
		// Null names sort first, and two nulls tie. Otherwise names compare as strings, so "Alpha"
		// sorts before "Beta".
		if ( this.name != null && oThat.name != null ){
			comparison = this.name.compareTo(oThat.name);
		} else if ( this.name == null ) {
			comparison = (oThat.name == null) ? 0 : -1;
		} else {
			comparison = 1;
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
		EPPResolution other = (EPPResolution) obj;
		if (this.name == null) {
			if (other.name != null)
				return false;
		} else if (!this.name.equals(other.name))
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

	
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain domain, CreateEPPElementCommand previousCommand) {	

		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(domain, Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_COMPOSITE"));			
		
		// Create the formats package
		CreateEPPElementCommand createFormatsPackageCommand = new CreateEPPElementCommand( domain,
																Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_PACKAGE"), 
																null,
																previousCommand,
																UMLElementTypes.PACKAGE, 
																Messages.getString("ImportConfigData.PACKAGE_LOCATION_FORMATS"), 
																null,
																null);
		// The package gets no stereotype and no attributes, takes its name from the formats
		// location message, and is chained to the caller's previous command.
		compositeCommand.add(createFormatsPackageCommand);

		
		// Create the format
		CreateEPPElementCommand createFormatCommand = new CreateEPPElementCommand( domain,
																				Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT"), 
																				null,
																				createFormatsPackageCommand,
																				UMLElementTypes.CLASS, 
																				this.name, 																
																				qualifiedStereotypeName,
																				getSteteoTypeAttributes());
		compositeCommand.add(createFormatCommand);
			
		return compositeCommand;

	}
	

	public Map<String,Object>getSteteoTypeAttributes(){
		 
		Map<String,Object> result = new HashMap<String, Object>();
		
		// The name is stored as given, so a null name becomes a null value for the format
		// description attribute.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_Description"), 
					this.name);		
			
		return result;
		
	}
	
}
