package com.ibm.pmp.tools.tabbed.properties.sections.service;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Displays the Name property. It is displayed only if the EPP Service stereotype is applied to the model element.
 * 
 */
public class NamePropertySection extends AbstractStringPropertySection {
		
	// Constants
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
		
	// Variables
	private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
	/**
	 * Unlike IDPropertySection, this builds the qualified name by hand from two message keys with
	 * the FSMTabbedProperties prefix.
	 */
	private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_SERVICE"); //$NON-NLS-1$
	/**
	 * Used only for the label and the command name. The value comes from the Class's own name.
	 */
	private String attributeName = Messages.getString("EPP_SERVICE_Name"); //$NON-NLS-1$	   	   	    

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
		// Only a UML Class yields a name; any other Element gives null. The stereotype is checked
		// only in refresh.
		String propertyValue = null;
		Element element = (Element) getEObject();
		if (element instanceof org.eclipse.uml2.uml.Class) {
			propertyValue = ((org.eclipse.uml2.uml.Class)element).getName();
		}
		return propertyValue;								
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject modelElement, Object value) {		
		Element element = (Element) getEObject();
		// For a non-Class element the new value is dropped without notice.
		if (element instanceof org.eclipse.uml2.uml.Class) {
			((org.eclipse.uml2.uml.Class) element).setName((String)value);
		}					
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
