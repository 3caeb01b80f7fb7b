package com.ibm.pmp.tools.tabbed.properties.sections.application;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractAppTimestampPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Section used to enter a date/time value for the effective timestamp
 * attribute of the EPP_APPLICATION stereotype.
 * 
 */
public class EffectiveDatePropertySection extends AbstractAppTimestampPropertySection {
	
	/**
	 * use a long default string to size the caption label
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	
	/**
	 * the qualified stereotype name to be used to access the attribute values
	 */
	private String qualifiedStereoTypeName =
		CommonModelUtil.getQualifiedStereotypeName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_APPLICATION")); //$NON-NLS-1$
	
	/**
	 * the name of the attribute to get/set values for
	 */
	private String attributeName =
		CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestamp"); //$NON-NLS-1$
	
	/**
	 * the name of the attribute used to specify whether the date should be null
	 */
	private String attributeNameNullFlag =
		CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestampNull"); //$NON-NLS-1$
	
	/**
	 * the name of the attribute used to specify whether the date should be the deployment date
	 */
	private String attributeNameDeployFlag =
		CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Application_effectiveTimestampDeploy"); //$NON-NLS-1$
		
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyChangeCommandName()
	 */
	@Override
	protected String getPropertyChangeCommandName() {		
		// The command label is "Set " followed by the raw attribute name, not the title-cased
		// label.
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
	 * @return the date, null flag and deploy flag of the attribute
	 */
	@Override
	protected EPPDateFieldWrapper getFeatureValue() {
		// Assumes the EPP_APPLICATION stereotype is applied. When it is not, refresh hides the
		// controls.
		Element element = (Element) this.getEObject();
		Stereotype stereotype =
			element.getAppliedStereotype(this.qualifiedStereoTypeName);
		
		// Both flags are unboxed below, so each flag attribute must hold a Boolean. A missing
		// value throws NullPointerException when the wrapper is built.
		Boolean deployFlag = (Boolean) element.getValue(stereotype, attributeNameDeployFlag);
		Boolean nullFlag = (Boolean) element.getValue(stereotype, attributeNameNullFlag);
		String dateStr = (String) element.getValue(stereotype, attributeName);
		
		// The constructor takes its arguments in this order: deploy flag, null flag, date string.
		return new EPPDateFieldWrapper(deployFlag.booleanValue(), nullFlag.booleanValue(), dateStr);
	}
	
	/**
	 * use the other setFeatureValue method for this object
	 * 
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject eObject, Object newValue) {}
	
	/**
	 * set the value of the attribute defined in the stereotype
	 * 
	 * @param newValue - the value of the attribute as it will be set in the GUI control
	 */
	@Override
	protected void setFeatureValue(EObject eObject, EPPDateFieldWrapper newValue) {

		// The eObject argument is ignored; the values always go to the section's own element.
		Element element = (Element) getEObject();
		
		Stereotype stereotype =
			(Stereotype) element.getAppliedStereotype(
						this.qualifiedStereoTypeName);
		// The write order is deploy flag, null flag, then date string, all on the same stereotype
		// application.
		element.setValue(stereotype, this.attributeNameDeployFlag, newValue.isDeployFlag());
		element.setValue(stereotype, this.attributeNameNullFlag, newValue.isNullFlag());
		element.setValue(stereotype, this.attributeName, newValue.getDateStr());
		
	}
	
	/**
	 * return the maximum name for the label of the property
	 * 
	 * @return the maximum label string to size the control
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		// Only the width of this 18-character string is used, to size the caption label.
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
		
		// Visibility follows the stereotype on every refresh, so applying or removing it shows or
		// hides the controls.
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
	
	/**
	 * compares the new value with the values currently stored in the stereotype
	 */
	@Override
	protected boolean isEqual(EPPDateFieldWrapper newValue) {
		
		// Reads the stored values fresh from the model each time.
		EPPDateFieldWrapper oldDateWrapper = getFeatureValue();
		
		// Equal only when both flags and the date string all match. The new date string must not
		// be null, and a null stored date never equals a non-null one.
		if (newValue.isNullFlag() == oldDateWrapper.isNullFlag() && 
			newValue.isDeployFlag() == oldDateWrapper.isDeployFlag() &&
			newValue.getDateStr().equals(oldDateWrapper.getDateStr())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get tool tip text for this control
	 * 
	 * @return the tool tip text
	 */
	@Override
	public String getToolTipText() {
		// Uses the same tooltip key as the refresh-after section.
		return Messages.getString("FSMTabbedProperties.APPLICATION_AUTO_REFRESH_AFTER_LABEL_TOOLTIP"); //$NON-NLS-1$
	}
}
