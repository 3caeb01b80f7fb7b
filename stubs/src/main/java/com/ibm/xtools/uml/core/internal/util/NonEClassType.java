/*
 * Stand-in for the modeling workbench's element types that stand for no metaclass. Reference is
 * the link drawn from a constraint (or comment) to the element it constrains (or annotates).
 */
package com.ibm.xtools.uml.core.internal.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.internal.edithelpers.ElementTypeEditHelper;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;

public class NonEClassType implements IElementType {

	public static final NonEClassType Reference = new NonEClassType("Reference"); //$NON-NLS-1$

	private final String semanticHint;

	private final ElementTypeEditHelper editHelper = new ElementTypeEditHelper();

	private NonEClassType(String semanticHint) {
		this.semanticHint = semanticHint;
	}

	/** the type of the notation views of this kind */
	public String getSemanticHint() {
		return semanticHint;
	}

	public EClass getEClass() {
		return null;
	}

	public Object getEditHelper() {
		return editHelper;
	}

	public ICommand getEditCommand(IEditCommandRequest request) {
		return editHelper.getEditCommand(request);
	}

	public String toString() {
		return semanticHint;
	}
}
