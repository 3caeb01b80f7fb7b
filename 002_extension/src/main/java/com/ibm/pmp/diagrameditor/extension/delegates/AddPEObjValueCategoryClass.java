/*
 * Creates an object value category class whose ID attribute is copied from the selection rather
 * than generated: getStereoTypeAttributes reads the ID of the service participant stereotype
 * applied to the selected element and passes it on unchanged.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueCategory;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class AddPEObjValueCategoryClass extends AddPEClass {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	public AddPEObjValueCategoryClass() {
		super(EPPObjValueCategory.qualifiedStereotypeName_Category);
	}

	public Map<String, Object> getStereoTypeAttributes() {
		Map<String, Object> result = new HashMap<String, Object>();
		Element selectedElement = (Element) getSelectedElement();
		String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName(Messages
				.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));
		String attributeName = Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID");
		// The selected element must be a UML Element with the service participant stereotype
		// applied, and its ID value is cast to String, so it must be stored as one.
		Stereotype stereotype = selectedElement.getAppliedStereotype(QualifiedStereotypeName);
		String iD = (String) selectedElement.getValue(stereotype, attributeName);
		result.put(Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"), iD);

		return result;
	}

	String getDefaultName() {
		return Messages.getString("EPP_OBJECT_OBJ_VALUE_CATEGORY_Name")+CommonModelUtil.getElementCount((Element)this.getSelectedElement(), this.getQualifiedStereotypeName());
	}
}
