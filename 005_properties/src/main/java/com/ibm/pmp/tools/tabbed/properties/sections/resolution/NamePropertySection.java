package com.ibm.pmp.tools.tabbed.properties.sections.resolution;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Displays Name property. It is shown only when Resolution stereotype is applied.
 * 
 */
public class NamePropertySection extends AbstractStringPropertySection {
		
	// Constants
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
		
	// Variables
	private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
	/**
	 * Used only for the label and the command name. The value itself is the element's own name,
	 * not a stereotype attribute.
	 */
	private String attributeName = Messages.getString("EPP_PMP_RESOLUTION_Name"); //$NON-NLS-1$	   	   	       	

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
		// Title-cases the message value and appends a colon.
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$					
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getFeatureValue()
	 */
	protected String getFeatureValue() {		
		// Reads the element's name whether or not the stereotype is applied. Only refresh checks
		// the stereotype.
		return EMFCoreUtil.getName(getEObject());		 	   		   							
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject modelElement, Object value) {		
		// The value is cast to String, so a non-String value throws ClassCastException.
		EMFCoreUtil.setName(getEObject(), (String)value);	   		  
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
        Stereotype appliedStereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
        
        // If stereotype is not applied, hide property controls.
        if (appliedStereotype == null) {
        	hideControls();
        }	
        else {
        	showControls();
        }
        
		// Controls are shown or hidden before the base refresh runs.
		super.refresh();
	}
	
}
