package com.ibm.pmp.tools.tabbed.properties.sections.application;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Section to capture the version attribute in the EPP_APPLICATION stereotype
 * 	
 */
public class VersionPropertySection extends AbstractStringPropertySection {

	/**
	 * use a long default string to size the caption label
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	
	/**
	 * the qualified stereotype name to be used to access the attribute values
	 */
	private String qualifiedStereoTypeName =
		CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_APPLICATION")); //$NON-NLS-1$
	
	/**
	 * the name of the attribute to get/set values for
	 */
	private String attributeName =
		CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_version"); //$NON-NLS-1$
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyChangeCommandName()
	 */
	@Override
	protected String getPropertyChangeCommandName() {
				
		// The command label uses the raw attribute name.
		return "Set " + attributeName; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyNameLabel()
	 */
	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	/**
	 * get the value of the attribute defined in the stereotype
	 * 
	 * @return a String value of the attribute
	 */
	@Override
	protected String getFeatureValue() {
		Element element = (Element) this.getEObject();
		Stereotype stereotype =
			element.getAppliedStereotype(this.qualifiedStereoTypeName);
		
		// The attribute lives on the stereotype application, so its feature is looked up by name
		// on that object's EClass and read reflectively.
		EObject stereotypeInstance = element.getStereotypeApplication(stereotype);
		
		//get the feature of the stereotype instance that we want to set through the GUI
		EStructuralFeature id = 
			stereotypeInstance.eClass().getEStructuralFeature(this.attributeName);
		// The cast assumes the attribute holds a String.
		String str = (String) stereotypeInstance.eGet(id);
		
		// A null attribute becomes "" so the text control never receives null.
		return (str == null ? "" : str); //$NON-NLS-1$
	}
	
	/**
	 * set the value of the attribute defined in the stereotype
	 * 
	 * @param newValue - the value of the attribute as it will be set in the GUI control
	 */
	@Override
	protected void setFeatureValue(EObject eObject, Object newValue) {		
		//EObject is the "implementation object" which is not necesarily the UML2 object 
		//so we need to go back to the UML2 object for stereotype manipulation
		Element element = (Element) this.getEObject();
								
		// The eObject argument is ignored; the stereotype application is resolved again from the
		// section's element.
		Stereotype stereotype =
			element.getAppliedStereotype(this.qualifiedStereoTypeName);
		
		EObject stereotypeInstance = element.getStereotypeApplication(stereotype);
		
		//get the feature of the stereotype instance that we want to set through the GUI
		EStructuralFeature id = 
			stereotypeInstance.eClass().getEStructuralFeature(this.attributeName);
				
		// newValue is stored as given; it must fit the feature's type.
		stereotypeInstance.eSet(id, newValue);
	}
	
	/**
	 * return the maximum name for the label of the property
	 * 
	 * @return the maximum label string to size the control
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		// Only the width of this string is used, to size the caption label.
		return LABEL_MAX_LENGTH;
	}
	
	/**
	 * Show or hide the controls depending on whether the stereotype is applied
	 * to the selected element, then refresh the section.
	 */
	@Override
	public void refresh() {
		Element element = (Element) getEObject();
		
		Stereotype stereotype =
			element.getAppliedStereotype(this.qualifiedStereoTypeName);
		
		// Visibility follows the stereotype on every refresh.
		if (stereotype == null) {
			
			//make sure to hide the control at least 
			//under the condition that the stereotype has just been removed
			//from the selected element
			hideControls();
		} else {
			
			//make sure the control is visible under the condition 
			//that the stereotype was just applied to the selected element
			showControls();
		}
		
		// The base refresh runs whether the controls are shown or hidden.
		super.refresh();
	}
}
