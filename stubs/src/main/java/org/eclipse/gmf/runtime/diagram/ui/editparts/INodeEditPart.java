/*
 * Stand-in for the GMF runtime's node edit part: a graphical edit part that connections can
 * start or end at (shapes, and connections themselves).
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

public interface INodeEditPart extends IGraphicalEditPart {
}
