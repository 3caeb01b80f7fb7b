/*
 * Stand-in for the modeling workbench's UML diagram strings, read from messages.properties
 * beside this class.
 */
package com.ibm.xtools.uml.ui.diagram.internal.l10n;

import org.eclipse.osgi.util.NLS;

public class UMLDiagramResourceManager extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.xtools.uml.ui.diagram.internal.l10n.messages"; //$NON-NLS-1$

	public static String AddConstraintAction_ActionLabelText;

	public static String AddConstraintAction_ActionToolTipText;

	static {
		NLS.initializeMessages(BUNDLE_NAME, UMLDiagramResourceManager.class);
	}
}
