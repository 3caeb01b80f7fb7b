/*
 * Stand-in for the GMF runtime's request to create a connection (a model relationship of a type,
 * or a reference for a type that stands for no metaclass) and its edge view of a type.
 */
package org.eclipse.gmf.runtime.diagram.ui.requests;

import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateConnectionViewAndElementRequest extends CreateConnectionRequest {

	private final IElementType elementType;

	private final String semanticHint;

	/** preferencesHint: the defaults of the new edge's appearance (the stand-in edges have none) */
	public CreateConnectionViewAndElementRequest(IElementType elementType, String semanticHint,
			PreferencesHint preferencesHint) {
		setType(RequestConstants.REQ_CONNECTION_START);
		this.elementType = elementType;
		this.semanticHint = semanticHint;
	}

	public IElementType getElementType() {
		return elementType;
	}

	/** the type of the new edge */
	public String getSemanticHint() {
		return semanticHint;
	}
}
