package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This is the Property Section to be used to display the Involved Party ID.
 */
public class IDPropertySection extends AbstractStringPropertySection {
	
	/** The copyright notice. **/
	private static final String copyright = "Licensed materials - Property of Acme  5655-FIN 5724-D96  (C) Copyright Acme Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/** The label's maximum length. */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/** The full stereotype name.  **/
	private String qualifiedStereoTypeName = null;

	/** The name of the attribute returned by the stereotype.  **/
	private String attributeName = null;
	

	/**
	 * Constructor for IDPropertySection.
	 */
	public IDPropertySection() {
		super();

		// The qualified stereotype name is computed once, here, and reused by getFeatureValue,
		// setFeatureValue and refresh. The other sections in this package build
		// "profile::stereotype" by hand instead.
		qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY")); //$NON-NLS-1$
		attributeName           = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$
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

		// get the Involved Party stereotype
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		
		// get the ID which is an attribute of the stereotype
		if (stereotype != null) {
			// The cast expects the stereotype attribute to hold a String; any other type throws
			// ClassCastException. If the stereotype is not applied, the method returns null.
			result = (String)element.getValue(stereotype, attributeName); 
		}

		return result;
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject object, Object value) {
		// get the uml element
		Element element = (Element)getEObject();
		
		// get the Involved Party stereotype
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		
		// set the attribute value
		if (stereotype != null) {
			// The object argument is ignored and the section's own element is written. Without the
			// stereotype, the value is silently dropped.
			element.setValue(stereotype, attributeName, value);
		}
		
		return;
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		// Returns the 21-character run of 'X' itself as a sample label, not a numeric limit.
		return LABEL_MAX_LENGTH;
	}

	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#refresh()
	 */
	public void refresh() {		
		
		// The cast requires the selection to be a UML Element; anything else throws
		// ClassCastException.
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		
		// Visibility is settled first, then super.refresh() runs on every call, whichever branch
		// was taken.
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
