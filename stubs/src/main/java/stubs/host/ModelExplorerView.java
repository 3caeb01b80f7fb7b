/*
 * Stand-in for the modeling workbench's model explorer: a tree of the opened model's elements,
 * each wrapped as a ModelServerElement, with a context menu open to object contributions and
 * the tabbed Properties view.
 */
package stubs.host;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Stereotype;

import com.ibm.xtools.uml.navigator.ModelServerElement;

public class ModelExplorerView extends ViewPart implements ITabbedPropertySheetPageContributor {

	public static final String ID = "stubs.modelExplorer";

	private TreeViewer viewer;

	private final List<Resource> models = new ArrayList<Resource>();

	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				List<Object> roots = new ArrayList<Object>();
				for (Resource resource : models) {
					for (EObject root : resource.getContents()) {
						if (root instanceof Element) {
							roots.add(new ModelServerElement(root));
						}
					}
				}
				return roots.toArray();
			}

			public Object[] getChildren(Object parentElement) {
				List<Object> children = new ArrayList<Object>();
				for (EObject child : ((ModelServerElement) parentElement).getElement().eContents()) {
					if (child instanceof Element) {
						children.add(new ModelServerElement(child));
					}
				}
				return children.toArray();
			}

			public Object getParent(Object element) {
				EObject container = ((ModelServerElement) element).getElement().eContainer();
				return container == null ? null : new ModelServerElement(container);
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				EObject eObject = ((ModelServerElement) element).getElement();
				StringBuilder text = new StringBuilder();
				if (eObject instanceof Element) {
					for (Stereotype stereotype : ((Element) eObject).getAppliedStereotypes()) {
						text.append('\u00ab').append(stereotype.getName()).append("\u00bb ");
					}
				}
				text.append(eObject instanceof NamedElement ? ((NamedElement) eObject).getName() : "");
				return text.append(" [").append(eObject.eClass().getName()).append(']').toString();
			}
		});
		MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menuManager, viewer);
		getSite().setSelectionProvider(viewer);

		ModelHost.getEditingDomain().addResourceSetListener(new ResourceSetListenerImpl() {
			public void resourceSetChanged(ResourceSetChangeEvent event) {
				Display.getDefault().asyncExec(() -> {
					if (!viewer.getControl().isDisposed()) {
						viewer.refresh();
					}
				});
			}
		});
		viewer.setInput(models);
		if (ModelHost.modelPath != null) {
			try {
				models.add(ModelHost.open(ModelHost.modelPath));
			} catch (Exception e) {
				throw new IllegalStateException("cannot open " + ModelHost.modelPath, e);
			}
			viewer.refresh();
			viewer.expandToLevel(2);
		}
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
		return viewer;
	}

	/** shows one more model resource in the tree */
	public void addModel(Resource resource) {
		if (!models.contains(resource)) {
			models.add(resource);
		}
		viewer.refresh();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public String getContributorId() {
		return ID;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == IPropertySheetPage.class) {
			return (T) new TabbedPropertySheetPage(this);
		}
		return super.getAdapter(adapter);
	}
}
