/*
 * Shows and edits the plain UML name of a class in the classification code property view. Unlike
 * the other sections here, the value lives on the class itself rather than on a stereotype
 * attribute. The stereotype only decides, in refresh, whether the controls are visible.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.classificationcode;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property Section that provides UI for editing the name of a class
 * with the classification code stereotype applied
 */
public class NamePropertySection extends AbstractStringPropertySection {

    private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
    private String profileName = Messages.getString("PROFILE_NAME");
    private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE");
    /**
     * Used only for the label and the command name; the value itself is the class name.
     */
    private String attributeName = Messages.getString("EPP_CLASSIFICATION_CODE_Name");
    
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
        // Any element that is not a UML class yields null here.
        if(element instanceof org.eclipse.uml2.uml.Class) {
            result = ((org.eclipse.uml2.uml.Class) element).getName();
        }
        return result;
    }

    @Override
    protected void setFeatureValue(final EObject object, Object value) {
        Element element = (Element) getEObject();
        // For an element that is not a UML class, the write does nothing.
        if(element instanceof org.eclipse.uml2.uml.Class) {
            ((org.eclipse.uml2.uml.Class) element).setName((String)value);
        }
    }

    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }
    
    @Override
    public void refresh() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element
        .getAppliedStereotype(profileName + "::" + stereoTypeName);
        // Visibility depends on the stereotype, found by the profile::stereotype name, even though
        // the edited value is the class name.
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }
}
