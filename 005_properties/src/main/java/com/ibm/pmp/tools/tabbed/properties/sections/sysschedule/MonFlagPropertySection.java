/*
 * Shows and edits, as text, the attribute named by the monFlag message key on the stereotype named
 * by EPPSysSchedule.qualifiedStereotypeName. Both names are fixed at construction. Reads and
 * writes look the attribute up as a structural feature of the stereotype application's EClass and
 * use eGet and eSet. refresh toggles the controls depending on whether the stereotype is applied,
 * then lets the base section refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class MonFlagPropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    /**
     * Returned by getMaxPropertyNameLabel; it is static and not final, so changing it affects
     * every instance.
     */
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public MonFlagPropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
        // Used verbatim as the feature name looked up in the EClass and as the command and label
        // text.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_monFlag"); //$NON-NLS-1$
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
     * Casts the stored value to String and maps null to "", so an unset flag reads as an empty
     * field. No check guards an unapplied stereotype, so this relies on the stereotype being
     * applied.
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
     * Targets getEObject(), not the element argument; the value goes to eSet unconverted.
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
        // Runs in both branches, after visibility is set.
        super.refresh();
    }

}
