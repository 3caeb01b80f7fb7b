/*
 * Stand-in for the GMF runtime's create request: create an element of a type inside a container.
 * The parameter "stereotype" names (qualified) a stereotype to apply to the new element.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateElementRequest implements IEditCommandRequest {

	private final EObject container;

	private final IElementType elementType;

	private final Map<String, Object> parameters = new HashMap<String, Object>();

	public CreateElementRequest(EObject container, IElementType elementType) {
		this.container = container;
		this.elementType = elementType;
	}

	public EObject getContainer() {
		return container;
	}

	public IElementType getElementType() {
		return elementType;
	}

	public EObject getEditHelperContext() {
		return container;
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}
}
