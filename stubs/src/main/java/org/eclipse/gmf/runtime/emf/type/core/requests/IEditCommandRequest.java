/*
 * Stand-in for the GMF runtime's edit request: what an element type is asked to do, with named
 * parameters.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;

public interface IEditCommandRequest {

	/** the element whose type gives the command */
	EObject getEditHelperContext();

	Object getParameter(String name);

	void setParameter(String name, Object value);
}
