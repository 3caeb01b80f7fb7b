/*
 * Edits the OpenTime attribute of the service participant stereotype in a time field managed by
 * AbstractTimePropertySection. Instead of Element.getValue and setValue, it reaches the stereotype
 * application EObject and reads or writes the attribute through its EStructuralFeature, found by
 * name. The getter maps both a missing stereotype and an unset attribute to an empty string.
 * refresh hides or shows the controls from the stereotype lookup before the base refresh, and
 * isEqual compares candidate text with that normalised value.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimePropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class OpenTimeDatePropertySection
		extends AbstractTimePropertySection {

    private static final String copyright = 
            "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 
            
    /**
     * Label text shared with the other service participant sections, so the label column width
     * matches.
     */
    private static String LABEL_MAX_LENGTH = 
        Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE");
  
    /**
     * The profile and stereotype names are joined with "::" in each lookup below; a profile P and
     * a stereotype S give "P::S".
     */
    private String profileName =  Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
    private String stereoTypeName =  Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"); //$NON-NLS-1$
    /**
     * Name of the structural feature looked up on the stereotype application's EClass; it also
     * forms the label and the undo text.
     */
    private String attributeName =  
        Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OpenTime"); //$NON-NLS-1$
    
    /**
     * Returns the command label for undo purposes.
     * 
     * @return the command label for undo purposes.
     */
    protected String getPropertyChangeCommandName() {
        // An attribute named abc gives the undo label "Set abc".
        return "Set " + attributeName; //$NON-NLS-1$
    }

    /**
     * Returns the property label.
     * 
     * @return the property label.
     */
    protected String getPropertyNameLabel() {
        // Title-cases the attribute name and appends a colon for the label.
        return Util.toTitleCase(attributeName) +
				":"; //$NON-NLS-1$
    }

    /**
     * Get the feature value.
     */
    protected String getFeatureValue() {
        Element element        = (Element) getEObject();
        
        Stereotype stereotype =
                ((Element) element).getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
        if (stereotype == null) {
            return ""; //$NON-NLS-1$
        }
        // The stereotype application is the EObject that holds the stereotype's attribute values
        // for this element.
        EObject account = element.getStereotypeApplication(stereotype);
        // The feature is found by name on the application's EClass, so attributeName must match a
        // feature name there exactly.
        EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
        String id = (String) account.eGet(idFeature);
        
       // An unset attribute becomes an empty string, so callers never see null.
       return id == null ? "" : id;  //$NON-NLS-1$

    }

    /**
     * Set the feature value.
     */
    protected void setFeatureValue(EObject object, Object value) {
        Element element        = (Element) getEObject();
        
        Stereotype stereotype =
                ((Element) element).getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
        // There is no null check on the stereotype here, so the write assumes it is applied, which
        // refresh makes the condition for showing the controls.
        EObject account = element.getStereotypeApplication(stereotype);
        EStructuralFeature idFeature = account.eClass().getEStructuralFeature(attributeName);
        // Sets the feature directly on the stereotype application object; the object argument is
        // not used.
        account.eSet(idFeature, value);
    }
    
    /**
	 * 
	 * (non-Javadoc).
	 * 
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimePropertySection#getMaxPropertyNameLabel()
	 */
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }
	
    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.tabbed.ISection#refresh()
     */
    public void refresh() {
        Element element        = (Element) getEObject();
        Stereotype stereotype = ((Element) element)
      .getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        // Visibility is settled before the base class refreshes the field.
        super.refresh();
    }
    
    /**
     * Compares the new text with getFeatureValue, which never returns null: with no stereotype or
     * an unset attribute, new text "" counts as equal, and "09:00" does not.
     */
    protected boolean isEqual(String newText) {
        return (getFeatureValue().equals(newText));
 }
}
