package com.ibm.pmp.tools.fsmextr;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the FSM extractor plug-in. TemplateUtil finds the templates folder through its
 * bundle.
 */
public class FsmExtractorPlugin extends Plugin {

	private static FsmExtractorPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static FsmExtractorPlugin getDefault() {
		return plugin;
	}
}
