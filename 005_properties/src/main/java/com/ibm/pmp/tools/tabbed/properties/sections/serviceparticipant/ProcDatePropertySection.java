/*
 * Reads and writes the processing date of the Service Participant stereotype as a pair of
 * stereotype attributes, a null flag and a date string, wrapped in EPPDateFieldWrapper.
 * getFeatureValue reads both attributes and setFeatureValue writes both, flag first. isEqual
 * compares a candidate value with the stored pair, and refresh hides the controls when the
 * stereotype is absent before deferring to the base timestamp section.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class manages the retrieval and storage of the Processing Date property
 * of the EPP Service Participant stereotype.
 */
public class ProcDatePropertySection extends AbstractTimestampPropertySection {  

    /**
     * Loaded once per class and returned by getMaxPropertyNameLabel; the same key also gives the
     * property label.
     */
    private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE"); //$NON-NLS-1$

    /**
     * Qualified stereotype name built once per instance from the stereotype name in the bundle.
     */
    private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT")); //$NON-NLS-1$
    /**
     * Stereotype attribute holding the date string.
     */
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"); //$NON-NLS-1$
    /**
     * Stereotype attribute holding the flag that marks the date as empty.
     */
    private String attributeNameNullFlag = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDateNullDate"); //$NON-NLS-1$

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#getPropertyChangeCommandName()
     */
    @Override
    protected String getPropertyChangeCommandName() {
        // For example, an attribute name of "ProcDate" gives "Set ProcDate".
        return new StringBuilder("Set "). //$NON-NLS-1$
            append(attributeName).toString(); 
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#getPropertyNameLabel()
     */
    @Override
    protected String getPropertyNameLabel() {
        // Returned as stored in the bundle, without title-casing or an added colon.
        return Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE"); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#getFeatureValue()
     */
    @Override
    protected EPPDateFieldWrapper getFeatureValue() {
        Element element = (Element)getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        if (stereotype == null) {
            // Without the stereotype the value reads as a null-flagged wrapper with no date
            // string.
            return new EPPDateFieldWrapper(true, null);
        }
        // The null flag value is read first //
        Boolean nullDate = (Boolean)element.getValue(stereotype, attributeNameNullFlag);
        // Both attributes are read from the same stereotype application.
        String dateStr = (String)element.getValue(stereotype, attributeName);
        return new EPPDateFieldWrapper(nullDate.booleanValue(), dateStr);
    
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#setFeatureValue(org.eclipse.emf.ecore.EObject, EPPDateFieldWrapper)
     */
    @Override
    protected void setFeatureValue(final EObject object, final EPPDateFieldWrapper newValue) {
        Element element = (Element)getEObject();
        // The stereotype is looked up again on every write; refresh hides the controls when it is
        // absent.
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // The null flag is set first //
        element.setValue(stereotype, attributeNameNullFlag, Boolean.valueOf(newValue.isNullFlag()));
        // The date string is written as given after the flag.
        element.setValue(stereotype, attributeName, newValue.getDateStr());
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#getMaxPropertyNameLabel()
     */
    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }    

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#refresh()
     */
    @Override
    public void refresh()
    {
    	Element element = (Element) getEObject();
        // Visibility is decided on each refresh, before the base refresh runs.
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        
    	if (stereotype == null) {
    		hideControls();
    	}
    	else {
    		showControls();
    	}

    	super.refresh();
    	
    }
    
    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection#isEqual(EPPDateFieldWrapper)
     */
    @Override
    protected boolean isEqual(final EPPDateFieldWrapper newValue) {
        // Re-reads the stored pair, so the comparison always uses the current model values.
        EPPDateFieldWrapper eppDateFieldWrapper = getFeatureValue();
        // True only when both parts match; for example (false, "x") against (false, "x") is true,
        // but (true, "x") against (false, "x") is false.
        if ((newValue.isNullFlag() == eppDateFieldWrapper.isNullFlag()) &&
                (newValue.getDateStr().equals(eppDateFieldWrapper.getDateStr()))) {
            return true;
        }
        return false;
  
    }
}
