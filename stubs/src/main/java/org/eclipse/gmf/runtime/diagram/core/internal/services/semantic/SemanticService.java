/*
 * Stand-in for the GMF runtime's semantic service: asks the semantic providers registered at
 * org.eclipse.gmf.runtime.diagram.core.semanticProviders (<semanticProvider class=...>, highest
 * priority first) for the model command of a diagram's semantic request.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.services.semantic;

import java.util.List;

import org.eclipse.gmf.runtime.common.core.command.ICommand;

import stubs.host.Providers;

public class SemanticService {

	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.diagram.core.semanticProviders"; //$NON-NLS-1$

	private static SemanticService instance;

	private final List<Providers.Provider> providers = Providers.create(EXTENSION_POINT);

	public static synchronized SemanticService getInstance() {
		if (instance == null) {
			instance = new SemanticService();
		}
		return instance;
	}

	/** the command of the first provider that provides for the request, or null when none does */
	public ICommand getCommand(SemanticRequest request) {
		for (Providers.Provider provider : providers) {
			AbstractSemanticProvider semanticProvider = (AbstractSemanticProvider) provider.instance;
			if (semanticProvider.provides(request)) {
				return semanticProvider.createSemanticCommand(request);
			}
		}
		return null;
	}
}
