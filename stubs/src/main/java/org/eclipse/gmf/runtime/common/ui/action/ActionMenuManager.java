/*
 * Stand-in for the GMF runtime's action menu manager: a sub-menu labelled by an action. The
 * stand-in host shows it only in context menus, so the tool bar drop-down that would retarget to
 * the last action run is not built.
 */
package org.eclipse.gmf.runtime.common.ui.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;

public class ActionMenuManager extends MenuManager {

	public ActionMenuManager(String id, IAction action, boolean retargetLastAction) {
		super(action.getText(), action.getImageDescriptor(), id);
	}
}
