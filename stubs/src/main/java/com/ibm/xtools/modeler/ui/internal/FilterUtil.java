/*
 * Stand-in for the modeling workbench's explorer filter utility: after an element is created,
 * the filters of the model explorer that would hide it (or a node above it) are switched off.
 */
package com.ibm.xtools.modeler.ui.internal;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;

import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

public class FilterUtil {

	public static void checkActiveFilters(EObject element) {
		ModelExplorerView explorer = ModelExplorerView.find();
		if (explorer == null) {
			return;
		}
		TreeViewer viewer = explorer.getViewer();
		for (EObject node = element; node != null; node = node.eContainer()) {
			Object parent = node.eContainer() == null ? viewer.getInput() : new ModelServerElement(node.eContainer());
			for (ViewerFilter filter : viewer.getFilters()) {
				if (!filter.select(viewer, parent, new ModelServerElement(node))) {
					viewer.removeFilter(filter);
				}
			}
		}
	}
}
