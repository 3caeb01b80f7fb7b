/*
 * Defines a menu manager with id "eppAddMenu" whose action supplies only the label "Add EPP".
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import org.eclipse.gmf.runtime.common.ui.action.ActionMenuManager;
import org.eclipse.jface.action.Action;

/*
 * Add a menu for adding EPPs
 */
public class AddEPPMenuManager extends ActionMenuManager {

	static private final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	public AddEPPMenuManager() {
		super("eppAddMenu", new AddEPPMenuAction(), true); //$NON-NLS-1$
	}

	/**
	 * Supplies just the menu text and does not override run.
	 */
	private static class AddEPPMenuAction extends Action {
		public AddEPPMenuAction() {
			super();
			setText("Add EPP"); //$NON-NLS-1$
		}
	}
}
