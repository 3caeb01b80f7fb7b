package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * The property section controller used to manage the communication between
 * the view and the model for the EPP Channel Inbound property. This is used
 * to listen to changes on the view controls values.
 *
 */
public class InBoundPropertySection extends AbstractEnumerationPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$

	// LABEL_MAX_LENGTH used to set the property section label format
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/**
	 * The profile and stereotype names are joined as "profile::stereotype" wherever the stereotype
	 * is looked up.
	 */
	private String profileName = null;
	private String stereoTypeName = null;

	private String attributeName = null;

	/**
	 * Constructor.
	 */
	public InBoundPropertySection() {
		// When creating an instance of this class, get the name of
		// the stereotype and attribute from the resource file
		profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
		stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"); //$NON-NLS-1$
		attributeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelInBound"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyChangeCommandName()
	 */
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ") //$NON-NLS-1$
					.append(attributeName)
					.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyNameLabel()
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName)))
					.append(":") //$NON-NLS-1$
					.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection#getFeatureValue()
	 */
	protected Object getFeatureValue() {
		Element element = (Element) getEObject();
		// A profile "P" and stereotype "S" give "P::S". String.valueOf turns a null profile name
		// into "null".
		Stereotype stereotype = element.getAppliedStereotype( new StringBuilder(String.valueOf(profileName))
															.append("::")
															.append(stereoTypeName)
															.toString());
		// The stereotype must be applied to the element; refresh hides the controls when it is
		// not. The attribute is found by name on the stereotype application's EClass.
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);

		// The raw feature value is returned through eGet, for example an enumeration literal for
		// this enumeration section.
		return account.eGet(idFeature);
	}
	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractEnumerationPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	protected void setFeatureValue(EObject object, Object value) {
		// The object parameter is ignored; the value is set on the selected element's stereotype
		// application.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype( new StringBuilder(String.valueOf(profileName))
															.append("::")
															.append(stereoTypeName)
															.toString());
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);

		account.eSet(idFeature, value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/* Show/hide the controls based on the existence of the stereotype */
	/* (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#refresh()
	 */
	public void refresh() {
		// The stereotype name is built the same way as in getFeatureValue and setFeatureValue, so
		// visibility matches what those methods read and write.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype( new StringBuilder(String.valueOf(profileName))
				.append("::")
				.append(stereoTypeName)
				.toString());

		if (stereotype == null){
			hideControls();
		}
		else {
			showControls();
		}
		super.refresh();
	}
}
