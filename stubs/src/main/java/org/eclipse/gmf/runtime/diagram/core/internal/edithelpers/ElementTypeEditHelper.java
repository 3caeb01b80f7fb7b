/*
 * Stand-in for the GMF runtime's edit helper of element types that stand for no model element
 * (such as the reference link between a constraint and what it constrains): it gives no model
 * command, so only the diagram shows them.
 */
package org.eclipse.gmf.runtime.diagram.core.internal.edithelpers;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public class ElementTypeEditHelper {

	public ICommand getEditCommand(IEditCommandRequest request) {
		return null;
	}
}
