/*
 * Stand-in for the modeling workbench's diagram editor: shows one notation Diagram in a GEF
 * viewer (see DiagramEditPart; a UML diagram's top edit part is a UMLDiagramEditPart, a
 * statechart's a MachineDiagramEditPart); the diagram is saved with its model. Its selection is
 * the selected edit parts; its context menu holds what the contribution item service adds.
 */
package stubs.host;

import java.util.EventObject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.common.ui.services.action.contributionitem.ContributionItemService;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramEditDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.EditorPart;

import com.ibm.xtools.uml.ui.diagram.internal.editparts.MachineDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.UMLDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.parts.IUMLModelingEditor;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

public class DiagramEditor extends EditorPart implements IDiagramWorkbenchPart, IUMLModelingEditor {

	public static final String ID = "stubs.diagramEditor";

	private ScrollingGraphicalViewer viewer;

	private DiagramEditDomain editDomain;

	/** the edit parts of the modeling workbench's diagrams, its nodes and edges */
	private static final EditPartFactory FACTORY = new EditPartFactory() {
		public EditPart createEditPart(EditPart context, Object model) {
			if (!(model instanceof Diagram)) {
				return DiagramEditPart.FACTORY.createEditPart(context, model);
			}
			EditPart part = UMLDiagramKind.STATECHART_LITERAL.getName().equals(((Diagram) model).getType())
					? new MachineDiagramEditPart() : new UMLDiagramEditPart();
			part.setModel(model);
			return part;
		}
	};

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
		Diagram diagram = getEditorInput().getAdapter(Diagram.class);
		editDomain = new DiagramEditDomain(this, TransactionUtil.getEditingDomain(diagram));
		editDomain.getDiagramCommandStack().addCommandStackListener(new CommandStackListener() {
			public void commandStackChanged(EventObject event) {
				getDiagramEditPart().refresh();
			}
		});
		viewer.setEditDomain(editDomain);
		viewer.setEditPartFactory(FACTORY);
		viewer.setContents(diagram);
		getSite().setSelectionProvider(viewer);
		MenuManager menu = new MenuManager();
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				manager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
				ContributionItemService.getInstance().contributeToPopupMenu(manager, DiagramEditor.this);
			}
		});
		viewer.setContextMenu(menu);
	}

	public GraphicalViewer getDiagramGraphicalViewer() {
		return viewer;
	}

	public IDiagramEditDomain getDiagramEditDomain() {
		return editDomain;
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
