/*
 * Adds a UML class that carries the EPP value-key stereotype, handing its qualified name and a
 * bundle-supplied default name to the AddPEClass base.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;

import java.util.Map;

import org.eclipse.uml2.uml.Element;

public class AddPEValueKeyClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	private static final String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY"));
	private static String DEFAULT_NAME = Messages.getString("EPP_VALUE_KEY_NAME");

	public AddPEValueKeyClass() {
		super(QualifiedStereotypeName, DEFAULT_NAME);
	}
	@Override
	Map<String, Object> getStereoTypeAttributes() {
		// Returns null, so this subclass supplies no stereotype attribute values.
		Map<String,Object> attributes = null;
		return attributes;
	}
	
	@Override
	String getDefaultName() {
		// The name is a bundle prefix plus the number CommonModelUtil.getElementCount returns for
		// the selected element and this stereotype; a count of 2 gives the prefix followed by "2".
		return Messages.getString("EPP_OBJECT_VALUE_KEY_Name") + CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}
}
