/*
 * Creates a service participant class with a full set of initial stereotype attributes: one
 * generated ID stored twice, a default object type and three time fields. The name is a message
 * prefix plus the element count for the stereotype under the selected element.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEServiceParticipantClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	public AddPEServiceParticipantClass() {
		super(EPPServiceParticipant.qualifiedStereotypeName);
	}

	public Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();		
		// Computed once so that the ID and object ID attributes always hold the same value.
		String nextId = this.getNextiD();		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), nextId);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OBJ_ID"), nextId);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjType"), 
				Messages.getString("EPP_SERVICE_PARTICIPANT_DEFAULT_TYPE"));
		// The processing date and the open and close times are all formatted from
		// CommonModelUtil.getNullDate, the date as a timestamp and the two times as times.
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ProcDate"), 
				CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()));
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_OpenTime"), 
				CommonModelUtil.getFormattedTime(CommonModelUtil.getNullDate()));
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_CloseTime"), 
				CommonModelUtil.getFormattedTime(CommonModelUtil.getNullDate()));
		return result;
	}

	String getDefaultName() {
		
		return Messages.getString("EPP_OBJECT_SERVICE_PARTICIPANT_Name")+CommonModelUtil.getElementCount((Element)getSelectedElement(), this.getQualifiedStereotypeName());
	}

	
	/**
	 * Floors the model's next ID at the configured service participant start value, or at 0 when
	 * the selected element has no resource; e.g. next ID 4 and start 1000 give "1000".
	 */
	private String getNextiD() {
		BigDecimal nextID = CommonModelUtil.getNextID(this.getQualifiedStereotypeName(), 
				getSelectedElement());

		int startRange = 0;
		IResource iResource = CommonModelUtil.getIResource(this.getSelectedElement());
		if (iResource != null)
			startRange = ConfigDataExtractorPropPersist.getServiceParticipantId(iResource);
		
		if( nextID.compareTo(new BigDecimal(startRange)) < 0)	
			nextID = new BigDecimal(startRange);
		return nextID.toPlainString();
	}
}
