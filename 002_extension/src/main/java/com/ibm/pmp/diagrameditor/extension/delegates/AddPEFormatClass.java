/*
 * Configures creation of a format class: the stereotype passed to the superclass, one ID attribute
 * and a default name. The default name ends with the count of format-stereotyped elements that
 * CommonModelUtil reports for the selected element, while the ID comes from getNextiD, so the two
 * numbers can differ. getNextiD raises the proposed next format ID to the format start value
 * configured on the owning resource.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEFormatClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public AddPEFormatClass()
	{
		super(EPPFormat.qualifiedStereotypeName);
	}

	public Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD());
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_FORMAT_Name") +
			CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());	}
	
	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(getQualifiedStereotypeName(), getSelectedElement());
		int startRange = 0;      
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());

		if ( iResource != null )
		{
			startRange = ConfigDataExtractorPropPersist.getFormatId(iResource);
		}

		// For example, a proposed 4 with a configured start of 200 gives "200", and a proposed 250
		// stays "250". With no resource the floor is 0.
		if ( nextID.compareTo( new BigDecimal(startRange) ) <0)
		{
			nextID = new BigDecimal(startRange);
		}
		return nextID.toPlainString();
	}
}
