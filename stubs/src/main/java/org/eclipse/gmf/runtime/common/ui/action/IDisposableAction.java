/*
 * Stand-in for the GMF runtime's action life cycle: an action that its creator initializes
 * (labels, enablement) before showing it.
 */
package org.eclipse.gmf.runtime.common.ui.action;

public interface IDisposableAction {

	void init();
}
