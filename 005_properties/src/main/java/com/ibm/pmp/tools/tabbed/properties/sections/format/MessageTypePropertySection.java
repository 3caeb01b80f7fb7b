/*
 * Shows and edits one string attribute of a stereotype applied to the selected UML element, as a
 * tabbed property section whose text control and command handling come from
 * AbstractStringPropertySection. The profile, stereotype and attribute names are read from message
 * resources when the section is created. The qualified stereotype name is built by joining the
 * profile and stereotype names with "::". getFeatureValue and setFeatureValue each walk the same
 * chain: element, applied stereotype, stereotype application, then the attribute's structural
 * feature looked up by name. refresh uses the same stereotype lookup to decide whether the
 * controls are visible at all.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.format;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MessageTypePropertySection extends AbstractStringPropertySection {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Handed unchanged to the base section by getMaxPropertyNameLabel as a fixed 21-character
	 * string.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	private String profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");//$NON-NLS-1$
	
	private String stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_FORMAT");//$NON-NLS-1$

	private String attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Format_MessageType");//$NON-NLS-1$

	protected String getPropertyChangeCommandName() {
		// The command label is "Set " followed by the attribute name as stored, so an attribute
		// named messageType gives "Set messageType".
		return "Set " + attributeName; //$NON-NLS-1$
	}

	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	protected String getFeatureValue() {
		
		// 1. Get the profile's stereotype
		Element element = (Element) getEObject();
		// The name must match exactly: for profile P and stereotype S the lookup is for "P::S".
		// The steps below assume a non-null result, which is the case in which refresh shows the
		// controls.
		Stereotype stereoType = element.getAppliedStereotype( profileName+"::"+stereoTypeName); //$NON-NLS-1$
		 // 2. get the stereotype application
        EObject stereotypeApplication = element.getStereotypeApplication(stereoType);
         // 3. get structural feature
        EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
        // get the value of the structural feature
        String value = (String)stereotypeApplication.eGet( eStructuralFeature);
		
		// A null attribute value becomes an empty string, so the caller gets "" rather than null
		// for an unset attribute.
		return (value==null)?"":value;
	}

	protected void setFeatureValue(EObject element, Object newValue) {
		// 1. Get the profile's stereotype
		Element elm = (Element) getEObject();
		Stereotype stereoType = elm.getAppliedStereotype( profileName+"::"+stereoTypeName); //$NON-NLS-1$
		 // 2. get the stereotype application
        EObject stereotypeApplication = elm.getStereotypeApplication(stereoType);
         // 3. get structural feature
        EStructuralFeature eStructuralFeature = stereotypeApplication.eClass().getEStructuralFeature(attributeName);
        // newValue is stored as given, with no cast. getFeatureValue later reads it back with a
        // String cast.
        stereotypeApplication.eSet(eStructuralFeature, newValue);
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {
		// Check the Stereotype, hide or show controls
		Element element = (Element) getEObject();
		Stereotype frameworkSemanticAppliedStereotype = element.getAppliedStereotype(profileName+"::"+stereoTypeName ); //$NON-NLS-1$
		// The stereotype is re-checked on each refresh rather than cached, so visibility follows
		// the element's current stereotypes.
		if ( frameworkSemanticAppliedStereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		super.refresh();
	}
}
