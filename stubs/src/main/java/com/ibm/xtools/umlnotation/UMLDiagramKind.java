/*
 * Stand-in for the modeling workbench's UML diagram kinds, an EMF enumerator.
 */
package com.ibm.xtools.umlnotation;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * Ten fixed kinds with values 0 to 9; get compares names exactly, case included, so an unknown
 * name or null gives null.
 */
public final class UMLDiagramKind extends AbstractEnumerator {

	public static final UMLDiagramKind FREEFORM_LITERAL = new UMLDiagramKind(0, "Freeform");

	public static final UMLDiagramKind CLASS_LITERAL = new UMLDiagramKind(1, "Class");

	public static final UMLDiagramKind USECASE_LITERAL = new UMLDiagramKind(2, "Usecase");

	public static final UMLDiagramKind SEQUENCE_LITERAL = new UMLDiagramKind(3, "Sequence");

	public static final UMLDiagramKind STATECHART_LITERAL = new UMLDiagramKind(4, "Statechart");

	public static final UMLDiagramKind ACTIVITY_LITERAL = new UMLDiagramKind(5, "Activity");

	public static final UMLDiagramKind COMPONENT_LITERAL = new UMLDiagramKind(6, "Component");

	public static final UMLDiagramKind DEPLOYMENT_LITERAL = new UMLDiagramKind(7, "Deployment");

	public static final UMLDiagramKind COMMUNICATION_LITERAL = new UMLDiagramKind(8, "Communication");

	public static final UMLDiagramKind STRUCTURE_LITERAL = new UMLDiagramKind(9, "Structure");

	private static final UMLDiagramKind[] VALUES = { FREEFORM_LITERAL, CLASS_LITERAL, USECASE_LITERAL,
			SEQUENCE_LITERAL, STATECHART_LITERAL, ACTIVITY_LITERAL, COMPONENT_LITERAL, DEPLOYMENT_LITERAL,
			COMMUNICATION_LITERAL, STRUCTURE_LITERAL };

	private UMLDiagramKind(int value, String name) {
		super(value, name);
	}

	/** the kind with this name, or null */
	public static UMLDiagramKind get(String name) {
		for (UMLDiagramKind kind : VALUES) {
			if (kind.getName().equals(name)) {
				return kind;
			}
		}
		return null;
	}
}
