/*
 * Stand-in for the modeling workbench's UI strings (modeler actions and commands), read from
 * messages.properties beside this class.
 */
package com.ibm.xtools.modeler.ui.internal.l10n;

import org.eclipse.osgi.util.NLS;

public class ModelerUIResourceManager extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.xtools.modeler.ui.internal.l10n.messages"; //$NON-NLS-1$

	/** label of the command that adds elements to a new diagram: {0} is the action's label */
	public static String AddToNewDiagramInModelFileActionDelegate_commandLabel;

	static {
		NLS.initializeMessages(BUNDLE_NAME, ModelerUIResourceManager.class);
	}
}
