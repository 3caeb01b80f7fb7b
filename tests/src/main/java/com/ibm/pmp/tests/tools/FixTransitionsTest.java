/*
 * Runs the Fix Transitions action on a state machine model and checks the transition kind and
 * constraint ownership afterwards. The test then undoes the change through the workspace command
 * stack of the editing domain, and a single undo must restore both. The second test first moves
 * the state machine so that the model packages it directly, then runs the same action.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.tests.common.TestModels;
import com.ibm.xtools.modeler.ui.UMLModeler;

/** "Fix Transitions" makes local transitions external and moves their constraints into them, undoably. */
public class FixTransitionsTest {

	@Test
	public void localTransitionBecomesExternalAndOwnsItsConstraint() throws Exception {
		Model model = ToolModels.fsm("FixModel", "$ContextEQ{Amount,5}");
		Transition close = ToolModels.fsm.getRegion("main").getTransition("Close");
		Constraint filter = ToolModels.fsm.getOwnedRule("orderFilter");

		Host.run(model, "com.ibm.pmp.tools.fsmextr.popup.actions.FixTransitionsAction");

		assertEquals(TransitionKind.EXTERNAL_LITERAL, close.getKind());
		// The constraint starts as an owned rule of the state machine and must end up owned by the
		// transition itself.
		assertEquals(close, filter.getOwner());
		assertTrue(Host.dialogs.toString().contains("from local to external: 1"), Host.dialogs.toString());

		IWorkspaceCommandStack stack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
		IOperationHistory history = stack.getOperationHistory();
		IUndoContext context = stack.getDefaultUndoContext();
		// One undo on the default undo context must bring back both the local kind and the state
		// machine as the constraint's owner.
		assertTrue(history.undo(context, null, null).isOK());
		assertEquals(TransitionKind.LOCAL_LITERAL, close.getKind());
		assertEquals(ToolModels.fsm, filter.getOwner());
	}

	@Test
	public void localTransitionOfAStateMachineDirectlyInTheModelBecomesExternal() throws Exception {
		Model model = ToolModels.fsm("FixTopModel", "$ContextEQ{Amount,5}");
		// Adding ToolModels.fsm to the model's packaged elements moves it there, since an EMF
		// element has only one container.
		TestModels.change(() -> model.getPackagedElements().add(ToolModels.fsm));

		Host.run(model, "com.ibm.pmp.tools.fsmextr.popup.actions.FixTransitionsAction");

		assertEquals(TransitionKind.EXTERNAL_LITERAL, ToolModels.fsm.getRegion("main").getTransition("Close").getKind());
	}
}
