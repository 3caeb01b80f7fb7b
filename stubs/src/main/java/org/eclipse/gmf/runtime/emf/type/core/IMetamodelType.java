/*
 * Stand-in for the GMF runtime's metamodel type: an element type that stands for one EClass.
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;

public interface IMetamodelType extends IElementType {

	EClass getEClass();
}
