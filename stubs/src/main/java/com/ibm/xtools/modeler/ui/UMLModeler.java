/*
 * Stand-in for the modeling workbench's entry point: the one editing domain that holds the
 * models of the model explorer, and the UI helper that reads the explorer's selection.
 */
package com.ibm.xtools.modeler.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

import stubs.host.ModelExplorerView;
import stubs.host.ModelHost;

public class UMLModeler {

	private static final UIHelper UI_HELPER = new UIHelper();

	public static TransactionalEditingDomain getEditingDomain() {
		return ModelHost.getEditingDomain();
	}

	public static UIHelper getUMLUIHelper() {
		return UI_HELPER;
	}

	/** the workbench side of the modeler */
	public static class UIHelper {

		/** the model elements selected in the model explorer (empty when it is not open) */
		public List getSelectedElements() {
			final List<EObject> result = new ArrayList<EObject>();
			PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
				public void run() {
					ModelExplorerView explorer = ModelExplorerView.find();
					if (explorer == null) {
						return;
					}
					IStructuredSelection selection = (IStructuredSelection) explorer.getViewer().getSelection();
					for (Iterator i = selection.iterator(); i.hasNext();) {
						EObject element = Adapters.adapt(i.next(), EObject.class);
						if (element != null) {
							result.add(element);
						}
					}
				}
			});
			return result;
		}
	}
}
