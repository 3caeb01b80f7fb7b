/*
 * Shows and edits, as plain text, the attribute of the stereotype named by
 * EPPSysSchedule.qualifiedStereotypeName whose name comes from the friFlag message key. The
 * constructor fixes both names. getFeatureValue and setFeatureValue reach the attribute
 * reflectively as a feature of the stereotype application's EClass. refresh shows or hides the
 * controls depending on whether the stereotype is applied, then lets the base section refresh.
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

public class FriFlagPropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public FriFlagPropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
        // The message text is used as the exact feature name for eGet and eSet, as well as for the
        // command and label text.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysSchedule_friFlag"); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyChangeCommandName() {
        // For an attribute name x, the command is named "Set x".
        return new StringBuilder("Set ").append(this.attributeName).toString(); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyNameLabel() {
        return new StringBuilder(String.valueOf(Util.toTitleCase(this.attributeName))).append(":").toString(); //$NON-NLS-1$ 
    }

    /**
     * The stored value is cast to String, so the flag has to be held as text; null becomes "".
     * There is no guard for an unapplied stereotype, so this relies on the stereotype being
     * applied, which is also when refresh shows the controls.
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
     * Writes to the stereotype application of getEObject(), not to the element argument, passing
     * the value through unchanged.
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
        // The base refresh runs after visibility is set in either branch.
        super.refresh();
    }

}
