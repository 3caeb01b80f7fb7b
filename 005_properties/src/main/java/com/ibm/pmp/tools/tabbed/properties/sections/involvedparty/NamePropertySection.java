package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Edits the UML Class's own name, not a stereotype attribute. The Involved Party stereotype only
 * decides whether the controls are visible, and attributeName only feeds the labels.
 */
public class NamePropertySection extends AbstractStringPropertySection {
	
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
	private String attributeName = Messages.getString("EPP_INVOLVEDPARTY_Name"); //$NON-NLS-1$

	
	/**
	 * Constructor for NamePropertySection.
	 */
	public NamePropertySection() {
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
		// the return value
		String result = null;
		
		// get the UMLElement to view
		Element element = (Element)getEObject();
		
		// Elements that are not Classes give null, so the field shows no value for them.
		if (element instanceof org.eclipse.uml2.uml.Class) {
			result = ((org.eclipse.uml2.uml.Class)element).getName();
		}

		return result;
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject object, Object value) {
		// get the uml element
		Element element = (Element)getEObject();
		
		// The value is cast to String. On a non-Class element the edit is ignored with no
		// feedback.
		if (element instanceof org.eclipse.uml2.uml.Class) {
			((org.eclipse.uml2.uml.Class)element).setName((String)value);
		}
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
		
		Element element = (Element)getEObject();
		// Built as profile + "::" + stereotype; for example, "P" and "S" give "P::S". The result
		// must match the applied stereotype's qualified name exactly, or the controls stay hidden.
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
