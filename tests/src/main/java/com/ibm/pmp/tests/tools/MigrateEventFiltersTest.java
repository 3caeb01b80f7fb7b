/*
 * Runs Migrate Event Filters on a state machine whose Close transition carries a filter as its
 * guard, and compares the guard text before and after. A valid filter is rewritten into nested
 * $Context macros, and one undo restores the original text. A malformed one is reported in a
 * dialog and left unchanged.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Transition;
import org.junit.jupiter.api.Test;

import com.ibm.xtools.modeler.ui.UMLModeler;

/** "Migrate Event Filters" turns event-filter expressions into $Context macros in the guards, undoably. */
public class MigrateEventFiltersTest {

	private static final String ACTION = "com.ibm.pmp.tools.fsmextr.popup.actions.MigrateEventFiltersAction";

	private static String guard(Transition transition) {
		// Only the first body of the guard's opaque expression is read; the migrated text is
		// expected there.
		return ((OpaqueExpression) transition.getGuard().getSpecification()).getBodies().get(0);
	}

	@Test
	public void eventFilterBecomesContextMacroGuard() throws Exception {
		Model model = ToolModels.fsm("MigrateModel", "$Context{Amount} = 5 AND $Context{Currency} IS NOT NULL");
		Transition close = ToolModels.fsm.getRegion("main").getTransition("Close");

		Host.run(model, ACTION);

		// The spacing, such as the space before the brace that closes $ContextEQ, is the parser's
		// own output and is compared exactly.
		assertEquals("$ContextAND{$ContextEQ{Amount, 5 },$ContextNOTNULL{Currency}}", guard(close));
		assertTrue(Host.dialogs.toString().contains("transition guards: 1"), Host.dialogs.toString());
		IWorkspaceCommandStack stack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
		IUndoContext context = stack.getDefaultUndoContext();
		assertTrue(stack.getOperationHistory().undo(context, null, null).isOK());
		assertEquals("$Context{Amount} = 5 AND $Context{Currency} IS NOT NULL", guard(close));
	}

	@Test
	public void malformedEventFilterIsReportedAndLeftAlone() throws Exception {
		Model model = ToolModels.fsm("MalformedFilterModel", "$Context{Amount = 5");
		Transition close = ToolModels.fsm.getRegion("main").getTransition("Close");

		Host.run(model, ACTION);

		assertTrue(Host.dialogs.toString().contains("could not be migrated"), Host.dialogs.toString());
		assertEquals("$Context{Amount = 5", guard(close));
	}
}
