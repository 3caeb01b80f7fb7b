/*
 * Stand-in for the GMF runtime's create view request (a GEF create request): its new object is
 * the list of view descriptors, each adapting to the notation view (View) once the command that
 * answers the request has made it.
 */
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

public class CreateViewRequest extends CreateRequest {

	/** one view to create, and the view once created */
	public static class ViewDescriptor implements IAdaptable {

		private View view;

		public void setView(View view) {
			this.view = view;
		}

		@SuppressWarnings("unchecked")
		public <T> T getAdapter(Class<T> adapter) {
			return adapter.isInstance(view) ? (T) view : null;
		}
	}

	private final List<ViewDescriptor> viewDescriptors;

	/** preferencesHint: the defaults of the new view's appearance (the stand-in views have none) */
	protected CreateViewRequest(ViewDescriptor viewDescriptor, PreferencesHint preferencesHint) {
		super();
		setType(RequestConstants.REQ_CREATE);
		this.viewDescriptors = Collections.singletonList(viewDescriptor);
	}

	public List<ViewDescriptor> getViewDescriptors() {
		return viewDescriptors;
	}

	public Object getNewObject() {
		return viewDescriptors;
	}
}
