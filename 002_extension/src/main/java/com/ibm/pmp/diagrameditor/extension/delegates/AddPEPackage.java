/*
 * Base for delegates that create UML packages: it fixes the element type to the UML package type
 * and leaves the stereotype, name and attributes to subclasses.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public abstract class AddPEPackage extends AddPEObject {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	private static String umlElementType = "com.ibm.xtools.uml.package"; //$NON-NLS-1$

	public AddPEPackage(String qualifiedStereotypeName) {
		super(qualifiedStereotypeName);
	}

	// Constructor which also takes a constant name
	public AddPEPackage(String qualifiedStereotypeName, String name) {
		super(qualifiedStereotypeName, name);
	}

	/**
	 * Looks the type up in ElementTypeRegistry by its registered id on every call; a null from the
	 * registry makes getCreateElementRequest return null.
	 */
	protected IElementType getElementType() {
		IElementType type = ElementTypeRegistry.getInstance().getType(umlElementType);
		return type;
	}
}
