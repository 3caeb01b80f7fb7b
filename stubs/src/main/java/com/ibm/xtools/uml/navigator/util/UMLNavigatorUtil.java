/*
 * Stand-in for the modeling workbench's navigator helpers: select and reveal elements in the
 * model explorer.
 */
package com.ibm.xtools.uml.navigator.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StructuredSelection;

import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

public class UMLNavigatorUtil {

	/** selects and reveals the elements (EObjects) in the model explorer, if it is open */
	public static void navigateToModelerNavigator(List elements) {
		ModelExplorerView explorer = ModelExplorerView.find();
		if (explorer == null) {
			return;
		}
		List<ModelServerElement> nodes = new ArrayList<ModelServerElement>();
		for (Iterator i = elements.iterator(); i.hasNext();) {
			nodes.add(new ModelServerElement((EObject) i.next()));
		}
		// the tree shows the latest model first, so that new elements can be found
		explorer.getViewer().refresh();
		explorer.getViewer().setSelection(new StructuredSelection(nodes), true);
	}
}
