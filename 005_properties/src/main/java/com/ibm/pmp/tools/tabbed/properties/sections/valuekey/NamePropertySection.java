package com.ibm.pmp.tools.tabbed.properties.sections.valuekey;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Northwind  5655-FIN 5724-D96  (C) Copyright Northwind 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind."; //$NON-NLS-1$

	/**
	 * Only its length, 21 characters, is used as the widest label.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	
	// String qualified names of stereotype and attributes
	private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY"); //$NON-NLS-1$
	private String attributeName = Messages.getString("EPP_VALUE_KEY_Name"); //$NON-NLS-1$
	
	/**
	 * Creates a name for the command that will modify this property's value.
	 * @return A command name.
	 */
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ").append(attributeName).toString(); //$NON-NLS-1$
	}
	
	/**
	 * Returns the name to be used as this property's label.
	 * @return The property name.
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString(); //$NON-NLS-1$
	}
	
	/**
	 * Returns the value of this property.
	 * @return The property value.
	 */
	protected String getFeatureValue() {
		// Returns null, not an empty string, when the element is not a UML Class.
		String result = null;
		Element ele = (Element) getEObject(); 
		
		if (ele instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class class1 = (org.eclipse.uml2.uml.Class)ele;
			// The value is the Class's own name. The value-key stereotype only decides whether
			// this section is shown.
			result = class1.getName();
		}
		return result;
	}
	
	/**
	 * Stores the new value of this property.
	 * @param obj EObject
	 * @param val new value for the property
	 */
	protected void setFeatureValue(EObject obj, Object val) {
		Element ele = (Element) getEObject(); 
		
		if (ele instanceof org.eclipse.uml2.uml.Class) {
			org.eclipse.uml2.uml.Class class1 = (org.eclipse.uml2.uml.Class)ele;
			// Elements that are not a Class are left unchanged. The new value is cast to String
			// without a type check.
			class1.setName((String)val);
		}
	}
	
	/**
	 * Returns the maximum length this property's label can have.
	 * @return The label's maximum length.
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH ;
	}
    
	/**
	 * Refreshes the visual and logical structure of this
	 * property view's contents.
	 */
	public void refresh() {
        Element ele = (Element) getEObject();
        // The qualified name has the form profile::stereotype, built from the two message strings.
        Stereotype elestereotype = ele.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString()); //$NON-NLS-1$
     
        if(elestereotype == null){
        	hideControls(); 
        } 
        else{
        	showControls(); 
        }
             
        super.refresh();
    }
}
