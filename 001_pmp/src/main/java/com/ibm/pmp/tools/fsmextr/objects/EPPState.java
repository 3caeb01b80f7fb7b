/*
 * Wraps one UML state from a state machine model as a value object holding its name, image and
 * alert-flag stereotype values, and turns it back into model-creation commands. The State
 * constructor reads those values off the stereotypes applied to the state, and the setters let
 * callers change them afterwards. equals and hashCode compare the same five values, while
 * compareTo orders by name only. getCreateElementCommand builds a two-step composite: it first
 * creates the formats package, then creates under it a class named after the state, stereotyped
 * with the values from getSteteoTypeAttributes.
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
import org.eclipse.uml2.uml.State;

public class EPPState implements Comparable<EPPState>{

	private static final String copyright = "Licensed materials - Property of Example Vendor  " +
	"5655-FIN " +
	"5724-D96  " +
	"(C) Copyright Example Vendor 2005,2011  " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
/**
 * The three qualified stereotype names are resolved from message keys once, when the class is
 * initialised. The first tags the state itself and the second carries the two alert flags.
 */
public static final String qualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_STATE"));
public static final String qualifiedStereotypeName_Alert = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_ALERT"));
public static final String qualifiedStereotypeName_ISF_Relationship = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_RELATIONAHIP_ISF_FORMAT"));



/**
 * Reference to the source UML state. Only the State constructor sets it, and it is not part of
 * equals, hashCode or compareTo.
 */
private org.eclipse.uml2.uml.State umlState;
private String name;
/**
 * Neither constructor fills this in, so it stays null until setDocumentation is called. It is also
 * left out of equals and hashCode.
 */
private String documentation;
private String image;
private String imageCustomerFileName;
private String customerAlertFlag;
private String operationsAlertFlag;

	
	public EPPState(FormatDTO formatDTO){
		
	}	
	
	/**
	 * The state must be non-null, since its name is read first. The image and custom file name
	 * come from the state stereotype, and the two flags come from the alert stereotype.
	 */
	public EPPState(org.eclipse.uml2.uml.State state){
		 
		this.umlState = state;
		String attributeName = null;
		
		this.name = state.getName();
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Image");
		this.image = CommonModelUtil.getStereotypePropertyValueAsString(state, qualifiedStereotypeName, attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ImageCustomFileName");
		// Unlike the other values, this one is fetched raw and cast. The stored property must
		// therefore be a String or null, or a ClassCastException is thrown.
		this.imageCustomerFileName = (String)CommonModelUtil.getStereotypePropertyValue(state, qualifiedStereotypeName, attributeName);

		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CustomerAlertFlag");
		this.customerAlertFlag = CommonModelUtil.getStereotypePropertyValueAsString(state, qualifiedStereotypeName_Alert, attributeName);
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OperationsAlertFlag");
		this.operationsAlertFlag = CommonModelUtil.getStereotypePropertyValueAsString(state, qualifiedStereotypeName_Alert, attributeName);		
		
		
	}	

	/**
	 * Orders by name alone, using String.compareTo. A null name sorts before any non-null name,
	 * and two null names compare as 0. Equal names give 0 even when equals returns false, so a
	 * sorted set keeps only one of them.
	 */
	public int compareTo(EPPState oThat) {

		if (this == oThat ) return 0;
		 int comparison = 0;
		 
			if (this.name != null && oThat.name != null)
			{
				comparison =  this.name.compareTo(oThat.name);
			}
			else
			{
				comparison = (this.name == null) ? ((oThat.name == null) ? 0 : -1) : 1;
			}
	
		if (comparison != 0) return comparison;
		
		return 0;	
		
	}
	
    /**
     * Folds the five compared values in a fixed order with multiplier 31, and a null value adds 0.
     * With every value null, the result is 1 multiplied by 31 five times, 28629151. The fields
     * match those in equals, so equal objects hash alike.
     */
    @Override
    public int hashCode(){
        int result = 1;
        final int PRIME = 31;
        result = PRIME * result + ((this.operationsAlertFlag == null) ? 0 : this.operationsAlertFlag.hashCode());   
        result = PRIME * result + ((this.customerAlertFlag == null) ? 0 : this.customerAlertFlag.hashCode());
        result = PRIME * result + ((this.imageCustomerFileName == null) ? 0 : this.imageCustomerFileName.hashCode());
        result = PRIME * result + ((this.image == null) ? 0 : this.image.hashCode());
        result = PRIME * result + ((this.name == null) ? 0 : this.name.hashCode());        
      return result;
    }
    
    @Override
    public boolean equals(Object obj){
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      // The classes must match exactly, so a subclass instance is never equal to an EPPState.
      if (getClass() != obj.getClass())
        return false;
      
      
      final EPPState other = (EPPState) obj;
      
      // Each of the five values is compared null-safely. Two nulls count as equal, and the first
      // mismatch returns false.
      if (this.name == null) {
		if (other.name != null)
		  return false;
	  } else if (!this.name.equals(other.name))
		return false;	
      
      if (this.image == null) {
  		if (other.image != null)
  		  return false;
  	  } else if (!this.image.equals(other.image))
  		return false;	      

      if (this.imageCustomerFileName == null) {
  		if (other.imageCustomerFileName != null)
  		  return false;
  	  } else if (!this.imageCustomerFileName.equals(other.imageCustomerFileName))
  		return false;	        
      

      if (this.customerAlertFlag == null) {
  		if (other.customerAlertFlag != null)
  		  return false;
  	  } else if (!this.customerAlertFlag.equals(other.customerAlertFlag))
  		return false;	        
      
      if (this.operationsAlertFlag == null) {
    		if (other.operationsAlertFlag != null)
    		  return false;
    	  } else if (!this.operationsAlertFlag.equals(other.operationsAlertFlag))
    		return false;	             
     
      return true;
    }

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the documentation.
	 */
	public String getDocumentation() {
		return documentation;
	}
	/**
	 * @param documentation The documentation to set.
	 */
	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}
	

	/**
	 * @return Returns the 	image.
	 */
	public String getImage() {
		return image;
	}
	/**
	 * @param  image The  image to set.
	 */
	public void setImage(String  image) {
		this. image =  image;
	}	

	
	/**
	 * @return Returns the 	imageCustomerFileName.
	 */
	public String getImageCustomerFileName() {
		return imageCustomerFileName;
	}
	/**
	 * @param  imageCustomerFileName The  imageCustomerFileName to set.
	 */
	public void setImageCustomerFileName(String  imageCustomerFileName) {
		this. imageCustomerFileName =  imageCustomerFileName;
	}	
	
	/**
	 * @return Returns the 	customerAlertFlag.
	 */
	public String getCustomerAlertFlag() {
		return customerAlertFlag;
	}
	/**
	 * @param  customerAlertFlag The  customerAlertFlag to set.
	 */
	public void setCustomerAlertFlag(String  customerAlertFlag) {
		this. customerAlertFlag =  customerAlertFlag;
	}	

	
	/**
	 * @return Returns the 	operationsAlertFlag.
	 */
	public String getOperationsAlertFlag() {
		return operationsAlertFlag;
	}
	/**
	 * @param  operationsAlertFlag The  operationsAlertFlag to set.
	 */
	public void setOperationsAlertFlag(String  operationsAlertFlag) {
		this. operationsAlertFlag =  operationsAlertFlag;
	}	
		
	
	
	/**
	 * Returns the composite command that creates the formats package and,
	 * inside it, the stereotyped class for this state.
	 * 
	 * The previous command is used as the parent of the package command.
	 */
	public CompositeEMFOperation getCreateElementCommand(TransactionalEditingDomain dom, CreateEPPElementCommand cmd) {
		
		CompositeEMFOperation cmpCmd = new CompositeEMFOperation(dom, Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_COMPOSITE"));
		
		 // Create Package to hold the formats
		CreateEPPElementCommand parentPkgCmd = new CreateEPPElementCommand(dom, 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT_PACKAGE"),
				  null,
				  cmd,
				  UMLElementTypes.PACKAGE,
				  Messages.getString("ImportConfigData.PACKAGE_LOCATION_FORMATS"),	
				  null,
				  null);		
		
		// add as first
		cmpCmd.add(parentPkgCmd);		
		
		// now the class for this state inside the package
		CreateEPPElementCommand clusterPkgCmd = new CreateEPPElementCommand(dom, 
				 			Messages.getString("EPP_COMMAND_LABEL_CREATE_FORMAT"),
				 			null,
				 			parentPkgCmd,
				 			UMLElementTypes.CLASS,
				 			name,
				 			qualifiedStereotypeName,
				 			getSteteoTypeAttributes());
		cmpCmd.add(clusterPkgCmd);	
				
		// done
		return cmpCmd;		
		
	}
	

	 
	/**
	 * Only the image value goes into the map, so the created class receives just that one
	 * stereotype property. The custom file name and alert flags are not passed on, and a null
	 * image is stored as a null value, which HashMap accepts.
	 */
	public Map<String, Object> getSteteoTypeAttributes(){
		
		String attributeName = null;
		Map<String, Object> attributes = new HashMap<String, Object>();
		
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Image");
		attributes.put(attributeName, image);
		
		return attributes;
		
	}	
	
}
