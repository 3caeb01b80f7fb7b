/*
 * Stand-in for the GMF runtime's request to create a model element of a type (in a given
 * container, or in the element of the view the request goes to) and its view.
 */
package org.eclipse.gmf.runtime.diagram.ui.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

public class CreateViewAndElementRequest extends CreateViewRequest {

	private final IElementType elementType;

	private final EObject container;

	public CreateViewAndElementRequest(IElementType elementType, PreferencesHint preferencesHint) {
		this(elementType, null, preferencesHint);
	}

	public CreateViewAndElementRequest(IElementType elementType, EObject container, PreferencesHint preferencesHint) {
		super(new ViewDescriptor(), preferencesHint);
		this.elementType = elementType;
		this.container = container;
	}

	public IElementType getElementType() {
		return elementType;
	}

	/** the model element to create the new element in, or null for the target view's element */
	public EObject getContainer() {
		return container;
	}
}
