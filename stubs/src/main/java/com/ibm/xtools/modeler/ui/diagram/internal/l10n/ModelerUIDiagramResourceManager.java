/*
 * Stand-in for the modeling workbench's diagram UI strings.
 */
package com.ibm.xtools.modeler.ui.diagram.internal.l10n;

public class ModelerUIDiagramResourceManager {

	public static String CreateModelerDiagramWithElementsCommand_disabled = "The elements cannot be added to the diagram.";
}
