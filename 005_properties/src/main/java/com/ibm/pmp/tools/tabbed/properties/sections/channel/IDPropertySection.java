package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * The property section controller used to manage the communication between the
 * view and the model for the EPP Channel ID property. This is used to listen
 * to changes on the view controls values.
 * 
 */
public class IDPropertySection extends AbstractStringPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$

	// LABEL_MAX_LENGTH used to set the property section label format
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/**
	 * The qualified name is built by CommonModelUtil from the stereotype name in the message file.
	 */
	private String qualifiedStereoTypeName = null;

	private String attributeName = null;

	/**
	 * Constructor.
	 */
	public IDPropertySection() {
		// When creating an instance of this class, get the name of the
		// stereotype and attribute from the resource file
		qualifiedStereoTypeName = CommonModelUtil
				.getQualifiedStereotypeName(Messages
						.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")); //$NON-NLS-1$
		attributeName = Messages
				.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getPropertyChangeCommandName()
	 */
	@Override
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ") //$NON-NLS-1$
				.append(attributeName).toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getPropertyNameLabel()
	 */
	@Override
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":") //$NON-NLS-1$
				.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection
	 * #getFeatureValue()
	 */
	@Override
	protected String getFeatureValue() {
		// The result is null when the channel stereotype is not applied. The stored value must be
		// a String or the cast fails.
		String result = null;
		Element element = (Element) getEObject();
		Stereotype stereotype = element
				.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			result = (String) element.getValue(stereotype, attributeName);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection
	 * #setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	@Override
	protected void setFeatureValue(EObject object, Object value) {
		// The object parameter is ignored; the value is written to the selected element. Without
		// the stereotype the call does nothing.
		Element element = (Element) getEObject();
		Stereotype stereotype = element
				.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype != null) {
			element.setValue(stereotype, attributeName, value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getMaxPropertyNameLabel()
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/*
	 * Show/hide the controls based on the existence of the stereotype
	 */
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection
	 * #refresh()
	 */
	public void refresh() {
		// Controls are hidden for elements without the channel stereotype. The base refresh always
		// runs afterwards.
		Element element = (Element) getEObject();
		Stereotype stereotype = element
				.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}
		super.refresh();
	}

}
