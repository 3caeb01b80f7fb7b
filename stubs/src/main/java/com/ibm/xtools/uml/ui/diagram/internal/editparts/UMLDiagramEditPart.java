/*
 * Stand-in for the modeling workbench's UML diagram edit part: the top edit part of a UML
 * diagram in the host's diagram editor.
 */
package com.ibm.xtools.uml.ui.diagram.internal.editparts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;

public class UMLDiagramEditPart extends DiagramEditPart {
}
