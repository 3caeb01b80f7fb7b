/*
 * Edits the ObjClass attribute of the applied service participant stereotype as a single text
 * field. AbstractStringPropertySection owns the field and calls back here for the label, the undo
 * command name, the widest label, and the reads and writes of the value. refresh hides the
 * controls when the stereotype is missing and shows them otherwise before the base refresh. Reads
 * are guarded against a missing stereotype, but writes are not, so writes depend on refresh
 * keeping the field hidden in that case.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ObjClassPropertySection
		extends AbstractStringPropertySection {

    private static final String copyright =
            "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Common label text returned by getMaxPropertyNameLabel, so the label column matches the other
     * sections in this group.
     */
    private static String LABEL_MAX_LENGTH = 
        Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE");

    private String qualifiedStereoTypeName =
            CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));
    /**
     * Name of the stereotype attribute read and written here; it also feeds the label and the
     * command name.
     */
    private String attributeName =  
        Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjClass");
    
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
        // Title-cases the attribute name and adds a trailing colon.
        return Util.toTitleCase(attributeName) +
				":"; //$NON-NLS-1$
    }

    /**
     * Get the feature value.
     */
    protected String getFeatureValue() {
        Element element        = (Element) getEObject();
        Stereotype stereotype =
                ((Element) element).getAppliedStereotype(qualifiedStereoTypeName);
        // An empty value is returned when the stereotype is not applied. Refresh hides the controls
        // in that case.
        if (stereotype == null) {
            return ""; //$NON-NLS-1$
        }
        // When the stereotype is applied but the attribute is unset, this can return null, unlike
        // the empty string returned for a missing stereotype.
        return (String) element.getValue(stereotype, attributeName);
    }

    /**
     * Set the feature value.
     */
    protected void setFeatureValue(EObject object, Object value) {
        Element element        = (Element) getEObject();
        // Unlike the getter, there is no null check here, so a stereotype must be applied when
        // this runs.
        Stereotype stereotype =
                ((Element) element).getAppliedStereotype(qualifiedStereoTypeName);
        // Writes to the element from getEObject; the object argument is not used.
        element.setValue(stereotype, attributeName, value);
    }
    
    /**
	 * 
	 * (non-Javadoc).
	 * 
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection#getMaxPropertyNameLabel()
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
      .getAppliedStereotype(qualifiedStereoTypeName);
        // Shows or hides the controls before the base class refreshes them.
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }
}
