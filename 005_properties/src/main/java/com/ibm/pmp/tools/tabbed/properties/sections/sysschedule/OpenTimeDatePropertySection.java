/*
 * Shows and edits the attribute named by the openTime message key on the stereotype named by
 * EPPSysSchedule.qualifiedStereotypeName, using a time-oriented base section. Reads and writes
 * find the attribute as a feature of the stereotype application's EClass and use eGet and eSet.
 * refresh shows the controls only while the stereotype is applied, then lets the base section
 * refresh. isEqual compares given text with the current value as getFeatureValue returns it.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimePropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class OpenTimeDatePropertySection extends AbstractTimePropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public OpenTimeDatePropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
        // The message text is the exact feature name for eGet and eSet, as well as the command and
        // label text.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_openTime"); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyChangeCommandName() {
        return new StringBuilder("Set ").append(this.attributeName).toString(); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyNameLabel() {
        return new StringBuilder(String.valueOf(Util.toTitleCase(this.attributeName))).append(":").toString(); //$NON-NLS-1$ 
    }

    /**
     * Casts the stored value to String and returns "" for null. Nothing checks for an unapplied
     * stereotype, so this relies on the stereotype being applied, which is also when refresh shows
     * the controls.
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
     * Uses getEObject() rather than the element argument and stores the value with eSet as given.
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

    /**
     * Null stored values reach equals as "", so the call is never made on null. With nothing
     * stored, isEqual("") is true and isEqual of any non-empty text is false.
     */
    @Override
    protected boolean isEqual(String newText) {
        return getFeatureValue().equals(newText);
    }

}
