/*
 * Binds a text field to the sequence attribute of the classification code stereotype and supplies
 * its own tooltip from the message bundle. Reading goes through the UML stereotype value accessor
 * and yields null when the stereotype is absent. Writing sets the attribute on the stereotype
 * application object, found by the attribute's name. refresh hides the controls when the
 * stereotype is missing and shows them otherwise.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.classificationcode;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property Section that provides UI for editing the sequence attribute
 * of the classification code stereotype
 */
public class SequencePropertySection extends AbstractStringPropertySection {

    private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
    /**
     * Qualified by CommonModelUtil and shared by the read, the write and refresh, so all three
     * look up the same stereotype.
     */
    private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE"));
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Sequence");
	
	@Override
    protected String getPropertyChangeCommandName() {
        return "Set "+attributeName;
    }

	@Override
    protected String getPropertyNameLabel() {
        return Util.toTitleCase(attributeName)+":";
    }

	@Override
    protected String getFeatureValue() {
        String result = null;
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // This read is guarded: without the stereotype applied, the field gets null instead of a
        // value.
        if(stereotype != null) {
            result= (String) element.getValue(stereotype, attributeName);
        }
        return result;
    }

	@Override
	protected void setFeatureValue(final EObject object, Object value) {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // Writing has no such guard and expects the stereotype to be applied; the attribute is
        // found on the application's EClass by name and set reflectively.
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
        account.eSet(idFeature, value);
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}
	
    @Override
    public void refresh() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        if(stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }

    /**
     * Override getToolTipText() method to provide custom tooltip text
     * @return String This methods returns tooltip text for the property section
     */
    @Override
    public String getToolTipText() {
        // Looked up from the message bundle by key each time the tooltip is requested.
        return Messages.getString("FSMTabbedProperties.CHANNEL_SEQUENCE_LABEL_TOOLTIP");
    }
}
