/*
 * Edits the name of the selected UML class in a property section tied to the mapper stereotype.
 * The stereotype is checked only in refresh, to show or hide the controls. Reading and writing
 * work on the Class's own name, not on a stereotype attribute.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection  extends AbstractStringPropertySection  {
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  " +
	 "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. " +
	 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
	 "GSA ADP Schedule Contract with IBM Corp.";
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; 
	private String profileName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_NAME");
	private String stereoTypeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER");
	private String attributeName=com.ibm.pmp.tools.tabbed.properties.utils.Messages.getString("EPP_MAPPER_Name");
		
	protected String getPropertyChangeCommandName() {
		return "Set "+attributeName;
	}
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName)+":";
	}
	
	/**
	 * Any element that is not a UML Class yields null.
	 */
	protected String getFeatureValue() {
		String result=null;
		Element element = (Element)getEObject();
		if (element instanceof org.eclipse.uml2.uml.Class) {
			result=((org.eclipse.uml2.uml.Class)element).getName();
		}
		return result;
	}

	/**
	 * The value is cast to String before setName. For a non-Class element nothing is written, and
	 * the target is getEObject() rather than the eObject argument.
	 */
	protected void setFeatureValue(EObject eObject, Object value) {
		Element element = (Element)getEObject();
		if (element instanceof org.eclipse.uml2.uml.Class) {
			((org.eclipse.uml2.uml.Class)element).setName((String)value);
		}
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}
	
	public void refresh() {
		Element element = (Element)getEObject();
		// The qualified name joins profile and stereotype with "::", the UML separator; for
		// example "P" and "S" give "P::S".
		Stereotype stereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName);
		if (stereotype==null){
			hideControls();	
		}else{
			showControls();
		}
		super.refresh();
	}
}
