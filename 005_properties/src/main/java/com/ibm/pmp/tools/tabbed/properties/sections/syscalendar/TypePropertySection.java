/*
 * Shows and edits one string attribute of the stereotype named by
 * EPPSysCalendar.qualifiedStereotypeName. It reaches that attribute reflectively through the
 * stereotype application object rather than the element's value API. The constructor fixes both
 * names, and getFeatureValue and setFeatureValue find the attribute as a structural feature of
 * that object's EClass. refresh shows the controls only while the stereotype is applied, then lets
 * the base section refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class TypePropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public TypePropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysCalendar.qualifiedStereotypeName;
        // The same message text is both the EMF feature name looked up at runtime and the label
        // text, so it has to match the stereotype attribute name exactly.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_type"); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyChangeCommandName() {
        return new StringBuilder("Set ").append(this.attributeName).toString(); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyNameLabel() {
        // The label is the title-cased attribute name followed by a colon.
        return new StringBuilder(String.valueOf(Util.toTitleCase(this.attributeName))).append(":").toString(); //$NON-NLS-1$ 
    }

    /**
     * Has no check for a missing stereotype, so it relies on the stereotype being applied; refresh
     * hides the controls otherwise. A null stored value is returned as "", so an unset attribute
     * shows as an empty field.
     */
    @Override
    protected String getFeatureValue() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature feature = account.eClass().getEStructuralFeature(this.attributeName);
        String id = (String) account.eGet(feature);
        return id == null ? "" : id; //$NON-NLS-1$
    }

    /**
     * Ignores the element argument, targets getEObject(), and stores the value with eSet
     * unconverted.
     */
    @Override
    protected void setFeatureValue(EObject element, Object value) {
        Element element2 = (Element) getEObject();
        Stereotype stereotype = element2.getAppliedStereotype(this.qualifiedStereoTypeName);
        EObject account = element2.getStereotypeApplication(stereotype);

        EStructuralFeature feature = account.eClass().getEStructuralFeature(this.attributeName);
        account.eSet(feature, value);

    }

    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }

    @Override
    public void refresh() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }

}
