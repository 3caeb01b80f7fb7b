/*
 * Stand-in for the GMF runtime's diagram workbench part: a part (editor) showing one diagram in
 * a graphical viewer, with the edit domain whose command stack changes it.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.ui.IWorkbenchPart;

public interface IDiagramWorkbenchPart extends IWorkbenchPart {

	DiagramEditPart getDiagramEditPart();

	GraphicalViewer getDiagramGraphicalViewer();

	IDiagramEditDomain getDiagramEditDomain();
}
