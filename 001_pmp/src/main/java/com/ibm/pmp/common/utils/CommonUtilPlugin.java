package com.ibm.pmp.common.utils;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the common plug-in. Its bundle names the persisted project properties and the
 * log entries of this plug-in.
 */
public class CommonUtilPlugin extends Plugin {

	/** The shared instance, set while the bundle is started. */
	private static CommonUtilPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance, or null while the bundle is not started.
	 */
	public static CommonUtilPlugin getDefault() {
		return plugin;
	}
}
