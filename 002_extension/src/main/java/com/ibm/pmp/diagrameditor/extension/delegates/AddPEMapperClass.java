/*
 * Creates a Mapper-stereotyped class: the constructor fixes the stereotype and the constant name
 * "Mapper", getDefaultName builds the element name and getStereoTypeAttributes supplies an ID from
 * getNextiD. Both values are derived from the currently selected element.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.uml2.uml.Element;

public class AddPEMapperClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	/**
	 * Resolved once at class load from the message bundle, so all instances share one qualified
	 * stereotype name.
	 */
	private static final String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_MAPPER"));
	private static String NAME = "Mapper";
	
	public AddPEMapperClass() {
		super(QualifiedStereotypeName, NAME);
	}

	public Map<String, Object> getStereoTypeAttributes() {
		
		Map<String, Object> result = new HashMap<String, Object>();		
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), getNextiD() );
		return result;
	}

	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_MAPPER_Name")+CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}
	
	/**
	 * Returns the larger of the model's next ID and the mapper start value configured for the
	 * selected element's resource, or 0 when there is no resource; e.g. next ID 7 with a start of
	 * 100 gives "100", while 120 gives "120".
	 */
	private String getNextiD() {
		BigDecimal nextID = CommonModelUtil.getNextID(QualifiedStereotypeName, getSelectedElement());

		int startRange = 0;
		IResource iResource = CommonModelUtil.getIResource(getSelectedElement());
		if (iResource != null)
			startRange = ConfigDataExtractorPropPersist.getMapperId(iResource);
		
		if( nextID.compareTo(new BigDecimal(startRange)) < 0)	
			nextID = new BigDecimal(startRange);
		return nextID.toPlainString();
	}
}
