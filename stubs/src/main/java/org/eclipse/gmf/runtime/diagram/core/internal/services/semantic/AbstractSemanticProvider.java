/*
 * Stand-in for the GMF runtime's semantic provider: a provider (registered with the semantic
 * service) that says which semantic requests it handles and gives their model commands.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import org.eclipse.gmf.runtime.common.core.command.ICommand;

public abstract class AbstractSemanticProvider {

	/** true when this provider gives the command for the request */
	public boolean provides(SemanticRequest request) {
		return understandsRequest(request) && request instanceof CreateComponentElementRequest
				&& supportsCreateComponentElementRequest((CreateComponentElementRequest) request);
	}

	/** the command for a request this provider provides for */
	public ICommand createSemanticCommand(SemanticRequest request) {
		return request instanceof CreateComponentElementRequest
				? getCreateComponentElementCommand((CreateComponentElementRequest) request) : null;
	}

	protected abstract boolean understandsRequest(SemanticRequest request);

	protected boolean supportsCreateComponentElementRequest(CreateComponentElementRequest request) {
		return false;
	}

	protected ICommand getCreateComponentElementCommand(CreateComponentElementRequest request) {
		return null;
	}
}
