/*
 * Shows and edits an attribute of the stereotype named by EPPSysSchedule.qualifiedStereotypeName,
 * taking the attribute name from the message key PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID. It reads
 * and writes through the element's stereotype value API and checks first that the stereotype is
 * applied. refresh uses the same check to show or hide the controls before the base section
 * refreshes.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.sysschedule;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class IDPropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public IDPropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysSchedule.qualifiedStereotypeName;
        // This text is both the stereotype property name passed to getValue and setValue and the
        // display text for the command and label.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyChangeCommandName() {
        return new StringBuilder("Set ").append(this.attributeName).toString(); //$NON-NLS-1$
    }

    @Override
    protected String getPropertyNameLabel() {
        // The label is the title-cased attribute name with a colon appended.
        return new StringBuilder(String.valueOf(Util.toTitleCase(this.attributeName))).append(":").toString(); //$NON-NLS-1$ 
    }

    /**
     * Yields null, not "", when the stereotype is missing; a present value is cast to String.
     */
    @Override
    protected String getFeatureValue() {
        String result = null;
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(this.qualifiedStereoTypeName);
        if (stereotype != null) {
            result = (String) element.getValue(stereotype, this.attributeName);
        }
        return result;

    }

    /**
     * Ignores the element argument and writes to getEObject(). Without the stereotype, nothing is
     * written and no error is raised.
     */
    @Override
    protected void setFeatureValue(EObject element, Object value) {
        Element element2 = (Element) getEObject();
        Stereotype stereotype = element2.getAppliedStereotype(this.qualifiedStereoTypeName);
        if (stereotype != null) {
            element2.setValue(stereotype, this.attributeName, value);
        }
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
