/*
 * Shows and edits one string attribute of the stereotype named by
 * EPPSysCalendar.qualifiedStereotypeName on the selected UML element. The constructor fixes both
 * names, and the command and label text are built from the attribute name. Reads and writes go
 * through the element's stereotype value API. refresh shows or hides the controls depending on
 * whether the stereotype is applied, then lets the base section refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.syscalendar;

import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class PartyIDPropertySection extends AbstractStringPropertySection {

    private static final String          copyright = "Licensed materials - Property of Example Corp.  (C) Copyright Example Corp. 2005,2011  All Rights Reserved."; //$NON-NLS-1$
    private static String                LABEL_MAX_LENGTH = "XXXXXXXXXX";                                                                                                                                                                                                                                                                                                 //$NON-NLS-1$
    private String                       qualifiedStereoTypeName;
    private String                       attributeName;

    /**
     * Constructor.
     */
    public PartyIDPropertySection() {
        super();
        this.qualifiedStereoTypeName = EPPSysCalendar.qualifiedStereotypeName;
        // The looked-up message text serves both as the model attribute name and as display text,
        // so editing that message entry changes which attribute is read and written.
        this.attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_SysCalendar_partyId"); //$NON-NLS-1$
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
     * Returns null rather than an empty string when the stereotype is not applied; otherwise the
     * stored value is cast to String.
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
     * Ignores the element argument and always writes to getEObject(). With no stereotype applied
     * it writes nothing and raises no error.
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

    /**
     * Visibility is settled in either branch before the base refresh runs.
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
