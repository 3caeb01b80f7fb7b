/*
 * Configures creation of a classification code class, passing a fixed name to the superclass and
 * supplying no stereotype attribute values. The qualified stereotype name is resolved once from
 * its message key when the class is loaded. getDefaultName appends, to a localized prefix, the
 * count of elements with that stereotype reported for the selected element.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.uml2.uml.Element;

public class AddPECodeClass extends AddPEClass
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String QualifiedStereotypeName = CommonModelUtil.getStereotypeQulifiedName( Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE") );

	private static String DEFAULT_NAME = "Classification Code";

	public AddPECodeClass()
	{
		super(QualifiedStereotypeName, DEFAULT_NAME);
	}

	/**
	 * Returns a new empty map on each call, so no stereotype attribute values are supplied for the
	 * new element.
	 */
	public Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_CLASSIFICATION_CODE_Name") +
			CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}
	
	private String getNextiD() 
	{      
		BigDecimal nextID = CommonModelUtil.getNextID(getQualifiedStereotypeName(), getSelectedElement());
		
		return nextID.toPlainString();
	}
}
