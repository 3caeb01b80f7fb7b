/*
 * Edits the Rank attribute of the Service Participant stereotype using a combo filled from a named
 * classification scheme. The scheme name is set in the constructor and loaded by refresh before
 * the base section refreshes. The value is read and written directly on the stereotype application
 * object through EMF reflection, with the stereotype looked up by a name built as profile name,
 * "::", stereotype name.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class manages the retrieval and storage of the Rank property
 * of the EPP Service Participant stereotype.
 */
public class RankPropertySection extends AbstractDynEnumerationPropertySection {
	
    /**
     * Loaded once per class and returned by getMaxPropertyNameLabel.
     */
    private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE"); //$NON-NLS-1$
	
    /**
     * Profile name, joined with the stereotype name to form the qualified lookup name.
     */
    private String profileName = Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
    private String stereoTypeName = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"); //$NON-NLS-1$
    /**
     * Name of the structural feature on the stereotype application that holds the rank.
     */
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Rank"); //$NON-NLS-1$
	
	/**
	 * Constructor.  Sets the name of the classification scheme 
	 * that will be used to populate the combo.
	 */
	public RankPropertySection() {
		super();
		// schemeName is the inherited field that refresh passes to initScheme.
		schemeName = Messages.getString("EPP_CLASSIFICATION_SCHEME_SP_RANK"); //$NON-NLS-1$
	}

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#getPropertyChangeCommandName()
     */
    @Override
    protected String getPropertyChangeCommandName() {
        // For example, an attribute name of "Rank" gives "Set Rank".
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
        // For example, profile "P" and stereotype "S" give the lookup name "P::S"; String.valueOf
        // turns a missing profile name into "null".
        Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName))
                .append("::").append(stereoTypeName).toString()); //$NON-NLS-1$
        if (stereotype == null) {
            // Returns an empty string when the stereotype is absent.
            return ""; //$NON-NLS-1$
        }
        // The stereotype application is the EObject that holds the stereotype's attribute values
        // for this element.
        EObject account = element.getStereotypeApplication(stereotype);
        // The feature is found by attribute name on the application's EClass.
        EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
        String id = ((String) account.eGet(idFeature));

        // An unset rank is normalized to an empty string, so callers never see null.
        if (id == null) {
            id = ""; //$NON-NLS-1$
        }
        return id;
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractDynEnumerationPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, Object)
     */
    @Override
    protected void setFeatureValue(final EObject object, final Object value) {
        Element element = (Element)getEObject();
        Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName))
                .append("::").append(stereoTypeName).toString()); //$NON-NLS-1$
        // Assumes the stereotype is applied; refresh hides the controls when it is not.
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
        // Writes the value as given, without conversion.
        account.eSet(idFeature, value);       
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
    	// Loads the scheme entries before the visibility check and the base refresh, so the combo
    	// has its choices when the base section fills it.
    	initScheme(schemeName);

    	Element element = (Element) getEObject();
        // Uses the same profile::stereotype name as the getter and setter.
        Stereotype stereotype = element.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).
            append("::").append(stereoTypeName).toString()); //$NON-NLS-1$

    	if (stereotype == null) {
    		hideControls();
    	}
    	else {
    		showControls();
    	}
    	
    	super.refresh();
    }     
}
