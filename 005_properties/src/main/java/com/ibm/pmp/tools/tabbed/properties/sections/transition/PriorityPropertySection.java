package com.ibm.pmp.tools.tabbed.properties.sections.transition;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 *
 * Section displays priority of the transition. 
 *
 */

public class PriorityPropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Northwind  5655-FIN 5724-D96  (C) Copyright Northwind 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind."; //$NON-NLS-1$

	/**
	 * Only the length of this placeholder matters. getMaxPropertyNameLabel hands it to the base
	 * class as the widest label, 11 characters.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXX"; //$NON-NLS-1$
	
	// String qualified names of stereotype and attributes
	private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_TRANSITION")); //$NON-NLS-1$
	private String attributeName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_TransitionPriority"); //$NON-NLS-1$
	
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
		// Assumes the transition stereotype is applied, since the application is read without a
		// null check. refresh hides the controls when the stereotype is missing.
		Element ele = (Element) getEObject(); 
		Stereotype s = ele.getAppliedStereotype(this.qualifiedStereoTypeName);
		
		EObject stereotypeApplication = ele.getStereotypeApplication(s); 
		EClass appClass = stereotypeApplication.eClass(); 
		EStructuralFeature feature = appClass.getEStructuralFeature(this.attributeName); 
		// The priority attribute must be String-typed for this cast to hold.
		String value = (String)stereotypeApplication.eGet(feature);
		// An unset priority is shown as an empty field, never as null.
		return (value == null ? "" : value); //$NON-NLS-1$	
	}
	
	/**
	 * Stores the new value of this property.
	 * @param obj EObject
	 * @param val new value for the property
	 */
	protected void setFeatureValue(EObject obj, Object val) {
		// The obj argument is not used. The value is written to the stereotype application of the
		// section's current element, not to the element itself.
		Element ele = (Element) getEObject(); 
		Stereotype s = ele.getAppliedStereotype(this.qualifiedStereoTypeName);
		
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
        Stereotype elestereotype = ele.getAppliedStereotype(this.qualifiedStereoTypeName);
     
        // The controls are visible only while the transition stereotype is applied. The base
        // refresh runs in both cases.
        if(elestereotype == null){
        	hideControls(); 
        } 
        else{
        	showControls(); 
        }
             
        super.refresh();
    }
}
