/*
 * Shows and edits, as a string, the ID attribute of the EPP Service stereotype on the selected UML
 * element in a tabbed property section. refresh checks whether the stereotype, found by its
 * qualified name, is applied, hides or shows the controls, then hands on to the superclass
 * refresh. getFeatureValue and setFeatureValue each look up the same stereotype again and touch
 * the attribute only when it is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.service;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Displays the ID property. It is displayed only if the EPP Service stereotype is applied to the model element.
 * 
 */
public class IDPropertySection extends AbstractStringPropertySection {
		
	// Constants
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
		
	// Variables
	private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE")); //$NON-NLS-1$	   	  	
	/**
	 * One name serves three uses: the stereotype property read and written, the text of the undo
	 * command name, and the label, so changing it changes all three.
	 */
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyChangeCommandName()
	 */
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyNameLabel()
	 */
	protected String getPropertyNameLabel() {		
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$					
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getFeatureValue()
	 */
	protected String getFeatureValue() {		
		// Starts as null so an element without the stereotype yields null instead of reaching
		// getValue.
		String propertyValue = null;
		Element element = (Element) getEObject();
		Stereotype propertyStereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// getAppliedStereotype returns null when the stereotype is not applied; only then is the
		// value lookup skipped.
		if (propertyStereotype != null)
			propertyValue = (String) element.getValue(propertyStereotype, attributeName);			
		return propertyValue;								
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject modelElement, Object value) {		
		Element element = (Element) getEObject();
		Stereotype property = element.getAppliedStereotype(qualifiedStereoTypeName);
		// Without the stereotype the write is skipped silently, so nothing is stored and no error
		// is raised.
		if (property != null)
			element.setValue(property, attributeName, value);					
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;		
	}
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#refresh()
	 */
	public void refresh() {
		//Get the element in UML model
		Element element = (Element) getEObject();
		
		 //Get applied stereotype
        Stereotype appliedStereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        
        // If stereotype is not applied, hide property controls.
        if (appliedStereotype == null) {
        	hideControls();
        }	
        else {
        	showControls();
        }
        
		// Visibility is settled first, so the superclass refresh always runs against controls
		// already shown or hidden for the current element.
		super.refresh();
	}
	
}
