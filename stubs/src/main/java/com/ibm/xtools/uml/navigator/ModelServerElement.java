/*
 * Stand-in for the modeling workbench's navigator node: wraps one model element as the model
 * explorer shows it, adaptable to the element (EObject) and to the workspace file that holds it.
 */
package com.ibm.xtools.uml.navigator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;

public class ModelServerElement implements IAdaptable {

	private final EObject element;

	public ModelServerElement(EObject element) {
		this.element = element;
	}

	public EObject getElement() {
		return element;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter.isInstance(element)) {
			return (T) element;
		}
		if ((adapter == IResource.class || adapter == org.eclipse.core.resources.IFile.class)
				&& element.eResource() != null) {
			return (T) WorkspaceSynchronizer.getFile(element.eResource());
		}
		return null;
	}

	public boolean equals(Object obj) {
		return obj instanceof ModelServerElement && ((ModelServerElement) obj).element == element;
	}

	public int hashCode() {
		return element.hashCode();
	}

	public String toString() {
		return String.valueOf(element);
	}
}
