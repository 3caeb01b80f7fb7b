/*
 * Stand-in for the modeling workbench's UML element types: the metamodel types of the UML2
 * metaclasses that the plug-ins create (an attribute goes into the owned attributes of its
 * classifier, a transition guard into the guard of its transition).
 */
package com.ibm.xtools.uml.type;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IMetamodelType;
import org.eclipse.gmf.runtime.emf.type.core.MetamodelType;
import org.eclipse.uml2.uml.UMLPackage;

public class UMLElementTypes {

	public static final IMetamodelType PACKAGE = metaclass(UMLPackage.Literals.PACKAGE);

	public static final IMetamodelType CLASS = metaclass(UMLPackage.Literals.CLASS);

	public static final IMetamodelType DEPENDENCY = metaclass(UMLPackage.Literals.DEPENDENCY);

	public static final IMetamodelType CONSTRAINT = metaclass(UMLPackage.Literals.CONSTRAINT);

	public static final IMetamodelType ATTRIBUTE = metaclass(UMLPackage.Literals.PROPERTY);

	public static final IMetamodelType TRANSITION_GUARD = new MetamodelType("TransitionGuard",
			UMLPackage.Literals.CONSTRAINT, UMLPackage.Literals.TRANSITION__GUARD);

	private static IMetamodelType metaclass(EClass eClass) {
		return (IMetamodelType) ElementTypeRegistry.getInstance().getElementType(eClass);
	}
}
