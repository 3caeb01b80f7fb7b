/*
 * Stand-in for the GMF runtime's part descriptor: which workbench part (class, page) a
 * contribution is made for.
 */
package org.eclipse.gmf.runtime.common.ui.util;

import org.eclipse.ui.IWorkbenchPage;

public interface IWorkbenchPartDescriptor {

	Class getPartClass();

	IWorkbenchPage getPartPage();
}
