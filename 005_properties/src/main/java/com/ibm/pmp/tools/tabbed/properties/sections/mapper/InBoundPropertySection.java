/*
 * Edits the inbound attribute of the mapper stereotype on the selected UML element as an
 * enumeration section. The profile and stereotype names are joined into a qualified name such as
 * "P::S" for profile P and stereotype S. Reading and writing go through the stereotype
 * application's EMF object, looking up the attribute by name as a structural feature of its
 * EClass. refresh hides the controls when the stereotype is not applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class InBoundPropertySection  extends AbstractEnumerationPropertySection  {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; 
	private String profileName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String stereoTypeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER");
	private String attributeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Mapper_InBound");

	
	protected String getPropertyChangeCommandName() {
		return "Set "+attributeName;
	}
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName)+":";
	}
	
	/**
	 * eGet returns an untyped Object, so whatever type the feature holds is passed on unchanged to
	 * the enumeration section.
	 */
	protected Object getFeatureValue() {
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName);
		EObject eObj= element.getStereotypeApplication(stereotype);
		EStructuralFeature eSF = eObj.eClass().getEStructuralFeature(attributeName);
		return eObj.eGet(eSF);
	}

	/**
	 * Sets the feature with eSet on the stereotype application of the current element from
	 * getEObject(); the eObject argument is not used.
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
