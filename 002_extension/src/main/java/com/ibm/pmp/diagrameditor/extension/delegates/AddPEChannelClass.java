/*
 * Configures creation of a channel class: the stereotype passed to the superclass, one ID
 * attribute and a default name. The default name ends with the count of channel-stereotyped
 * elements that CommonModelUtil reports for the selected element, not with the ID, so the name
 * suffix and the ID can differ. The ID is the proposed next channel ID, raised to the channel
 * start value configured on the owning resource.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEChannelClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public AddPEChannelClass()
	{
		super(EPPChannel.qualifiedStereotypeName);
	}

	public Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD());
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_CHANNEL_Name") +
			CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}

	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(getQualifiedStereotypeName(), getSelectedElement());
		int startRange = 0;      
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());

		if ( iResource != null )
		{
			startRange = ConfigDataExtractorPropPersist.getChannelId(iResource);
		}

		// The comparison is made in BigDecimal, so large proposed IDs are not truncated.
		// toPlainString keeps the returned text free of exponent notation, so 1E+3 comes back as
		// "1000".
		if ( nextID.compareTo( new BigDecimal(startRange) ) <0)
		{
			nextID = new BigDecimal(startRange);
		}
		return nextID.toPlainString();
	}
}
