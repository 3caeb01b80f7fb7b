/*
 * Stand-in for the modeling workbench's selection rules: the model elements behind a selection
 * (explorer nodes, views and edit parts adapt to their element).
 */
package com.ibm.xtools.modeler.ui.internal.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SemanticRulesUtil {

	/** the selected elements that are or adapt to model elements, in selection order */
	public static EObject[] getSelectedElements(IStructuredSelection selection) {
		List<EObject> result = new ArrayList<EObject>();
		for (Iterator i = selection.iterator(); i.hasNext();) {
			Object selected = i.next();
			EObject element = selected instanceof EObject ? (EObject) selected
					: selected instanceof IAdaptable ? ((IAdaptable) selected).getAdapter(EObject.class) : null;
			if (element != null) {
				result.add(element);
			}
		}
		return result.toArray(new EObject[result.size()]);
	}
}
