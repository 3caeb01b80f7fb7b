/*
 * Stand-in for the modeling workbench's model explorer, a common navigator with the Project
 * Explorer's id: a tree of the opened models' elements, each wrapped as a ModelServerElement,
 * with a context menu open to object contributions and the tabbed Properties view. A double-click
 * opens the element's diagrams (see DiagramEditor.open); a model not saved yet is marked with '*'.
 */
package stubs.host;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;

import com.ibm.xtools.uml.navigator.ModelServerElement;

public class ModelExplorerView extends CommonNavigator implements ITabbedPropertySheetPageContributor {

	public static final String ID = "org.eclipse.ui.navigator.ProjectExplorer";

	/** the id of the Properties view's tabs for the explorer's selection */
	public static final String CONTRIBUTOR_ID = "stubs.modelExplorer";

	private final List<Resource> models = new ArrayList<Resource>();

	/** the navigator content: the models' elements under the view itself as input */
	public static class Content implements ITreeContentProvider {

		public Object[] getElements(Object input) {
			List<Object> roots = new ArrayList<Object>();
			for (Resource resource : ((ModelExplorerView) input).models) {
				for (EObject root : resource.getContents()) {
					if (root instanceof Element) {
						roots.add(new ModelServerElement(root));
					}
				}
			}
			return roots.toArray();
		}

		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof ModelExplorerView) {
				return getElements(parentElement);
			}
			List<Object> children = new ArrayList<Object>();
			for (EObject child : ((ModelServerElement) parentElement).getElement().eContents()) {
				if (child instanceof Element) {
					children.add(new ModelServerElement(child));
				}
			}
			return children.toArray();
		}

		public Object getParent(Object element) {
			if (!(element instanceof ModelServerElement)) {
				return null;
			}
			EObject container = ((ModelServerElement) element).getElement().eContainer();
			return container == null ? find() : new ModelServerElement(container);
		}

		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}
	}

	/** the navigator labels: stereotypes, name and metaclass; '*' before a changed model not saved yet */
	public static class Labels extends LabelProvider {

		public String getText(Object element) {
			EObject eObject = ((ModelServerElement) element).getElement();
			StringBuilder text = new StringBuilder(eObject.eContainer() == null && eObject.eResource().isModified() ? "*" : "");
			if (eObject instanceof Element) {
				for (Stereotype stereotype : ((Element) eObject).getAppliedStereotypes()) {
					text.append('\u00ab').append(stereotype.getName()).append("\u00bb ");
				}
			}
			if (eObject instanceof NamedElement && ((NamedElement) eObject).getName() != null) {
				text.append(((NamedElement) eObject).getName());
			}
			return text.append(" [").append(eObject.eClass().getName()).append(']').toString();
		}
	}

	protected Object getInitialInput() {
		return this;
	}

	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		ModelHost.getEditingDomain().addResourceSetListener(new ResourceSetListenerImpl() {
			public void resourceSetChanged(ResourceSetChangeEvent event) {
				Display.getDefault().asyncExec(() -> {
					if (!getCommonViewer().getControl().isDisposed()) {
						getCommonViewer().refresh();
					}
				});
			}
		});
		if (ModelHost.modelPath != null) {
			try {
				models.add(ModelHost.open(ModelHost.modelPath));
			} catch (Exception e) {
				throw new IllegalStateException("cannot open " + ModelHost.modelPath, e);
			}
			getCommonViewer().refresh();
			getCommonViewer().expandToLevel(2);
		}
	}

	protected void handleDoubleClick(DoubleClickEvent event) {
		Object node = ((IStructuredSelection) event.getSelection()).getFirstElement();
		try {
			if (node instanceof ModelServerElement && DiagramEditor.open(((ModelServerElement) node).getElement())) {
				return;
			}
		} catch (ExecutionException e) {
			throw new IllegalStateException("cannot open the diagrams of " + node, e);
		}
		super.handleDoubleClick(event);
	}

	/** the model explorer of the active workbench page, or null (call on the UI thread) */
	public static ModelExplorerView find() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) {
			window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		}
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		return page == null ? null : (ModelExplorerView) page.findView(ID);
	}

	/** the explorer's tree, for the host API stand-ins (selection, reveal) */
	public TreeViewer getViewer() {
		return getCommonViewer();
	}

	/** shows one more model resource in the tree */
	public void addModel(Resource resource) {
		if (!models.contains(resource)) {
			models.add(resource);
		}
		getCommonViewer().refresh();
	}

	public String getContributorId() {
		return CONTRIBUTOR_ID;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IPropertySheetPage.class) {
			return (T) new TabbedPropertySheetPage(this);
		}
		return super.getAdapter(adapter);
	}
}
