package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Reads and writes the RefId through EMF reflection on the stereotype application object, rather
 * than through Element.getValue.
 */
public class RefIdPropertySection extends AbstractStringPropertySection {
	
	/** The copyright notice. **/
	private static final String copyright = "Licensed materials - Property of Acme  " //$NON-NLS-1$
		+ "5655-FIN 5724-D96  (C) Copyright Acme Corp. 2005,2011  " //$NON-NLS-1$
		+ "All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with Acme Corp."; //$NON-NLS-1$
	
	/** The label's maximum length. */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/** The Profile Name **/
	private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
	
	/** The Stereotype Name **/
	private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"); //$NON-NLS-1$

	/** The name of the attribute returned by the stereotype.  **/
	private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_RefId"); //$NON-NLS-1$
		

	/**
	 * Constructor for RefIdPropertySection.
	 */
	public RefIdPropertySection() {
		super();
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getPropertyChangeCommandName()
	 */
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getPropertyNameLabel()
	 */
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getFeatureValue()
	 */
	protected String getFeatureValue() {
		// get the EObject to view
		Element element = (Element)getEObject();

		// get the Involved Party stereotype
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		
		// get the Involved Party stereotype application 
		EObject account = element.getStereotypeApplication(stereotype);
		
		// get the RefId attribute
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);

		// return the RefId attribute value
		String id = (String)account.eGet(idFeature);
		// A null attribute is shown as an empty string, so the text field never receives null.
		// This method and setFeatureValue expect the Involved Party stereotype to be applied.
		if (id == null) {
			id = ""; //$NON-NLS-1$
		}
		
		return id;
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject object, Object value) {
		// get the uml element
		Element element = (Element)getEObject();

		// get the Involved Party stereotype
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		
		// get the Involved Party stereotype application 
		EObject account = element.getStereotypeApplication(stereotype);
		
		// get the RefId attribute
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
		
		// set the RefId attribute value
		account.eSet(idFeature, value);
		
		// The object argument is ignored. The value went to the stereotype application of
		// getEObject() via eSet, with no type check.
		return;
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#refresh()
	 */
	public void refresh() {		
		
		// The controls are shown only while the Involved Party stereotype is applied;
		// super.refresh() runs either way.
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		
		if (stereotype == null) {
			hideControls();
		} 
		else {
			showControls();
		}

		super.refresh();
		
		return;
	}	

}
