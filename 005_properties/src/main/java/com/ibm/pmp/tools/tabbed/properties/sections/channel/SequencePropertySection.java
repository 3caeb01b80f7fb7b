/*
 * Shows and edits a string attribute of the channel stereotype on the selected UML element. The
 * stereotype's qualified name comes from CommonModelUtil applied to a bundled stereotype name.
 * Reads go through Element.getValue with the stereotype and attribute name, while writes go
 * through the stereotype application's EObject and eSet. refresh hides the controls unless the
 * stereotype is applied, and the tooltip text comes from the message bundle.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property section implementation used to set Epp ChannelSequence attribute value.
 */
public class SequencePropertySection extends AbstractStringPropertySection
{
	private final static String copyright =
		"Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  (C) Copyright Sample Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";	//$NON-NLS-1$
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	/**
	 * Computed once per instance at construction; every stereotype lookup in this class uses it.
	 */
	private String qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName
		(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")); //$NON-NLS-1$
	private String attributeName = Messages.getString
		("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelSequence"); //$NON-NLS-1$
	
	protected String getPropertyChangeCommandName()
	{
		return "Set " + attributeName; //$NON-NLS-1$
	}

	protected String getPropertyNameLabel()
	{
		// Title-cases the attribute name and appends a colon to form the field label.
		return Util.toTitleCase (attributeName) + ":"; //$NON-NLS-1$
	}
	
    /**
     * Get the EPP channel ChannelSequence value of the currently selected UML Element.
     */
    protected String getFeatureValue()
    {
		String attributeValue = null;

    	Element umlElement = (Element)getEObject();
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);
		
		// When the stereotype is not applied, the method returns null rather than an empty string.
		if (stereotype != null)
		{
			// getValue reads the attribute by name from the stereotype application; the cast
			// assumes the attribute holds a String.
			attributeValue = (String)umlElement.getValue(stereotype, attributeName);
		}

		return attributeValue;
    }

    /**
     * Set the EPP channel ChannelSequence value of the currently selected UML Element.
     */
    protected void setFeatureValue(EObject feature, Object value)
    {
    	Element umlElement = (Element)getEObject();
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);
		EObject stereotypeObj = umlElement.getStereotypeApplication(stereotype);
    	// Uses the same feature lookup by name as the other sections, so attributeName must match
    	// a property of the stereotype.
    	EStructuralFeature feat = stereotypeObj.eClass().getEStructuralFeature(attributeName);
    	stereotypeObj.eSet(feat, value);
    }

    /**
     * Return a sample label at max length for the UML Element property name field.
     */
    protected String getMaxPropertyNameLabel()
    {
        return LABEL_MAX_LENGTH;
    }

	@Override
	public void refresh() {
		Element umlElement = (Element)getEObject();
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);

		// Elements without the stereotype show no controls; visibility is set before the
		// superclass refresh.
		if (stereotype == null)
    		hideControls();
    	else
    		showControls();
		
		super.refresh();
	}

	@Override
	public String getToolTipText()
	{
		// The tooltip text is fetched from the message bundle on each call.
		return
			Messages.getString("FSMTabbedProperties.CHANNEL_SEQUENCE_LABEL_TOOLTIP");
	}
}
