/*
 * Keeps the expiry date of the classification code stereotype in step with a timestamp field. The
 * date string is paired with a Boolean attribute that says whether the date counts as null.
 * Reading builds an EPPDateFieldWrapper from both stereotype values, and writing splits a wrapper
 * back into them, against the element returned by getEObject. refresh ties the controls'
 * visibility to whether the stereotype is applied.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.classificationcode;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.EPPDateFieldWrapper;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractTimestampPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property Section that provides UI for editing the expiry date attribute and its null flag
 * of the classification code stereotype
 */
public class ExpiryDatePropertySection extends AbstractTimestampPropertySection {

    private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
    /**
     * Qualified stereotype name, built once per section by CommonModelUtil and reused by every
     * lookup below.
     */
    private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE"));
    private String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDate");
    private String attributeNameNullFlag = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Code_ExpiryDateNullFlag");

    @Override
    protected String getPropertyChangeCommandName() {
        return "Set "+attributeName;
    }

    @Override
    protected String getPropertyNameLabel() {
        return Util.toTitleCase(attributeName)+":";
    }

    @Override
    protected EPPDateFieldWrapper getFeatureValue() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // nullDate is unboxed when the wrapper is built, so the flag attribute is expected to hold
        // a value here.
        Boolean nullDate = (Boolean) element.getValue(stereotype, attributeNameNullFlag);
        String dateStr = (String) element.getValue(stereotype, attributeName);
        return new EPPDateFieldWrapper(nullDate.booleanValue(), dateStr);
    }

    @Override
    protected void setFeatureValue(final EObject object, EPPDateFieldWrapper newValue) {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // The null flag is written before the date string, and each goes to its own stereotype
        // property.
        element.setValue(stereotype, attributeNameNullFlag, newValue.isNullFlag());
        element.setValue(stereotype, attributeName, newValue.getDateStr());
    }

    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }
    
    @Override
    public void refresh() {
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(qualifiedStereoTypeName);
        // Without the stereotype the controls are hidden; super.refresh still runs in both cases.
        if (stereotype == null) {
            hideControls();
        } else {
            showControls();
        }
        super.refresh();
    }
    
    @Override
    protected boolean isEqual(EPPDateFieldWrapper newValue) {
    	EPPDateFieldWrapper eppDateFieldWrapper = getFeatureValue();
    	// Both the flag and the date string must match for the values to count as equal; a changed
    	// flag alone, with the same date, yields false.
    	if(newValue.isNullFlag() == eppDateFieldWrapper.isNullFlag() &&
    			newValue.getDateStr().equals(eppDateFieldWrapper.getDateStr())) {
    		return true;
    	}
    	return false;
    }
    
}
