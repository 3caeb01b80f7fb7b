package com.ibm.pmp.tools.modeler.validation;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the validation plug-in. The constraints log their internal errors through it.
 */
public class EPPValidationPlugin extends Plugin {

	private static EPPValidationPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static EPPValidationPlugin getDefault() {
		return plugin;
	}
}
