/*
 * Stand-in for the modeling workbench's mark of its UML modeling editors (as opposed to the
 * editors that visualize code).
 */
package com.ibm.xtools.uml.ui.diagram.internal.parts;

public interface IUMLModelingEditor {
}
