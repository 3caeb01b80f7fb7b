/*
 * Shows and edits one string attribute of a stereotype applied to the selected UML element. The
 * stereotype is located by profile name, "::", and stereotype name, each taken from the message
 * bundle. getFeatureValue and setFeatureValue both go from the applied stereotype to its
 * stereotype application EObject, and from there to the attribute's structural feature, before
 * calling eGet or eSet. refresh decides control visibility from whether the stereotype is applied,
 * then calls the superclass refresh.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.tools.tabbed.properties.sections.AbstractStringPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property section implementation used to set Epp ChannelQueueName attribute value.
 */
public class QueueNamePropertySection extends AbstractStringPropertySection
{
	private final static String copyright =
		"Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  (C) Copyright Sample Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";	//$NON-NLS-1$
	
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	/**
	 * Profile, stereotype and attribute names are resolved per instance from the message bundle
	 * when the section is created.
	 */
	private String profileName = Messages.getString ("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
	private String stereoTypeName = Messages.getString ("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL"); //$NON-NLS-1$
	/**
	 * The same attribute name serves as the feature name, the command name suffix and the label
	 * text.
	 */
	private String attributeName = Messages.getString ("FSMTabbedProperties.PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelQueueName"); //$NON-NLS-1$
	
	@Override
	protected String getPropertyChangeCommandName()
	{
		return "Set " + attributeName; //$NON-NLS-1$
	}

	@Override
	protected String getPropertyNameLabel()
	{
		// The label is the title-cased attribute name followed by a colon.
		return Util.toTitleCase (attributeName) + ":"; //$NON-NLS-1$
	}
	
    /**
     * Get the EPP channel ChannelQueueName value of the currently selected UML Element.
     */
    protected String getFeatureValue()
    {
    	Element umlElement = (Element)getEObject();
    	Stereotype epChannelStereotype = umlElement.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
    	EObject eppChannelObj = umlElement.getStereotypeApplication(epChannelStereotype);
    	// The lookup by name depends on attributeName matching a property declared by the
    	// stereotype.
    	EStructuralFeature feature = eppChannelObj.eClass().getEStructuralFeature(attributeName);
    	String sequenceValue = (String) eppChannelObj.eGet(feature);

		// A null value is mapped to an empty string for display.
		return sequenceValue == null ? "" : sequenceValue; //$NON-NLS-1$
    }

    /**
     * Set the EPP channel ChannelQueueName value of the currently selected UML Element.
     */
    protected void setFeatureValue(EObject feature, Object value)
    {
    	Element umlElement = (Element)getEObject();
    	Stereotype epChannelStereotype = umlElement.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
    	EObject eppChannelObj = umlElement.getStereotypeApplication(epChannelStereotype);
    	EStructuralFeature feat = eppChannelObj.eClass().getEStructuralFeature(attributeName);
    	// The value is stored on the stereotype application object found through the same chain
    	// used for reading.
    	eppChannelObj.eSet(feat, value);
    }

    /**
     * Return a sample label at max length for the UML Element property name field.
     */
    protected String getMaxPropertyNameLabel()
    {
        // Returns the same 21-character sample in every call, used to size the name label.
        return LABEL_MAX_LENGTH;
    }

	
	@Override
	public void refresh()
	{
		Element umlElement = (Element)getEObject();
    	Stereotype epChannelStereotype = umlElement.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
    	// When the stereotype is not applied, the controls are hidden; otherwise they are shown.
    	// The superclass refresh follows in both cases.
    	if (epChannelStereotype == null)
    		hideControls();
    	else
    		showControls();
		
		super.refresh();
	}
}
