/*
 * Stand-in for the GMF runtime's provider registry: the providers that an extension point of the
 * host's services declares, created once, highest <Priority name=...> first.
 */
package stubs.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;

public class Providers {

	private static final List<String> PRIORITIES = Arrays.asList("Lowest", "Low", "Medium", "High", "Highest"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/** a created provider with the element that declared it */
	public static class Provider {
		public final Object instance;
		public final IConfigurationElement element;

		Provider(Object instance, IConfigurationElement element) {
			this.instance = instance;
			this.element = element;
		}
	}

	/** the providers of the extension point, highest priority first; one that fails is logged and left out */
	public static List<Provider> create(String extensionPointId) {
		List<IConfigurationElement> elements = new ArrayList<IConfigurationElement>(
				Arrays.asList(Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId)));
		Collections.sort(elements, Comparator.comparingInt((IConfigurationElement e) -> -priority(e)));
		List<Provider> result = new ArrayList<Provider>();
		for (IConfigurationElement element : elements) {
			try {
				result.add(new Provider(element.createExecutableExtension("class"), element)); //$NON-NLS-1$
			} catch (CoreException e) {
				ILog log = Platform.getLog(Providers.class);
				log.log(e.getStatus());
			}
		}
		return result;
	}

	private static int priority(IConfigurationElement element) {
		IConfigurationElement[] children = element.getChildren("Priority"); //$NON-NLS-1$
		return children.length == 0 ? PRIORITIES.indexOf("Medium") : PRIORITIES.indexOf(children[0].getAttribute("name")); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
