/*
 * Creates an object value key class that sets no stereotype attributes: getStereoTypeAttributes
 * returns an empty map, and the default name is the only derived value.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.uml2.uml.Element;

public class AddPEObjValueKeyClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	private static final String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY"));
	
	private static String NAME = "ObjValueKey";
	
	public AddPEObjValueKeyClass() {
		super(QualifiedStereotypeName, NAME);
	}

	public Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();
		return result;
	}

	/**
	 * Name is the message prefix plus the count CommonModelUtil.getElementCount returns for this
	 * stereotype under the selection; e.g. a count of 2 appends "2".
	 */
	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_OBJ_VALUE_KEY_Name") + CommonModelUtil.getElementCount((Element)this.getSelectedElement(), this.getQualifiedStereotypeName());
	}	
}
