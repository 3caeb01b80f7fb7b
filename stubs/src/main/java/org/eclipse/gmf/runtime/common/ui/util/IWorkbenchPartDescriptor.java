/*
 * Stand-in for the GMF runtime's part descriptor: which workbench part (id, class, page) a
 * contribution is made for.
 */
package org.eclipse.gmf.runtime.common.ui.util;

import org.eclipse.ui.IWorkbenchPage;

public interface IWorkbenchPartDescriptor {

	String getPartId();

	Class getPartClass();

	IWorkbenchPage getPartPage();
}
