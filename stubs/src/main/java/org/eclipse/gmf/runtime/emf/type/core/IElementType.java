/*
 * Stand-in for the GMF runtime's element type: a kind of model element that gives the command
 * for an edit request (creating elements of a type inside an element of this type).
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public interface IElementType {

	/** the command that carries out the request on an element of this type, or null */
	ICommand getEditCommand(IEditCommandRequest request);
}
