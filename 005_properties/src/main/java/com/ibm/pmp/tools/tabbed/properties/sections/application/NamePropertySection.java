package com.ibm.pmp.tools.tabbed.properties.sections.application;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Section used to enter the unique name of the EPP_APPLICATION object
 * 
 *
 */
public class NamePropertySection extends AbstractStringPropertySection {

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
		CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_name"); //$NON-NLS-1$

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
	 * get the name of the selected element
	 * 
	 * @return the name of the element
	 */
	@Override
	protected String getFeatureValue() {
		// The element's own name is read directly, not a stereotype attribute, even though the
		// label comes from the stereotype attribute name.
		return EMFCoreUtil.getName(getEObject());
	}
	
	/**
	 * set the name of the selected element
	 * 
	 * @param newValue - the name as it will be set in the GUI control
	 */
	@Override
	protected void setFeatureValue(EObject eObject, Object newValue) {
		// The eObject argument is ignored, and newValue must be a String or the cast throws
		// ClassCastException.
		EMFCoreUtil.setName(getEObject(), (String) newValue);
	}
	
	/**
	 * return the maximum name for the label of the property
	 * 
	 * @return the maximum label string to size the control
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}
	
	/**
	 * Show or hide the controls depending on whether the stereotype is applied
	 * to the selected element, then refresh the section.
	 */
	@Override
	public void refresh() {
		// The stereotype is only checked here to decide visibility; the name itself does not
		// depend on it.
		Element element = (Element) getEObject();
		
		Stereotype stereotype =
			element.getAppliedStereotype(this.qualifiedStereoTypeName);
		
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
