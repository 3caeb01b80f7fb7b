/*
 * Stand-in for the GMF runtime's semantic create request: create a model element of a type.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public abstract class CreateElementRequest extends SemanticRequest {

	private final IElementType elementType;

	protected CreateElementRequest(String requestType, IElementType elementType) {
		super(requestType);
		this.elementType = elementType;
	}

	public IElementType getElementType() {
		return elementType;
	}
}
