/*
 * Creates a schedule class: the constructor sets the schedule stereotype and a constant name from
 * the message bundle, and both the default name and the ID attribute end with a number from
 * getNextiD.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;

public class AddPEScheduleClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	private static String DEFAULT_NAME = Messages.getString("EPP_SCHEDULE_KEY_Name");
	
	public AddPEScheduleClass() {
		super(EPPSysSchedule.qualifiedStereotypeName, DEFAULT_NAME);
	}
	
	public Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();	
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD() );
		return result;
	}

	/**
	 * getNextiD is evaluated separately here and in getStereoTypeAttributes, so the name suffix
	 * and the ID match only while getNextID returns the same value on both calls.
	 */
	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_SCHEDULE_Name")+getNextiD();
	}
	
	/**
	 * Raises the model's next ID to at least the service participant start value configured for
	 * the resource, or 0 without a resource; e.g. next ID 3 with start 50 gives "50".
	 */
	private String getNextiD() {
		BigDecimal nextID = CommonModelUtil.getNextID(EPPSysSchedule.qualifiedStereotypeName, 
				getSelectedElement());
		
		int startRange = 0;
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());
		if (iResource != null)
			startRange = ConfigDataExtractorPropPersist.getServiceParticipantId(iResource);
		
		if( nextID.compareTo(new BigDecimal(startRange)) < 0)	
			nextID = new BigDecimal(startRange);
		return nextID.toPlainString();
	}
}
