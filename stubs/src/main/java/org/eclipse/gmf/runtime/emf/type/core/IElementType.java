/*
 * Stand-in for the GMF runtime's element type: a kind of model element that gives the command
 * for an edit request (creating elements of a type inside an element of this type).
 */
package org.eclipse.gmf.runtime.emf.type.core;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public interface IElementType {

	/** the command that carries out the request on an element of this type, or null */
	ICommand getEditCommand(IEditCommandRequest request);

	/** the metaclass of the elements of this type, or null for a type that stands for no metaclass */
	EClass getEClass();

	/** what gives the edit commands of this type (for a metamodel type, the type itself) */
	Object getEditHelper();
}
