package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractNullableDynEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Property section implementation used to view/select the EPP ChannelTransport attribute enumeration value
 */
public class TransportPropertySection extends AbstractNullableDynEnumerationPropertySection
{
	private final static String copyright =
		"Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  (C) Copyright Sample Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";	//$NON-NLS-1$
	
	/**
	 * Sample text that sets the width of the property name column, independent of the real label.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$
	
    /**
     * The EPP Stereotype name
     */
	private String  qualifiedStereoTypeName;
	
    /**
     * The target attribute name
     */
	private String attributeName = null;

   /**
     * Constructor
     */
    public TransportPropertySection()
    {
        super();

        // Names are resolved once, at construction, from the message bundle. schemeName is an
        // inherited field that refresh passes to initScheme.
        qualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName
        	(Messages.getString ("PROFILE_STEREOTYPE_NAME_EPP_CHANNEL")); //$NON-NLS-1$
        this.attributeName =
    		Messages.getString ("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ChannelTransport"); //$NON-NLS-1$
        this.schemeName =
    		Messages.getString ("FSMTabbedProperties.EPP_CLASSIFICATION_SCHEME_TRANSPORT"); //$NON-NLS-1$
    }

    /**
    *  Get the name of the command to be run to modify the
    *  target property.
    */
    protected String getPropertyChangeCommandName()
    {
        return "Set " + attributeName; //$NON-NLS-1$
    }
    
    /**
    *  Get the name of the feature (used as the label for
    *  the widget)
    */
    protected String getPropertyNameLabel()
    {
        return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
    }

    /**
    *  Get the value of the target feature
    */
    protected String getFeatureValue()
    {
    	Element umlElement = (Element)getEObject();
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);
    	if (stereotype == null)
    		return null;

		// The element reads the value by stereotype and attribute name. A value that was never set
		// is returned as null, not as an empty string.
		String attributeValue = (String)umlElement.getValue(stereotype, attributeName);

		return attributeValue;
    }

    /**
    *  Set the value of the target feature
    */
    protected void setFeatureValue(EObject feature, Object value)
    {
    	// The feature argument is not used. The target is resolved from attributeName on the
    	// stereotype application, which expects the channel stereotype to be applied.
    	Element umlElement = (Element)getEObject();
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);
		EObject stereotypeObj = umlElement.getStereotypeApplication(stereotype);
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
	public void refresh()
	{
    	// The classification scheme is initialised on every refresh, ahead of the visibility
    	// check, so it is set up even while the controls are hidden.
    	initScheme (schemeName);
		
    	Element umlElement = (Element)getEObject();
    	// Controls are hidden when the element lacks the channel stereotype, and visibility is
    	// settled before the base refresh.
    	Stereotype stereotype = umlElement.getAppliedStereotype(qualifiedStereoTypeName);

		if (stereotype == null)
    		hideControls();
    	else
    		showControls();

    	super.refresh();
	}
}
