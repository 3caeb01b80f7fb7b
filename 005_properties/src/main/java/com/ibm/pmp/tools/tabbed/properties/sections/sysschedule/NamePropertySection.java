/*
 * Shows and edits the UML name of the selected class rather than a stereotype attribute, while
 * still tying visibility to the stereotype named by EPPSysSchedule.qualifiedStereotypeName. The
 * constructor sets the display name from the EPP_SERVICE_Name message. getFeatureValue and
 * setFeatureValue touch only Class elements. refresh shows the controls only while the stereotype
 * is applied, then lets the base section refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public NamePropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
        // Here the message text is used only for the command and label text, not for any model
        // lookup.
        this.attributeName = Messages.getString("EPP_SERVICE_Name"); //$NON-NLS-1$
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
     * Returns null for an element that is not a UML Class; the stereotype plays no part in the
     * read.
     */
    @Override
    protected String getFeatureValue() {
        String result = null;
        Element element = (Element) getEObject();
        if (element instanceof org.eclipse.uml2.uml.Class) {
            result = ((org.eclipse.uml2.uml.Class) element).getName();
        }
        return result;
    }

    /**
     * Writes only to a UML Class, casting the value to String; other elements are left unchanged.
     * The element argument is not used.
     */
    @Override
    protected void setFeatureValue(EObject element, Object value) {
        Element element2 = (Element) getEObject();
        if (element2 instanceof org.eclipse.uml2.uml.Class) {
            ((org.eclipse.uml2.uml.Class) element2).setName((String) value);
        }

    }

    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }

    /**
     * The controls stay hidden unless the stereotype is applied, even though the name itself does
     * not depend on it.
     */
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
