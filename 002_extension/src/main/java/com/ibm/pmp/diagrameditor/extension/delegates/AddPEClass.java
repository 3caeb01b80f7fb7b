/*
 * Base for creation actions whose new element is a UML class. Subclasses pass the stereotype name,
 * and optionally a fixed name, up to the superclass, while this class fixes the element type.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public abstract class AddPEClass extends AddPEObject
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static String umlElementType = "com.ibm.xtools.uml.class";

	public AddPEClass(String qualifiedStereotypeName)
	{
		super(qualifiedStereotypeName);
	}
	
	public AddPEClass(String qualifiedStereotypeName, String name)
	{
		super(qualifiedStereotypeName, name);
	}
	
	protected IElementType getElementType()
	{
		// The type is resolved from the GMF element type registry by its ID on each call rather
		// than cached.
		IElementType type =  ElementTypeRegistry.getInstance().getType(umlElementType);
		return type;
	}
}
