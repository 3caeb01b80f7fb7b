/*
 * Shows and edits one enumeration-typed attribute of the FSM stereotype on the selected UML
 * element, using the controls of AbstractEnumerationPropertySection. The qualified stereotype name
 * comes from CommonModelUtil and a common message key, and is shared by the accessors and refresh.
 * Reads and writes follow the chain element, applied stereotype, stereotype application, named
 * structural feature. Values pass through as raw objects in both directions.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.fsm;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ObjectTypePropertySection extends AbstractEnumerationPropertySection {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"));//$NON-NLS-1$

	private String stereoTypeName;

	/**
	 * The attribute name serves both as the structural feature's name for eGet and eSet and as the
	 * label text.
	 */
	private String attributeName = CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType");//$NON-NLS-1$

	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	protected String getPropertyNameLabel() {
		// No title casing is applied; the label is the attribute name as stored with a colon
		// added.
		return attributeName + ":"; //$NON-NLS-1$
	}

	protected Object getFeatureValue() {
		
		// 1. Get the profile's stereotype
		Element element = (Element) getEObject();
		// The steps below assume the stereotype is applied, which matches the state in which
		// refresh shows the controls.
		Stereotype stereoType = element.getAppliedStereotype( qualifiedStereoTypeName);
		 // 2. get the stereotype application
        EObject stereotypeApplication = element.getStereotypeApplication(stereoType);
         // 3. get structural feature
        EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
        // get the value of the structural feature
        Object value = stereotypeApplication.eGet( eStructuralFeature);
		
		// The raw feature value is returned with no cast and no null replacement, because the
		// return type is Object. An unset attribute therefore reaches the base section as whatever
		// eGet yields.
		return value;
	}

	protected void setFeatureValue(EObject element, Object newValue) {
		// 1. Get the profile's stereotype
		Element elm = (Element) getEObject();
		Stereotype stereoType = elm.getAppliedStereotype( qualifiedStereoTypeName);
		 // 2. get the stereotype application
        EObject stereotypeApplication = elm.getStereotypeApplication(stereoType);
         // 3. get structural feature
        EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
        // The selected value is stored exactly as the enumeration section passes it.
        stereotypeApplication.eSet(eStructuralFeature, newValue);
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {
		// Check the Stereotype, hide or show controls
		Element element = (Element) getEObject();
		Stereotype frameworkSemanticAppliedStereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// Recomputed on each refresh, so visibility follows stereotypes applied or removed on the
		// element.
		if ( frameworkSemanticAppliedStereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		super.refresh();
	}
}
