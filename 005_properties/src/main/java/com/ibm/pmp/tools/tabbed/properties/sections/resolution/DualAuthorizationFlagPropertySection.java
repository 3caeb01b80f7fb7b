package com.ibm.pmp.tools.tabbed.properties.sections.resolution;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractBooleanPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Displays Dual Authorization Flag property. It is shown only when Resolution stereotype is applied.
 * 
 */
public class DualAuthorizationFlagPropertySection extends AbstractBooleanPropertySection {
		
	// Constants
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
		
	// Variables
	private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
	/**
	 * The qualified name built from this and profileName must match the applied stereotype.
	 * getFeatureValue and setFeatureValue use the stereotype application without a null check, so
	 * they rely on refresh having found it applied.
	 */
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_RESOLUTION"); //$NON-NLS-1$
	/**
	 * This message value is both the displayed label and the feature name looked up on the
	 * stereotype application. If it differs from the profile's attribute name, the feature lookup
	 * does not find the attribute.
	 */
	private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_DualAuthorizationFlag"); //$NON-NLS-1$	
		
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
		// The label is the attribute name as stored, not title-cased, followed by a colon.
		return attributeName + ":"; //$NON-NLS-1$				
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getFeatureValue()
	 */
	protected Object getFeatureValue() {		
		// Get the element in UML model
		Element element = (Element) getEObject();					

		// Get applied stereotype
		Stereotype appliedStereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		
		// Get the stereotype application
		EObject stereotypeApplication = element.getStereotypeApplication(appliedStereotype);
				
		// Get the feature
		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);

		// Get the property value
		return stereotypeApplication.eGet(eStructuralFeature);			
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject modelElement, Object value) {		
		// Get the element in UML model
		Element element = (Element) getEObject();		

		// Get applied stereotype
		Stereotype appliedStereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$

		// Get the stereotype application
		EObject stereotypeApplication = element.getStereotypeApplication(appliedStereotype);
		
		// Get the feature
		EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);

		// Set the new property value
		stereotypeApplication.eSet(eStructuralFeature, value);		
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		// Sets the width reserved for the name label, the same 21-character template used by the
		// other sections.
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
        	// getAppliedStereotype returned null, so the element does not carry the profile's
        	// Resolution stereotype.
        	hideControls();
        }	
        else {
        	showControls();
        }
        
		// Visibility is settled first, so the base refresh runs against controls that are already
		// shown or hidden.
		super.refresh();
	}
	
}
