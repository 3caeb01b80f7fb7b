/*
 * Edits the Role attribute of the Service Participant stereotype using a combo filled from a named
 * classification scheme. The getter and setter go through the UML Element's stereotype value
 * methods, keyed by the qualified stereotype name from EPPServiceParticipant. refresh loads the
 * scheme, toggles the controls on whether the stereotype is applied, and then defers to the base
 * section.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class manages the Role property of the EPP Service Participant stereotype.
 */
public class RolePropertySection extends AbstractDynEnumerationPropertySection {

    /**
     * Loaded once per class and returned by getMaxPropertyNameLabel.
     */
    private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE"); //$NON-NLS-1$

    /**
     * Qualified name used for every stereotype lookup in this section.
     */
    private String qualifiedStereoTypeName = EPPServiceParticipant.qualifiedStereotypeName;
    /**
     * Name of the stereotype attribute that holds the role.
     */
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Role"); //$NON-NLS-1$

    /**
     * Constructor. Sets the name of the classification scheme that will be used to
     * populate the combo.
     */
    public RolePropertySection() {
        super();
        // schemeName is the inherited field that refresh passes to initScheme.
        schemeName = Messages.getString("EPP_CLASSIFICATION_SCHEME_SP_ROLE"); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#getPropertyChangeCommandName()
     */
    @Override
    protected String getPropertyChangeCommandName() {
        // For example, an attribute name of "Role" gives "Set Role".
        return new StringBuilder("Set "). //$NON-NLS-1$
            append(attributeName).toString();
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#getPropertyNameLabel()
     */
    @Override
    protected String getPropertyNameLabel() {
        // Title-cases the attribute name and appends a colon.
        return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).
            append(":").toString(); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#getFeatureValue()
     */
    @Override
    protected String getFeatureValue() {
        Element element = (Element)getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype == null) {
            // Returns null without the stereotype, where RankPropertySection returns an empty
            // string.
            return null;
        }
        // An unset role may also come back as null here.
        return (String)element.getValue(stereotype, attributeName);
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, Object)
     */
    @Override
    protected void setFeatureValue(final EObject object, final Object value) {
        Element element = (Element)getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // Assumes the stereotype is applied; refresh hides the controls when it is not.
        element.setValue(stereotype, attributeName, value);
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#getMaxPropertyNameLabel()
     */
    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#refresh()
     */
    @Override
    public void refresh()
    {
    	// The scheme is loaded on every refresh, before the visibility check and the base refresh.
    	initScheme(schemeName);
        Element element = (Element)getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);

    	if (stereotype == null) {
    		hideControls();
    	}
    	else {
    		showControls();
    	}

        super.refresh();
    }
}
