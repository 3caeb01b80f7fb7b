/*
 * Edits one string attribute of a stereotype on the selected UML element as a property-sheet
 * section. The stereotype's qualified name and the attribute name are resolved once per instance
 * from message keys. getFeatureValue and setFeatureValue read and write that attribute through the
 * UML stereotype-value API, and refresh shows the controls only when the stereotype is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection  extends AbstractStringPropertySection  {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; 
	/**
	 * Resolved when the section is constructed, so every lookup below uses the same qualified
	 * name.
	 */
	private String qualifiedStereoTypeName=CommonModelUtil.getQualifiedStereotypeName(com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER"));
	private String attributeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");

	
	protected String getPropertyChangeCommandName() {
		return "Set "+attributeName;
	}
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName)+":";
	}
	
	/**
	 * Returns null when the stereotype is not applied; otherwise the stored attribute value is
	 * cast to String.
	 */
	protected String getFeatureValue() {
		String result=null;
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null){
			result=(String)element.getValue(stereotype, attributeName);
		}
		return result;
	}

	/**
	 * Writes to the section's current element from getEObject(), not to the eObject argument, and
	 * does nothing when the stereotype is absent.
	 */
	protected void setFeatureValue(EObject eObject, Object value) {
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null){
			element.setValue(stereotype, attributeName, value);
		}
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}
	
	/**
	 * Visibility is decided before super.refresh() runs.
	 */
	public void refresh() {
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype==null){
			hideControls();	
		}else{
			showControls();
		}
		super.refresh();
	}
}
