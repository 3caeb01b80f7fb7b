package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;

import org.eclipse.uml2.uml.Model;

/**
 * Application info, including code version, and control data given by the user in the EPP Specification
 * @see Model
 */
public class EPPApplication implements Comparable<EPPApplication>
{

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " // NON-NLS-1
			+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " // NON-NLS-1
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " // NON-NLS-1
			+ "GSA ADP Schedule Contract with IBM Corp."; // NON-NLS-1  

	private String applicationName;
	private String version;

	private EPPDateFieldWrapper effective;
	private EPPDateFieldWrapper refreshAfter;
	

	/** The base location for publishable files associated with this EPP model */
	private String publishLocationBase;

	/**  The actual "EPP Specification" of the application */
	private Model umlModel;

	/** used to get the attribute values */
	public static final String qualifiedStereotypeName = CommonModelUtil
			.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_APPLICATION")); //NON-NLS-1
	public static final String appName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_name"); //NON-NLS-1
	public static final String appVersion = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_version"); //NON-NLS-1
	public static final String appEffective = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestamp"); //NON-NLS-1
	public static final String appRefreshAfter = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_refreshAfterTimestamp"); //NON-NLS-1

	/**
	 * Create application info from the model and initialize attributes by querying for values
	 * of the properties in the standard profile application stereotype
	 * 
	 * @param model The UML model 
	 */
	public EPPApplication(Model model) {

		umlModel = model;
		// The name comes from the model itself, not from the appName stereotype attribute.
		applicationName = model.getName();
		version = (String) CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, appVersion);

		// These flags are unboxed without a null check. The model must therefore carry both
		// properties, or construction fails with a NullPointerException.
		Boolean autoRefreshNullFlag = (Boolean)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_refreshAfterTimestampNull"));
		Boolean autoRefreshDeployFlag = (Boolean)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_refreshAfterTimestampDeploy"));
		String autoRefreshAfter = (String)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, appRefreshAfter);
		
		// Both leading arguments are booleans, so their order matters: the deploy flag comes
		// first, then the null flag, then the timestamp text.
		refreshAfter = new EPPDateFieldWrapper(autoRefreshDeployFlag.booleanValue(),autoRefreshNullFlag.booleanValue(),autoRefreshAfter);

		Boolean effectiveNullFlag = (Boolean)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestampNull"));
		Boolean effectiveDeployFlag = (Boolean)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestampDeploy"));
		// This local shadows the field of the same name, which is why the next line assigns
		// through this.
		String effective = (String)CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, appEffective);
		
		this.effective = new EPPDateFieldWrapper(effectiveDeployFlag.booleanValue(),effectiveNullFlag.booleanValue(),effective);
				
		// Read last and unchecked, so it stays null when the model sets no location.
		publishLocationBase = (String) CommonModelUtil.getStereotypePropertyValue(model, qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_locationBase")); //NON-NLS-1					
	}

	
	/**
	 * @return the application code version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the application name
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * @return the base of the folder structure containing publishable files
	 */
	public String getPublishLocationBase() {
		return publishLocationBase;
	}

	/**
	 * The UML model for the application
	 * 
	 * @return the application's UML model
	 */
	public Model getUmlModel() {
		return umlModel;
	}
	
	/**
	 * 
	 * @return the the point in time that the application code version becomes effective
	 */
	public EPPDateFieldWrapper getEffective() {
		return effective;
	}

	/**
	 * 
	 * @return the the point in time that the configuration packages should be reloaded
	 */
	public EPPDateFieldWrapper getRefreshAfter() {
		return refreshAfter;
	}


	/**
	 * @param oThat The object to compare to.
	 * @return the result of the first attribute comparison that differs; a missing attribute sorts before a present one
	 */
	public int compareTo(final EPPApplication oThat) {

		// check for identity
		if (this == oThat) {
			return 0;
		}

		// Attributes are compared in order, and the first one that differs decides the result.
		int comparison = 0;

		// check the actual data 
		if (this.applicationName != null && oThat.applicationName != null) {
			comparison = this.applicationName.compareTo(oThat.applicationName);
		} else {
			comparison = (this.applicationName == null ? 0 : 1) - (oThat.applicationName == null ? 0 : 1);
		}
		if (comparison != 0) {
			return comparison;
		}
		if (this.version != null && oThat.version != null) {
			comparison = this.version.compareTo(oThat.version);
		} else {
			comparison = (this.version == null ? 0 : 1) - (oThat.version == null ? 0 : 1);
		}
		if (comparison != 0) {
			return comparison;
		}
		if (this.effective != null && oThat.effective != null) {
			comparison = this.effective.compareTo(oThat.effective);
		} else {
			comparison = (this.effective == null ? 0 : 1) - (oThat.effective == null ? 0 : 1);
		}
		if (comparison != 0) {
			return comparison;
		}
		if (this.refreshAfter != null && oThat.refreshAfter != null) {
			comparison = this.refreshAfter.compareTo(oThat.refreshAfter);
		} else {
			// A missing refreshAfter sorts before a present one; two missing ones are equal.
			comparison = (this.refreshAfter == null ? 0 : 1) - (oThat.refreshAfter == null ? 0 : 1);
		}

		return comparison;
		
	}

}
