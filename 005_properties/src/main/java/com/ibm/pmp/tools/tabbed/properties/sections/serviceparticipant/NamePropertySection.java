/*
 * Edits the name of a UML Class through a single text field, shown only when the service
 * participant stereotype is applied to it. AbstractStringPropertySection calls back here for the
 * label, the undo command name, the widest label, and the reads and writes of the value. Unlike
 * the sibling sections, the value is the class's own name, read with getName and written with
 * setName, not a stereotype attribute. The stereotype is used only in refresh to decide
 * visibility.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class NamePropertySection
		extends AbstractStringPropertySection {

    private static final String copyright = 
            "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

    private static String LABEL_MAX_LENGTH = 
        Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE");

    /**
     * The profile name and stereotype name are kept apart and joined in refresh, rather than
     * resolved through CommonModelUtil.
     */
    private String profileName =  Messages.getString("PROFILE_NAME"); //$NON-NLS-1$
    private String stereoTypeName =  Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"); //$NON-NLS-1$
    /**
     * Used only to build the label and the command name; it has no part in reading or writing the
     * value.
     */
    private String attributeName =  
        Messages.getString("EPP_SERVICEPARTICIPANT_Name"); //$NON-NLS-1$
    
    /**
     * Returns the command label for undo purposes.
     * 
     * @return the command label for undo purposes.
     */
    protected String getPropertyChangeCommandName() {
        return "Set " + attributeName; //$NON-NLS-1$
    }

    /**
     * Returns the property label.
     * 
     * @return the property label.
     */
    protected String getPropertyNameLabel() {
        return Util.toTitleCase(attributeName) +
				":"; //$NON-NLS-1$
    }

    /**
     * Get the feature value.
     */
    protected String getFeatureValue() {
        String result = null;
        Element element        = (Element) getEObject();
    
        // Any element that is not a UML Class yields null, which the base class receives as the
        // value.
        if (element instanceof org.eclipse.uml2.uml.Class ) {
            result = ((org.eclipse.uml2.uml.Class)element).getName();
        }
        
        return result;
    }

    /**
     * Set the feature value.
     */
    protected void setFeatureValue(EObject object, Object value) {
        Element element        = (Element) getEObject();
    
        // For anything other than a UML Class the write is silently dropped.
        if (element instanceof  org.eclipse.uml2.uml.Class) {
            ((org.eclipse.uml2.uml.Class)element).setName((String)value);
        }
    }
    
    /**
	 * 
	 * (non-Javadoc).
	 * 
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getMaxPropertyNameLabel()
	 */
    protected String getMaxPropertyNameLabel() {
        // Returns the same label text as the other service participant sections, so label widths
        // match across them.
        return LABEL_MAX_LENGTH;
    }
	
    /* (non-Javadoc)
     * @see org.eclipse.ui.views.properties.tabbed.ISection#refresh()
     */
    public void refresh() {
        Element element        = (Element) getEObject();
        // The qualified name is built with the UML "::" separator: a profile P and a stereotype S
        // give "P::S".
        Stereotype stereotype = ((Element) element)
      .getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        // Visibility is decided first, so the base class refreshes controls that are already shown
        // or hidden as required.
        super.refresh();
    }
}
