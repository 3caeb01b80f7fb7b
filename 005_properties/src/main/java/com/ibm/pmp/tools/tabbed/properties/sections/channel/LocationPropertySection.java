package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractNullableStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * The property section controller used to manage the communication between
 * the view and the model for the EPP Channel Location property. This is used
 * to listen to changes on the view controls values.
 *
 */
public class LocationPropertySection extends AbstractNullableStringPropertySection {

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
	public LocationPropertySection() {
		// When creating an instance of this class, get the name of
		// the stereotype and attribute from the resource file
		qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")); //$NON-NLS-1$
		attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelLocation"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyChangeCommandName()
	 */
	@Override
	protected String getPropertyChangeCommandName() {
		return new StringBuilder("Set ") //$NON-NLS-1$
					.append(attributeName)
					.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getPropertyNameLabel()
	 */
	@Override
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName)))
					.append(":") //$NON-NLS-1$
					.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNullableStringPropertySection#getFeatureValue()
	 */
	@Override
	protected String getFeatureValue() {
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// The value is read by attribute name and cast to String. A null value is passed through
		// unchanged, as this nullable section expects.
		String attributeValue = (String) element.getValue(stereotype, attributeName);
		return attributeValue;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, java.lang.Object)
	 */
	@Override
	protected void setFeatureValue(EObject object, Object value) {
		// The value is written with eSet on the stereotype application, so a null value is stored
		// directly on the feature. The object parameter is ignored.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		// The stereotype must be applied here; refresh hides the controls otherwise.
		EObject account = element.getStereotypeApplication(stereotype);
		EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);

		account.eSet(idFeature, value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection#getMaxPropertyNameLabel()
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/* Show/hide the controls based on the existence of the stereotype */
	/* (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#refresh()
	 */
	public void refresh() {
		// Controls are hidden when the channel stereotype is absent. The base refresh always runs
		// afterwards.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
		if (stereotype == null){
			hideControls();
		}
		else {
			showControls();
		}
		super.refresh();
	}
}
