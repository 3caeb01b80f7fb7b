/*
 * Shows a boolean control for the operations alert flag attribute of the alert stereotype and
 * hides it when the selected element does not have that stereotype. Reading and writing both
 * resolve the stereotype by its qualified name "profile::stereotype", take the stereotype
 * application, and access the attribute by name through its EClass. refresh decides visibility
 * before delegating to the base refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class OperationsAlertFlagPropertySection extends
		AbstractBooleanPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	// The maximum length for the labels
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/**
	 * Combined with stereoTypeName as profileName + "::" + stereoTypeName to form the qualified
	 * name passed to getAppliedStereotype.
	 */
	private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$

	private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_PMP_ALERT"); //$NON-NLS-1$

	private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OperationsAlertFlag"); //$NON-NLS-1$

	@Override
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	@Override
	protected String getPropertyNameLabel() {
		return attributeName + ":"; //$NON-NLS-1$
	}

	@Override
	protected Object getFeatureValue() {

		// Relies on the stereotype being applied; refresh reaches super.refresh only when it is.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		EObject account = element.getStereotypeApplication(stereotype);

		EStructuralFeature idFeature = account.eClass()
				.getEStructuralFeature(attributeName);
		return account.eGet(idFeature);
	}

	@Override
	protected void setFeatureValue(EObject aParentObject, Object aValue) {

		// The target is the element from getEObject; aParentObject is not used to pick what gets
		// written.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		EObject account = element.getStereotypeApplication(stereotype);

		EStructuralFeature idFeature = account.eClass()
				.getEStructuralFeature(attributeName);
		account.eSet(idFeature, aValue);
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		// Returns the constant placeholder string instead of the attribute's own name.
		return LABEL_MAX_LENGTH;
	}
	
	@Override
	public void refresh() {

		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$

		// A missing stereotype hides the controls and skips the base refresh, so the feature
		// accessors are not reached through this path.
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
			super.refresh();
		}
	}

}
