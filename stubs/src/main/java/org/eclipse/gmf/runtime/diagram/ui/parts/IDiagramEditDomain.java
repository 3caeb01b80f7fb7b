/*
 * Stand-in for the GMF runtime's diagram edit domain: holds the diagram's command stack.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

public interface IDiagramEditDomain {

	DiagramCommandStack getDiagramCommandStack();
}
