package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Edits one string attribute of the involved party stereotype application on the selected element.
 * Profile, stereotype and attribute names all come from the message bundle, so the attribute text
 * must match the stereotype's feature name exactly or the feature lookup finds nothing.
 */
public class TypePropertySection extends
		AbstractStringPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private static String LABEL_MAX_LENGTH =  "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	private String profileName = Messages.getString("PROFILE_NAME");; //$NON-NLS-1$
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"); //$NON-NLS-1$
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Type");  //$NON-NLS-1$

	/**
	 * Get the command name
	 **/
	protected String getPropertyChangeCommandName() {
			// Command label is "Set " followed by the attribute name as given.
			return  new StringBuilder("Set ").append(attributeName).toString(); //$NON-NLS-1$
	}

	/**
	 * Return the Label Text for the control
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString(); //$NON-NLS-1$
	}

	/**
	 * Get the value of the attribute
	 */
	protected String getFeatureValue() {
		// Relies on the involved party stereotype being applied; refresh hides the controls when
		// it is not.
		Element element = (Element) getEObject();

		// Look up the involved party stereotype
		Stereotype stereotype = element
				.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()); //$NON-NLS-1$
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass()
				.getEStructuralFeature(attributeName);
		String id = (String) account.eGet(idFeature);
		// A null attribute value is shown as an empty string, so the control never receives null.
		return id == null ? "" : id; //$NON-NLS-1$
	}

	/**
	 * Set the value to the attribute
	 */
	protected void setFeatureValue(EObject object, Object value) {
		Element element = (Element) getEObject();

		// Look up the involved party stereotype
		Stereotype stereotype = element
				.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()); //$NON-NLS-1$
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass()
				.getEStructuralFeature(attributeName);
		// The value is stored as given, so it must fit the feature's type.
		account.eSet(idFeature, value);
	}

	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	public void refresh() {
		Element element = (Element) getEObject();
		//check whether the involved party stereotype is applied
		Stereotype stereotype = element
			.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()); //$NON-NLS-1$
		// Visibility is decided before super.refresh, so the getter is only reached through
		// visible controls when the stereotype is applied.
		if(stereotype == null){
			hideControls();
		}else{
			showControls();
		}

	    //Call the super class refresh
		super.refresh();
	}
}
