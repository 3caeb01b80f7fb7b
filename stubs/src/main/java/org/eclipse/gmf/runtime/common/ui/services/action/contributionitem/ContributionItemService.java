/*
 * Stand-in for the GMF runtime's contribution item service: the host's diagram context menus
 * ask it to add the items of the providers registered at
 * org.eclipse.gmf.runtime.common.ui.services.action.contributionItemProviders
 * (<contributionItemProvider class=...>, highest priority first).
 */
package org.eclipse.gmf.runtime.common.ui.services.action.contributionitem;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchPart;

import stubs.host.Providers;

public class ContributionItemService {

	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.common.ui.services.action.contributionItemProviders"; //$NON-NLS-1$

	private static ContributionItemService instance;

	private final List<Providers.Provider> providers = Providers.create(EXTENSION_POINT);

	public static synchronized ContributionItemService getInstance() {
		if (instance == null) {
			instance = new ContributionItemService();
		}
		return instance;
	}

	public void contributeToPopupMenu(IMenuManager popupMenu, IWorkbenchPart part) {
		for (Providers.Provider provider : providers) {
			((AbstractContributionItemProvider) provider.instance).contributeToPopupMenu(popupMenu, part);
		}
	}
}
