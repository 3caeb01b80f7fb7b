/*
 * Stand-in for the GMF runtime's diagram UI strings, read from messages.properties beside this
 * class.
 */
package org.eclipse.gmf.runtime.diagram.ui.l10n;

import org.eclipse.osgi.util.NLS;

public class DiagramUIMessages extends NLS {

	private static final String BUNDLE_NAME = "org.eclipse.gmf.runtime.diagram.ui.l10n.messages"; //$NON-NLS-1$

	public static String Command_Create_Label;

	static {
		NLS.initializeMessages(BUNDLE_NAME, DiagramUIMessages.class);
	}
}
