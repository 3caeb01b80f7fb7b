/*
 * Stand-in for the modeling workbench's element selection dialog: a tree of the context's model,
 * showing the elements that isDisplayable accepts (with a search field if asked), OK enabled
 * while isValidSelection accepts the selection.
 */
package com.ibm.xtools.uml.ui.internal.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.FilteredTree;
import org.eclipse.ui.dialogs.PatternFilter;

public abstract class SelectElementDialog extends Dialog {

	private final EObject context;

	private String title;

	private boolean multiSelectable = true;

	private boolean search;

	private int autoExpandLevel = 1;

	private Object initialSelectedElement;

	private List selectedElements = new ArrayList();

	private TreeViewer viewer;

	protected SelectElementDialog(EObject context) {
		super(Display.getCurrent().getActiveShell());
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.context = context;
	}

	protected abstract boolean isDisplayable(Object element);

	protected abstract boolean isValidSelection(List selectedElements);

	public void setIsMultiSelectable(boolean multiSelectable) {
		this.multiSelectable = multiSelectable;
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	public void showSearch(boolean search) {
		this.search = search;
	}

	public void setInitialSelectedElement(Object element) {
		initialSelectedElement = element;
	}

	public void setBrowseTreeAutoExpandLevel(int level) {
		autoExpandLevel = level;
	}

	/** the elements (EObjects) selected when OK was pressed */
	public List getSelectedElements() {
		return selectedElements;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null) {
			shell.setText(title);
		}
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		int style = (multiSelectable ? SWT.MULTI : SWT.SINGLE) | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
		Control control;
		if (search) {
			FilteredTree tree = new FilteredTree(area, style, new PatternFilter(), true);
			viewer = tree.getViewer();
			control = tree;
		} else {
			viewer = new TreeViewer(area, style);
			control = viewer.getControl();
		}
		GridDataFactory.fillDefaults().grab(true, true).hint(400, 300).applyTo(control);
		viewer.setContentProvider(new ITreeContentProvider() {
			public Object[] getElements(Object input) {
				EObject root = EcoreUtil.getRootContainer((EObject) input);
				return isDisplayable(root) ? new Object[] { root } : getChildren(root);
			}

			public Object[] getChildren(Object parentElement) {
				List<EObject> children = new ArrayList<EObject>();
				for (EObject child : ((EObject) parentElement).eContents()) {
					if (isDisplayable(child)) {
						children.add(child);
					}
				}
				return children.toArray();
			}

			public Object getParent(Object element) {
				return ((EObject) element).eContainer();
			}

			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				return EMFCoreUtil.getName((EObject) element) + " [" + ((EObject) element).eClass().getName() + "]";
			}
		});
		viewer.setAutoExpandLevel(autoExpandLevel);
		viewer.setInput(context);
		viewer.addSelectionChangedListener(event -> updateOKButton());
		EObject initial = Adapters.adapt(initialSelectedElement, EObject.class);
		if (initial != null) {
			viewer.setSelection(new StructuredSelection(initial), true);
		}
		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		updateOKButton();
	}

	private void updateOKButton() {
		List selection = ((IStructuredSelection) viewer.getSelection()).toList();
		if (getButton(IDialogConstants.OK_ID) != null) {
			getButton(IDialogConstants.OK_ID).setEnabled(!selection.isEmpty() && isValidSelection(selection));
		}
	}

	protected void okPressed() {
		selectedElements = new ArrayList(((IStructuredSelection) viewer.getSelection()).toList());
		super.okPressed();
	}
}
