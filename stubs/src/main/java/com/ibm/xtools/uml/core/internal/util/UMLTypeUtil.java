/*
 * Stand-in for the modeling workbench's UML type helpers: the diagram type of a diagram kind.
 */
package com.ibm.xtools.uml.core.internal.util;

import com.ibm.xtools.uml.type.IDiagramElementType;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

public class UMLTypeUtil {

	public static IDiagramElementType getTypeInfo(final UMLDiagramKind diagramKind) {
		return new IDiagramElementType() {
			public String getDiagramType() {
				return diagramKind.getName();
			}
		};
	}
}
