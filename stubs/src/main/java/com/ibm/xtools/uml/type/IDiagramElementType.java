/*
 * Stand-in for the modeling workbench's diagram type: which kind of diagram to create.
 */
package com.ibm.xtools.uml.type;

public interface IDiagramElementType {

	/** the type of the notation Diagram to create */
	String getDiagramType();
}
