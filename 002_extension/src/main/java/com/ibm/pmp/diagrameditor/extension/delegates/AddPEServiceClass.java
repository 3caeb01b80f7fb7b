/*
 * Creates a service class whose ID attribute comes from getNextiD and whose name is a message
 * prefix plus the element count for the service stereotype under the selected element.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEServiceClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	public AddPEServiceClass() {
		super(EPPService.qualifiedStereotypeName);
	}

	public Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD());
		return result;
	}

	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_SERVICE_Name")+CommonModelUtil.getElementCount((Element)getSelectedElement(), this.getQualifiedStereotypeName());
	}
	
	/**
	 * The ID is the model's next ID for the service stereotype, raised to the service start value
	 * configured for the selected element's resource, or 0 when there is none; e.g. next ID 12 and
	 * start 10 give "12". toPlainString keeps the text free of exponent notation.
	 */
	private String getNextiD() { 
		BigDecimal nextID = CommonModelUtil.getNextID(this.getQualifiedStereotypeName(), 
				getSelectedElement());

		int startRange = 0;
		IResource iResource = CommonModelUtil.getIResource(this.getSelectedElement());
		if (iResource != null)
			startRange = ConfigDataExtractorPropPersist.getServiceId(iResource);
		
		if( nextID.compareTo(new BigDecimal(startRange)) < 0)	
			nextID = new BigDecimal(startRange);
		return nextID.toPlainString();
	}
}
