/*
 * Configures creation of an involved party class: the stereotype passed to the superclass, one ID
 * attribute and a default name. The default name ends with the count of involved-party-stereotyped
 * elements reported for the selected element, independent of the ID. The ID is the next ID that
 * CommonModelUtil proposes, raised to the involved party start value configured on the resource
 * holding the selected element.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEInvolvedPartyClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public AddPEInvolvedPartyClass()
	{
		super(EPPInvolvedParty.qualifiedStereotypeName);
	}

	public Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD());
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_Party_Name") +
			CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}

	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(getQualifiedStereotypeName(), getSelectedElement());
		int startRange = 0;      
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());

		if ( iResource != null )
		{
			startRange = ConfigDataExtractorPropPersist.getInvolvedPartyId(iResource);
		}

		// For example, a proposed 12 against a configured start of 1000 gives "1000", while a
		// proposed 1500 is returned unchanged. When the element has no resource the floor stays 0.
		if ( nextID.compareTo( new BigDecimal(startRange) ) <0)
		{
			nextID = new BigDecimal(startRange);
		}
		return nextID.toPlainString();
	}
}
