/*
 * Stand-in for the GMF runtime's action filter service: the IActionFilter that the model
 * explorer's nodes adapt to (adapter factory in stubs/plugin.xml). It hands each test to the
 * providers registered at org.eclipse.gmf.runtime.common.ui.services.action.actionFilterProviders
 * (<ActionFilterProvider class=...> with the <Attribute name=.../> names it answers; none named
 * means all). A test holds when at least one provider answers it and all that answer agree.
 */
package org.eclipse.gmf.runtime.common.ui.services.action.filter;

import java.util.List;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.IActionFilter;

import stubs.host.Providers;

public class ActionFilterService implements IActionFilter, IAdapterFactory {

	public static final String EXTENSION_POINT = "org.eclipse.gmf.runtime.common.ui.services.action.actionFilterProviders"; //$NON-NLS-1$

	private static List<Providers.Provider> providers;

	public boolean testAttribute(Object target, String name, String value) {
		boolean answered = false;
		for (Providers.Provider provider : getProviders()) {
			if (answers(provider.element, name)) {
				if (!((IActionFilter) provider.instance).testAttribute(target, name, value)) {
					return false;
				}
				answered = true;
			}
		}
		return answered;
	}

	private static boolean answers(IConfigurationElement element, String name) {
		IConfigurationElement[] attributes = element.getChildren("Attribute"); //$NON-NLS-1$
		for (IConfigurationElement attribute : attributes) {
			if (name.equals(attribute.getAttribute("name"))) { //$NON-NLS-1$
				return true;
			}
		}
		return attributes.length == 0;
	}

	private static synchronized List<Providers.Provider> getProviders() {
		if (providers == null) {
			providers = Providers.create(EXTENSION_POINT);
		}
		return providers;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		return adapterType == IActionFilter.class ? (T) this : null;
	}

	public Class<?>[] getAdapterList() {
		return new Class<?>[] { IActionFilter.class };
	}
}
