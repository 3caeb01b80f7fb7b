/*
 * Creates a classification scheme package; its stereotype name and name prefix come from this
 * plugin's own message bundle, and it supplies no stereotype attribute map.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;

import java.util.Map;

import org.eclipse.uml2.uml.Element;

public class AddPESchemePackage extends AddPEPackage {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	private static final String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
			.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME"));
	private static String DEFAULT_NAME = ("Classification Scheme");
	
	public AddPESchemePackage() {
		super(QualifiedStereotypeName, DEFAULT_NAME);
	}

	/**
	 * Returns null instead of an empty map, so the create command receives null attributes.
	 */
	Map<String, Object> getStereoTypeAttributes() {
		return null;
	}

	
	/**
	 * Name is the bundle prefix plus the element count for the scheme stereotype under the
	 * selection; e.g. a count of 3 appends "3".
	 */
	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_CLASSIFICATION_SCHEME_Name")+CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}	
}
