/*
 * Binds one text field of a tabbed property view to the description attribute of the
 * classification code stereotype on the selected UML element. The value is read and written on the
 * stereotype application object through EMF reflection. The profile, stereotype and attribute
 * names all come from the message bundle. refresh shows the controls only while the stereotype is
 * applied, then lets the base class refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.classificationcode;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property Section that provides UI for editing the description attribute
 * of the classification code stereotype
 */
public class DescriptionPropertySection extends AbstractStringPropertySection {

    private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Handed unchanged to the base class by getMaxPropertyNameLabel; the other classification code
     * sections in this package use the same string.
     */
    private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
    private String profileName = Messages.getString("PROFILE_NAME");
    private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE");
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_Description");
    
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
        // The stereotype is found by its qualified name, the profile and stereotype names joined
        // by "::", so a profile P with stereotype S gives "P::S"; this read expects that
        // stereotype to be applied to the element.
        Element element = (Element) getEObject();
        Stereotype stereotype = element
        .getAppliedStereotype(profileName + "::" + stereoTypeName);
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature idFeature = account.eClass()
                .getEStructuralFeature(attributeName);
        String id = (String) account.eGet(idFeature);
        // A description that was never set reads as null and is turned into an empty string, so
        // the text field always gets a string.
        if (id == null) {
            id = "";
        }
        return id;
    }

    @Override
    protected void setFeatureValue(final EObject object, Object value) {
        Element element = (Element) getEObject();
        Stereotype stereotype = element
                .getAppliedStereotype(profileName + "::" + stereoTypeName);
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature idFeature = account.eClass()
                .getEStructuralFeature(attributeName);
        // The new value goes onto the stereotype application, not onto the UML element itself,
        // using the feature that has the attribute's name.
        account.eSet(idFeature, value);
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
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }
}
