/*
 * Stand-in for the GMF runtime's model object type: which kind of model an object belongs to.
 * MODELING is the kind of the UML models the modeler edits (as opposed to visualized code).
 */
package org.eclipse.gmf.runtime.emf.core.edit;

public final class MObjectType {

	public static final MObjectType MODELING = new MObjectType();

	private MObjectType() {
	}
}
