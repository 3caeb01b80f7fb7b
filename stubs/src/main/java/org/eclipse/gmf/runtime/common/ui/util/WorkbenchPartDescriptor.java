/*
 * Stand-in for the GMF runtime's part descriptor of an open part.
 */
package org.eclipse.gmf.runtime.common.ui.util;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public class WorkbenchPartDescriptor implements IWorkbenchPartDescriptor {

	private final IWorkbenchPart part;

	public WorkbenchPartDescriptor(IWorkbenchPart part) {
		this.part = part;
	}

	public Class getPartClass() {
		return part.getClass();
	}

	public IWorkbenchPage getPartPage() {
		return part.getSite().getPage();
	}
}
