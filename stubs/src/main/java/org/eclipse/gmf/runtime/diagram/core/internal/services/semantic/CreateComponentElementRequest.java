/*
 * Stand-in for the GMF runtime's request to create a model element inside another one (the
 * context object), as a diagram asks when a shape is created on or attached to a view.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateComponentElementRequest extends CreateElementRequest {

	public static final String REQUEST_TYPE = "create_component_element"; //$NON-NLS-1$

	private final EObject contextObject;

	public CreateComponentElementRequest(EObject contextObject, IElementType elementType) {
		super(REQUEST_TYPE, elementType);
		this.contextObject = contextObject;
	}

	/** the element that will hold the new one */
	public EObject getContextObject() {
		return contextObject;
	}

	public Object getContext() {
		return contextObject;
	}
}
