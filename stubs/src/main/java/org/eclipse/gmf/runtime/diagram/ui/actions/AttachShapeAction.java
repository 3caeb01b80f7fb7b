/*
 * Stand-in for the GMF runtime's attach-shape action: a diagram action of a workbench page that
 * acts on the edit parts selected in the page's active diagram part. The creator calls init
 * (labels, enablement by calculateEnabled); a menu item runs it through doRun. Helpers: where an
 * attached shape goes (the diagram, right of the selection) and selecting what a create request
 * made.
 */
package org.eclipse.gmf.runtime.diagram.ui.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.common.ui.action.IDisposableAction;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AttachShapeAction extends Action implements IDisposableAction {

	private final IWorkbenchPage workbenchPage;

	public AttachShapeAction(IWorkbenchPage workbenchPage) {
		this.workbenchPage = workbenchPage;
	}

	public void init() {
		setEnabled(calculateEnabled());
	}

	protected abstract boolean calculateEnabled();

	public void runWithEvent(Event event) {
		doRun(new NullProgressMonitor());
	}

	protected abstract void doRun(IProgressMonitor progressMonitor);

	/** logs what went wrong while the action ran */
	protected void handle(Exception exception) {
		Platform.getLog(AttachShapeAction.class).log(new Status(IStatus.ERROR, "stubs", //$NON-NLS-1$
				String.valueOf(getText()) + ": " + exception, exception)); //$NON-NLS-1$
	}

	/** the page's active part when it shows a diagram, else null */
	protected IDiagramWorkbenchPart getDiagramWorkbenchPart() {
		IWorkbenchPart part = workbenchPage.getActivePart();
		return part instanceof IDiagramWorkbenchPart ? (IDiagramWorkbenchPart) part : null;
	}

	/** the edit parts selected in the active diagram part */
	protected List getSelectedObjects() {
		List result = new ArrayList();
		IDiagramWorkbenchPart part = getDiagramWorkbenchPart();
		ISelection selection = part == null ? StructuredSelection.EMPTY : part.getSite().getSelectionProvider().getSelection();
		if (selection instanceof IStructuredSelection) {
			for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext();) {
				Object selected = i.next();
				if (selected instanceof EditPart) {
					result.add(selected);
				}
			}
		}
		return result;
	}

	protected PreferencesHint getPreferencesHint() {
		return PreferencesHint.USE_DEFAULTS;
	}

	/** the edit part that holds attached shapes: the diagram of the part */
	protected EditPart getContainer(EditPart part) {
		return part.getViewer().getContents();
	}

	/** right of the shapes the selected parts show (for an edge, its ends) */
	protected Point getLocation(List selectedEditParts) {
		Rectangle area = null;
		for (Iterator i = selectedEditParts.iterator(); i.hasNext();) {
			View view = (View) ((EditPart) i.next()).getModel();
			View[] shapes = view instanceof Edge ? new View[] { ((Edge) view).getSource(), ((Edge) view).getTarget() }
					: new View[] { view };
			for (View shape : shapes) {
				if (shape instanceof Node && ((Node) shape).getLayoutConstraint() instanceof Bounds) {
					Bounds bounds = (Bounds) ((Node) shape).getLayoutConstraint();
					Rectangle rectangle = new Rectangle(bounds.getX(), bounds.getY(), Math.max(bounds.getWidth(), 100),
							Math.max(bounds.getHeight(), 40));
					area = area == null ? rectangle : area.union(rectangle);
				}
			}
		}
		return area == null ? new Point(40, 40) : new Point(area.right() + 40, area.y);
	}

	/** selects the edit parts of the views the request made */
	protected void selectAddedObject(EditPartViewer viewer, CreateRequest request) {
		List parts = new ArrayList();
		Object newObject = request.getNewObject();
		for (Iterator i = (newObject instanceof List ? (List) newObject : new ArrayList()).iterator(); i.hasNext();) {
			View view = (View) ((org.eclipse.core.runtime.IAdaptable) i.next()).getAdapter(View.class);
			Object part = view == null ? null : viewer.getEditPartRegistry().get(view);
			if (part != null) {
				parts.add(part);
			}
		}
		if (!parts.isEmpty()) {
			viewer.setSelection(new StructuredSelection(parts));
			viewer.reveal((EditPart) parts.get(0));
		}
	}
}
