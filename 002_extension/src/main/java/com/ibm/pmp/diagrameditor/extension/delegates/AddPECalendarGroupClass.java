/*
 * Supplies the calendar group variant of a class-creation action: the stereotype passed to the
 * superclass, one ID attribute and a default name. getNextiD provides both the ID value and the
 * numeric suffix of the default name, so both are computed the same way. The lower bound for the
 * ID is read from the owning resource's calendar/schedule setting, the same setting the calendar
 * action uses.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;

public class AddPECalendarGroupClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	public AddPECalendarGroupClass()
	{
		super(EPPCalendarGroup.qualifiedStereotypeName);
	}

	Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CalendarGroup_ID"), getNextiD());
		
		return result;
	
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_CALENDAR_GROUP_Name") + getNextiD();
	}
	
	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(EPPCalendarGroup.qualifiedStereotypeName, getSelectedElement());
		int startRange = 0;      
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());

		if ( iResource != null )
		{
			startRange = ConfigDataExtractorPropPersist.getCalendarScheduleId(iResource);
		}

		// When the element has no resource the floor is 0, so only a negative proposed ID would be
		// raised. Otherwise, for example, a proposed 3 against a start of 50 becomes 50.
		if ( nextID.compareTo( new BigDecimal(startRange) ) <0)
		{
			nextID = new BigDecimal(startRange);
		}
		return nextID.toPlainString();
	}

}
