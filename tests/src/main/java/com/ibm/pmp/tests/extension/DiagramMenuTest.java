/*
 * Drives diagram context menus through a live editor. Each test builds a model with the TestModels
 * helpers and opens a diagram, either by running the explorer's "Generate Context Diagram" item or
 * through statechart, which builds the notation views itself. It then selects the edit part of a
 * semantic element and runs a menu action by its label. The helpers are meant to be used in that
 * order: select first drains the UI queue so that edit parts for newly added elements exist, and
 * menu reads the viewer's context menu as it is shown. The assertions check the UML model and that
 * new elements got edit parts in the viewer.
 */
package com.ibm.pmp.tests.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.SemanticService;
import org.eclipse.gmf.runtime.diagram.ui.commands.OpenDiagramCommand;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;

import stubs.host.DiagramEditor;

/** The diagram context menus of 002's contribution item providers, and its semantic provider. */
public class DiagramMenuTest {

	@Test
	public void addEppMenuAddsChannelAndMapperToTheContextDiagram() throws Exception {
		Model model = TestModels.create("classdiagram");
		Class bank = TestModels.add(model, UMLPackage.Literals.CLASS, "Bank", "EPP_ServiceParticipant");
		// A null menu id reads the explorer's top-level context menu with the bank selected.
		// Running that item opens the editor that activeDiagram picks up next.
		TestModels.run(TestModels.menu(null, bank), "Generate Context Diagram");
		GraphicalViewer viewer = activeDiagram().getDiagramGraphicalViewer();

		select(viewer, node(viewer, bank));
		TestModels.run(menu(viewer, "eppAddMenu"), "Channel");
		// The bank is selected again because adding the channel moves the selection to the new
		// element, as the last assertion shows for the mapper.
		select(viewer, node(viewer, bank));
		TestModels.run(menu(viewer, "eppAddMenu"), "Mapper");

		// The nested classifiers follow the order of the two actions, so index 0 is the channel
		// and index 1 is the mapper.
		assertEquals(2, bank.getNestedClassifiers().size());
		Class channel = (Class) bank.getNestedClassifiers().get(0);
		Class mapper = (Class) bank.getNestedClassifiers().get(1);
		assertNotNull(channel.getAppliedStereotype(TestModels.PROFILE + "EPP_Channel"));
		assertNotNull(mapper.getAppliedStereotype(TestModels.PROFILE + "EPP_Mapper"));
		assertNotNull(node(viewer, channel), "the channel is shown on the diagram");
		assertEquals(node(viewer, mapper), ((org.eclipse.jface.viewers.IStructuredSelection) viewer.getSelection()).getFirstElement(),
				"and the last one added is selected");
	}

	@Test
	public void constraintActionsAttachOneStereotypedConstraintOfEachKind() throws Exception {
		Model model = TestModels.create("statechart");
		Transition pay = statechart(model);
		GraphicalViewer viewer = activeDiagram().getDiagramGraphicalViewer();

		// The semantic service gives a constraint-creation command for a transition and none for
		// the model itself.
		assertNotNull(SemanticService.getInstance().getCommand(new CreateComponentElementRequest(pay, UMLElementTypes.CONSTRAINT)),
				"the semantic provider creates constraints in transitions");
		assertNull(SemanticService.getInstance().getCommand(new CreateComponentElementRequest(model, UMLElementTypes.CONSTRAINT)));

		select(viewer, node(viewer, pay.getSource()));
		// With enabledOnly false, a disabled action would still be counted, so the empty list
		// means neither item is in the menu on a state.
		assertEquals(List.of(), labels(menu(viewer, null), false, "Object Filter", "Object Selector"), "not on states");

		select(viewer, node(viewer, pay));
		TestModels.run(menu(viewer, null), "Object Filter");
		select(viewer, node(viewer, pay));
		// The menu is read once and reused, so the label check and the run see the same action
		// objects.
		List<IAction> actions = menu(viewer, null);
		assertEquals(List.of("Object Selector"), labels(actions, true, "Object Filter", "Object Selector"), "one filter only");
		TestModels.run(actions, "Object Selector");

		// The kinds are compared in the iteration order of the set that getConstrainedBy returns.
		Set<Constraint> constraints = CommonModelUtil.getConstrainedBy(pay);
		assertEquals(2, constraints.size());
		List<String> kinds = new ArrayList<String>();
		for (Constraint constraint : constraints) {
			assertEquals(pay, constraint.getOwner(), "owned by the transition");
			kinds.add(constraint.getAppliedStereotypes().get(0).getName());
			assertNotNull(node(viewer, constraint), "shown on the diagram");
		}
		assertEquals(List.of("PMP_ObjFilter", "PMP_ObjectSelector"), kinds);
	}

	@Test
	public void addEppMenuChannel2AndChannel3AttachTheirConstraintToATransition() throws Exception {
		// Each label is also the new model's name, so each pass gets its own model, statechart and
		// active editor.
		for (String label : new String[] { "Channel2", "Channel3" }) {
			Transition pay = statechart(TestModels.create(label));
			GraphicalViewer viewer = activeDiagram().getDiagramGraphicalViewer();
			select(viewer, node(viewer, pay));
			TestModels.run(menu(viewer, "eppAddMenu"), label);

			// Takes the first constraint the set yields.
			Constraint filter = CommonModelUtil.getConstrainedBy(pay).iterator().next();
			assertNotNull(filter.getAppliedStereotype(TestModels.PROFILE + "PMP_ObjFilter"), label);
			assertNotNull(node(viewer, filter), label + ": shown on the diagram");
		}
	}

	/** a state machine in the model with a transition pay from Open to Paid, shown on a statechart diagram opened in the editor */
	private static Transition statechart(final Model model) throws Exception {
		// One-element array, so the lambda passed to change can hand back the transition it
		// creates; lambdas can only capture effectively final locals.
		final Transition[] transition = new Transition[1];
		final Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
		TestModels.change(() -> {
			StateMachine machine = (StateMachine) model.createPackagedElement("Order", UMLPackage.Literals.STATE_MACHINE);
			Region region = machine.createRegion("main");
			State open = (State) region.createSubvertex("Open", UMLPackage.Literals.STATE);
			State paid = (State) region.createSubvertex("Paid", UMLPackage.Literals.STATE);
			transition[0] = region.createTransition("pay");
			transition[0].setSource(open);
			transition[0].setTarget(paid);
			diagram.setType("Statechart");
			diagram.setElement(machine);
			// The diagram is kept in a "uml2.diagrams" annotation on the model, so it belongs to
			// the model's resource before it is opened.
			model.createEAnnotation("uml2.diagrams").getContents().add(diagram);
			// One node per state and an edge for the transition between them give node() a view to
			// find for each of the three elements.
			Node from = diagram.createChild(NotationPackage.Literals.NODE);
			from.setElement(open);
			Node to = diagram.createChild(NotationPackage.Literals.NODE);
			to.setElement(paid);
			Edge edge = diagram.createEdge(NotationPackage.Literals.EDGE);
			edge.setElement(transition[0]);
			edge.setSource(from);
			edge.setTarget(to);
		});
		// Runs after the change has finished, through the operation history, and opens the editor
		// that activeDiagram then returns.
		OperationHistoryFactory.getOperationHistory().execute(new OpenDiagramCommand(diagram), null, null);
		return transition[0];
	}

	private static DiagramEditor activeDiagram() {
		return (DiagramEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
	}

	/**
	 * Scans the registry's keys for a View whose semantic element is the same object and returns
	 * its edit part. Returns null when the element has no view, which the tests use to check
	 * whether an element is shown.
	 */
	private static EditPart node(GraphicalViewer viewer, EObject element) {
		for (Object view : viewer.getEditPartRegistry().keySet()) {
			if (view instanceof View && ((View) view).getElement() == element) {
				return (EditPart) viewer.getEditPartRegistry().get(view);
			}
		}
		return null;
	}

	private static void select(GraphicalViewer viewer, EditPart part) {
		// readAndDispatch returns false once the queue is empty. Display.getCurrent() is non-null
		// only on the UI thread, so callers must run there.
		while (Display.getCurrent().readAndDispatch()) {
			// lets the editor show the latest changes
		}
		viewer.select(part);
	}

	private static List<IAction> menu(GraphicalViewer viewer, String menuId) {
		return TestModels.actions(viewer.getControl(), menuId);
	}

	/** the labels of the wanted actions (only the enabled ones when asked) */
	private static List<String> labels(List<IAction> actions, boolean enabledOnly, String... wanted) {
		List<String> result = new ArrayList<String>();
		for (IAction action : actions) {
			if (List.of(wanted).contains(action.getText()) && (action.isEnabled() || !enabledOnly)) {
				result.add(action.getText());
			}
		}
		return result;
	}
}
