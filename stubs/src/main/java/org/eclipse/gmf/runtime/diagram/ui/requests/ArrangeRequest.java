/*
 * Stand-in for the GMF runtime's arrange request: lay out the given views (adaptable to View).
 */
package org.eclipse.gmf.runtime.diagram.ui.requests;

import java.util.List;

import org.eclipse.gef.Request;

public class ArrangeRequest extends Request {

	private List viewAdaptersToArrange;

	public ArrangeRequest(String type) {
		super(type);
	}

	public List getViewAdaptersToArrange() {
		return viewAdaptersToArrange;
	}

	public void setViewAdaptersToArrange(List viewAdaptersToArrange) {
		this.viewAdaptersToArrange = viewAdaptersToArrange;
	}
}
