/*
 * Stand-in for the modeling workbench's add-constraint action: the diagram action that attaches
 * a new constraint to the selected shapes; here its labels, for the subclasses that do the
 * attaching.
 */
package com.ibm.xtools.uml.ui.diagram.internal.actions;

import org.eclipse.gmf.runtime.diagram.ui.actions.AttachShapeAction;
import org.eclipse.ui.IWorkbenchPage;

import com.ibm.xtools.uml.ui.diagram.internal.l10n.UMLDiagramResourceManager;

public abstract class AddConstraintAction extends AttachShapeAction {

	public AddConstraintAction(IWorkbenchPage workbenchPage) {
		super(workbenchPage);
	}

	public void init() {
		super.init();
		setText(UMLDiagramResourceManager.AddConstraintAction_ActionLabelText);
		setToolTipText(UMLDiagramResourceManager.AddConstraintAction_ActionToolTipText);
	}
}
