/*
 * Creation action for a constraint element. Its element type is looked up in the GMF registry
 * under a fixed ID, and the stereotype name is whatever the caller passes to the constructor.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import java.util.Map;

import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class AddPEConstraint extends AddPEObject
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	private static String umlElementType = "CONSTRAINT";

	public AddPEConstraint(String qualifiedStereotypeName)
	{
		super(qualifiedStereotypeName);
	}

	protected IElementType getElementType() 
	{
		IElementType type =  ElementTypeRegistry.getInstance().getType(umlElementType);
		return type;
	}

	Map<String, Object> getStereoTypeAttributes() 
	{		
		// Returns null rather than an empty map, so any caller reading these attributes has to
		// allow for null. The default name is likewise the empty string.
		return null;
	}

	String getDefaultName() 
	{	
		return "";
	}
}
