/*
 * Stand-in for the modeling workbench's diagram editor: shows one notation Diagram in a GEF
 * viewer (see DiagramEditPart; a UML diagram's top edit part is a UMLDiagramEditPart, a
 * statechart's a MachineDiagramEditPart); the diagram is saved with its model. Its selection is
 * the selected edit parts; its context menu holds what the contribution item service adds. Its
 * title follows its diagram's name, and its figures follow the model. A model element opens the
 * diagrams kept in its "uml2.diagrams" annotation; a state machine with none gets its statechart
 * diagram there first, showing its states and pseudostates as nodes and its transitions as edges,
 * as the workbench makes one for a new state machine.
 */
package stubs.host;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.OpenDiagramCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.common.ui.services.action.contributionitem.ContributionItemService;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramEditDomain;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Vertex;

import com.ibm.xtools.modeler.ui.diagram.internal.commands.CreateModelerDiagramCommand;
import com.ibm.xtools.uml.core.internal.util.UMLTypeUtil;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.MachineDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.UMLDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.parts.IUMLModelingEditor;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

/**
 * Shows one notation Diagram in a GEF viewer whose edit parts come from FACTORY, which picks the
 * statechart or UML top edit part by the diagram's type and passes every other view to the
 * DiagramEditPart factory. The title and figures are refreshed later on the display thread after
 * resource set changes on the host's editing domain, and at once after each command on the diagram
 * command stack. open works through the operation history: a state machine with no diagrams first
 * gets a statechart, with its vertices and transitions dropped on it and arranged, and then each
 * diagram is opened.
 */
public class DiagramEditor extends EditorPart implements IDiagramWorkbenchPart, IUMLModelingEditor {

	public static final String ID = "stubs.diagramEditor";

	private ScrollingGraphicalViewer viewer;

	private DiagramEditDomain editDomain;

	/** the title follows the diagram's name, the figures their views */
	private final ResourceSetListener modelListener = new ResourceSetListenerImpl() {
		public void resourceSetChanged(ResourceSetChangeEvent event) {
			Display.getDefault().asyncExec(() -> {
				if (viewer != null && viewer.getControl() != null && !viewer.getControl().isDisposed()) {
					setPartName(getEditorInput().getName());
					getDiagramEditPart().refresh();
				}
			});
		}
	};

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

	/** opens the diagrams of the model element, making a state machine's first; answers whether one opened */
	public static boolean open(final EObject element) throws ExecutionException {
		IOperationHistory history = OperationHistoryFactory.getOperationHistory();
		EAnnotation annotation = ((EModelElement) element).getEAnnotation(CreateModelerDiagramCommand.DIAGRAMS_ANNOTATION);
		List diagrams = new ArrayList(annotation == null ? new ArrayList() : annotation.getContents());
		if (diagrams.isEmpty() && element instanceof StateMachine) {
			CreateModelerDiagramCommand create = new CreateModelerDiagramCommand("Create Statechart Diagram", element,
					UMLTypeUtil.getTypeInfo(UMLDiagramKind.STATECHART_LITERAL)) {
				protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
						throws ExecutionException {
					CommandResult result = super.doExecuteWithResult(monitor, info);
					Diagram diagram = (Diagram) result.getReturnValue();
					diagram.setName(((StateMachine) element).getName());
					List shown = new ArrayList();
					for (Iterator i = EcoreUtil.getAllContents(((StateMachine) element).getRegions(), false); i.hasNext();) {
						Object content = i.next();
						if (content instanceof Vertex || content instanceof Transition) {
							shown.add(content);
						}
					}
					DiagramEditPart part = (DiagramEditPart) FACTORY.createEditPart(null, diagram);
					DropObjectsRequest drop = new DropObjectsRequest();
					drop.setObjects(shown);
					part.getCommand(drop).execute();
					ArrangeRequest arrange = new ArrangeRequest("arrange_deferred");
					arrange.setViewAdaptersToArrange(ViewUtil.makeViewsAdaptable(diagram.getChildren()));
					part.getCommand(arrange).execute();
					return result;
				}
			};
			history.execute(create, null, null);
			diagrams.add(create.getCommandResult().getReturnValue());
		}
		for (Iterator i = diagrams.iterator(); i.hasNext();) {
			history.execute(new OpenDiagramCommand((Diagram) i.next()), null, null);
		}
		return !diagrams.isEmpty();
	}

	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		ModelHost.getEditingDomain().addResourceSetListener(modelListener);
	}

	public void dispose() {
		ModelHost.getEditingDomain().removeResourceSetListener(modelListener);
		super.dispose();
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

	/**
	 * Saving does nothing and isDirty is fixed at false, so this editor never asks to be saved.
	 * The workbench's diagram editor, by contrast, saves its diagram and reports itself dirty
	 * after changes.
	 */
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
