/*
 * Stand-in for the modeling workbench's diagram editor: shows one notation Diagram in a GEF
 * viewer (see DiagramEditPart); the diagram is saved with its model.
 */
package stubs.host;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.EditorPart;

public class DiagramEditor extends EditorPart implements IDiagramWorkbenchPart {

	public static final String ID = "stubs.diagramEditor";

	private ScrollingGraphicalViewer viewer;

	/** the input: one diagram */
	public static class Input implements IEditorInput {

		private final Diagram diagram;

		public Input(Diagram diagram) {
			this.diagram = diagram;
		}

		public boolean exists() {
			return false;
		}

		public ImageDescriptor getImageDescriptor() {
			return null;
		}

		public String getName() {
			return String.valueOf(diagram.getName());
		}

		public IPersistableElement getPersistable() {
			return null;
		}

		public String getToolTipText() {
			return getName();
		}

		public <T> T getAdapter(Class<T> adapter) {
			return adapter.isInstance(diagram) ? adapter.cast(diagram) : null;
		}

		public boolean equals(Object obj) {
			return obj instanceof Input && ((Input) obj).diagram == diagram;
		}

		public int hashCode() {
			return diagram.hashCode();
		}
	}

	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	public void createPartControl(Composite parent) {
		viewer = new ScrollingGraphicalViewer();
		viewer.createControl(parent);
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart());
		viewer.setEditDomain(new DefaultEditDomain(this));
		viewer.setEditPartFactory(DiagramEditPart.FACTORY);
		viewer.setContents(getEditorInput().getAdapter(Diagram.class));
	}

	public DiagramEditPart getDiagramEditPart() {
		return (DiagramEditPart) viewer.getContents();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
}
