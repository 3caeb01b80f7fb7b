/*
 * Stand-in for the GMF runtime's graphical edit part: an edit part whose model is a notation
 * view of a model element in an editing domain.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.notation.View;

public interface IGraphicalEditPart extends EditPart {

	/** the notation view this edit part shows (its model) */
	View getNotationView();

	/** the view that stands for the element this edit part belongs to (its own for a top view) */
	View getPrimaryView();

	TransactionalEditingDomain getEditingDomain();
}
