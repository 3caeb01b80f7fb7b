/*
 * Stand-in for the GMF runtime's semantic request: what a diagram asks of the model (its type
 * names the kind of request), with named parameters handed on to the model command.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import java.util.HashMap;
import java.util.Map;

public abstract class SemanticRequest {

	private final String requestType;

	private final Map<String, Object> parameters = new HashMap<String, Object>();

	protected SemanticRequest(String requestType) {
		this.requestType = requestType;
	}

	public Object getRequestType() {
		return requestType;
	}

	/** what the request acts on */
	public abstract Object getContext();

	/** the parameters for the model command (such as the diagram request's extended data) */
	public Map<String, Object> getParameters() {
		return parameters;
	}
}
