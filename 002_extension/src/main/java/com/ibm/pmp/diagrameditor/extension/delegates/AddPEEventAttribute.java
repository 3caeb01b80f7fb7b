/*
 * Base for creation actions whose new element is a UML attribute. Subclasses pass the stereotype
 * name, and optionally a fixed name, and supply the attributes and default name. The element type
 * is always UMLElementTypes.ATTRIBUTE.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.xtools.uml.type.UMLElementTypes;

import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public abstract class AddPEEventAttribute extends AddPEObject
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public AddPEEventAttribute(String qualifiedStereotypeName) 
	{
		super(qualifiedStereotypeName);
	}
	
	public AddPEEventAttribute(String qualifiedStereotypeName, String name)
	{
		super(qualifiedStereotypeName, name);
	}
	
	protected IElementType getElementType()
	{
		return UMLElementTypes.ATTRIBUTE;
	}
}
