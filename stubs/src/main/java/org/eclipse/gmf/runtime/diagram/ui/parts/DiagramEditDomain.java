/*
 * Stand-in for the GMF runtime's diagram edit domain: a GEF edit domain whose command stack is
 * a diagram command stack on the diagram's editing domain.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.ui.IEditorPart;

public class DiagramEditDomain extends DefaultEditDomain implements IDiagramEditDomain {

	public DiagramEditDomain(IEditorPart editorPart, TransactionalEditingDomain editingDomain) {
		super(editorPart);
		setCommandStack(new DiagramCommandStack(editingDomain));
	}

	public DiagramCommandStack getDiagramCommandStack() {
		return (DiagramCommandStack) getCommandStack();
	}
}
