/*
 * Stand-in for the GMF runtime's view helpers.
 */
package org.eclipse.gmf.runtime.diagram.core.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.notation.View;

public class ViewUtil {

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
