/*
 * Stand-in for the modeling workbench's navigator node: wraps one model element as the model
 * explorer shows it, adaptable to the element (EObject), to the workspace file that holds it, and
 * to a plain property source (the element's EMF attributes and their values, read only).
 */
package com.ibm.xtools.uml.navigator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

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
		if (adapter == IPropertySource.class) {
			return (T) new IPropertySource() {
				public Object getEditableValue() {
					return element;
				}

				public IPropertyDescriptor[] getPropertyDescriptors() {
					IPropertyDescriptor[] descriptors = new IPropertyDescriptor[element.eClass().getEAllAttributes().size()];
					for (int i = 0; i < descriptors.length; i++) {
						EAttribute attribute = element.eClass().getEAllAttributes().get(i);
						descriptors[i] = new PropertyDescriptor(attribute, attribute.getName());
					}
					return descriptors;
				}

				public Object getPropertyValue(Object id) {
					return String.valueOf(element.eGet((EAttribute) id));
				}

				public boolean isPropertySet(Object id) {
					return element.eIsSet((EAttribute) id);
				}

				public void resetPropertyValue(Object id) {
				}

				public void setPropertyValue(Object id, Object value) {
				}
			};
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
