/*
 * Stand-in for the modeling workbench's state machine diagram edit part: the top edit part of a
 * statechart diagram in the host's diagram editor.
 */
package com.ibm.xtools.uml.ui.diagram.internal.editparts;

public class MachineDiagramEditPart extends UMLDiagramEditPart {
}
