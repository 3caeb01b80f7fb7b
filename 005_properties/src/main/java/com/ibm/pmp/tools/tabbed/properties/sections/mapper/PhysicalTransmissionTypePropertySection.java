/*
 * Edits the physical transmission type attribute of the mapper stereotype on the selected UML
 * element, choosing values from a dynamic enumeration. The constructor loads the profile,
 * stereotype and attribute names and the classification scheme name from message keys. refresh
 * reinitialises the scheme, toggles the controls by whether the stereotype is applied, then runs
 * the base refresh. Values are read and written as an EMF structural feature of the stereotype
 * application.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class PhysicalTransmissionTypePropertySection extends AbstractDynEnumerationPropertySection {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; 
	private String profileName=null;
	private String stereoTypeName=null; 
	private String attributeName=null;
	
	
	public PhysicalTransmissionTypePropertySection(){
		profileName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_NAME");
		stereoTypeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER");
		attributeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_PhysicalTransmissionType");
		// schemeName is an inherited field; it is passed to initScheme on every refresh.
		this.schemeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.EPP_CLASSIFICATION_SCHEME_OBJSUBTYPE_PT");
	}
	
	protected String getPropertyChangeCommandName() {
		return "Set "+attributeName;
	}
	
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName)+":";
	}
	
	/**
	 * Always returns a String and never null: "" when the stereotype is not applied, and "" again
	 * when the attribute is unset.
	 */
	protected String getFeatureValue() {
		Element element = (Element)getEObject();
		
		Stereotype stereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName);
		if (stereotype == null) {
			return ""; //$NON-NLS-1$
		}
		EObject eObj= element.getStereotypeApplication(stereotype);
		
		EStructuralFeature eSF = eObj.eClass().getEStructuralFeature(attributeName);
		String id=(String)eObj.eGet(eSF);
		return id==null?"":id;
	}

	/**
	 * Looks up the stereotype application of getEObject() on each call and writes with eSet; the
	 * eObject argument is not used.
	 */
	protected void setFeatureValue(EObject eObject, Object value) {
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName);
		EObject eObj= element.getStereotypeApplication(stereotype);
		EStructuralFeature eSF = eObj.eClass().getEStructuralFeature(attributeName);
		eObj.eSet(eSF, value);
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}
	
	public void refresh() {
		// Runs first, ahead of the visibility check and super.refresh().
		this.initScheme(schemeName);
		
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName);
		if (stereotype==null){
			hideControls();	
		}else{
			showControls();
		}
		
		super.refresh();
	}
}
