/*
 * Stand-in for the GMF runtime's view helpers.
 */
package org.eclipse.gmf.runtime.diagram.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.notation.View;

public class ViewUtil {

	/** the model element the view shows, with a proxy resolved; null when there is none or it does not resolve */
	public static EObject resolveSemanticElement(View view) {
		EObject element = view == null ? null : view.getElement();
		if (element != null && element.eIsProxy()) {
			element = EcoreUtil.resolve(element, view);
		}
		return element == null || element.eIsProxy() ? null : element;
	}

	/** each view wrapped as an IAdaptable that adapts to the view */
	public static List makeViewsAdaptable(List views) {
		List<IAdaptable> result = new ArrayList<IAdaptable>();
		for (Iterator i = views.iterator(); i.hasNext();) {
			final View view = (View) i.next();
			result.add(new IAdaptable() {
				public <T> T getAdapter(Class<T> adapter) {
					return adapter.isInstance(view) ? adapter.cast(view) : null;
				}
			});
		}
		return result;
	}
}
