package com.ibm.pmp.tools.tabbed.properties.sections.valuekey;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ValuePropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Northwind  5655-FIN 5724-D96  (C) Copyright Northwind 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind."; //$NON-NLS-1$

	/**
	 * Only its length, 21 characters, is used as the widest label.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	
	// String qualified names of stereotype and attributes
	private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY"); //$NON-NLS-1$
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Key_Value"); //$NON-NLS-1$
	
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
		Element ele = (Element) getEObject(); 
		// This builds the same qualified name as refresh, so the read goes to the stereotype whose
		// presence made the controls visible.
		Stereotype s = ele.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString()); //$NON-NLS-1$
		// Assumes the value-key stereotype is applied, since nothing here checks s for null.
		// refresh hides the controls when the stereotype is missing.
		EObject stereotypeApplication = ele.getStereotypeApplication(s); 
		EClass appClass = stereotypeApplication.eClass(); 
		EStructuralFeature feature = appClass.getEStructuralFeature(this.attributeName);

		// The key-value attribute must be String-typed for this cast to hold.
		String value = (String)stereotypeApplication.eGet(feature);
		// An unset attribute is shown as an empty string rather than null.
		return (value == null ? "" : value); //$NON-NLS-1$	
	}
	
	/**
	 * Stores the new value of this property.
	 * @param obj EObject
	 * @param val new value for the property
	 */
	protected void setFeatureValue(EObject obj, Object val) {
		// The obj argument is ignored. The new value goes to the stereotype application of the
		// section's current element, not to the element itself.
		Element ele = (Element) getEObject(); 
		Stereotype s = ele.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString()); //$NON-NLS-1$
		EObject stereotypeApplication = ele.getStereotypeApplication(s); 
		EClass appClass = stereotypeApplication.eClass(); 
		EStructuralFeature feature = appClass.getEStructuralFeature(this.attributeName); 
	
		stereotypeApplication.eSet(feature, val);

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
        Stereotype elestereotype = ele.getAppliedStereotype(new StringBuilder(String.valueOf(this.profileName)).append("::").append(this.stereoTypeName).toString()); //$NON-NLS-1$
     
        // The controls are shown only while the value-key stereotype is applied. The base refresh
        // runs either way.
        if(elestereotype == null){
        	hideControls(); 
        } 
        else{
        	showControls(); 
        }
             
        super.refresh();
    }
}
