/*
 * Builds a model with stereotyped classes in a Config package and runs "Generate Context Diagram"
 * from the explorer's menu on a selection. It then reads the generated diagrams from the package's
 * "uml2.diagrams" annotation and compares their names, and the set of elements their node and edge
 * views show, with what each participant or service should show.
 */
package com.ibm.pmp.tests.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

/** Context diagrams of service participants and services, from the explorer's context menu. */
public class ContextDiagramTest {

	@Test
	public void oneDiagramPerParticipantAndServiceWithTheirElements() throws Exception {
		Model model = TestModels.create("context");
		final Package config = TestModels.add(model, UMLPackage.Literals.PACKAGE, "Config", null);
		final Class bank = TestModels.add(config, UMLPackage.Literals.CLASS, "Bank", "EPP_ServiceParticipant");
		final Class pay = TestModels.add(config, UMLPackage.Literals.CLASS, "Pay", "EPP_Service");
		final Class web = TestModels.add(config, UMLPackage.Literals.CLASS, "Web", "EPP_Channel");
		Class other = TestModels.add(config, UMLPackage.Literals.CLASS, "Other", null);
		// Holds the value category and the two dependencies, which are created together in one
		// write transaction.
		final EObject[] related = new EObject[3];
		TestModels.change(() -> {
			Class category = (Class) bank.createNestedClassifier("Cat", UMLPackage.Literals.CLASS);
			// The stereotype is looked up by its qualified name, built from TestModels.PROFILE
			// plus the stereotype's name.
			category.applyStereotype(category.getApplicableStereotype(TestModels.PROFILE + "EPP_ObjValueCategory"));
			related[0] = category;
			related[1] = bank.createDependency(pay);
			related[2] = bank.createDependency(web);
		});
		// The expected context holds the participant, the service it uses, the channel, the value
		// category and both dependencies, but not the unstereotyped "Other".
		Set<EObject> context = Set.of(bank, pay, web, related[0], related[1], related[2]);

		// A class with neither stereotype gets no diagram, so the annotation lookup gives an empty
		// list.
		TestModels.run(TestModels.menu(null, other), "Generate Context Diagram");
		assertEquals(List.of(), diagrams(config), "a class that is neither gets none");

		TestModels.run(TestModels.menu(null, bank, pay), "Generate Context Diagram");
		List<Diagram> diagrams = diagrams(config);
		// Names follow ServiceParticipantDiagram_<name> and ServiceDiagram_<name>. They are
		// compared as a set, and because both diagrams must show the same context, their order
		// does not matter below.
		assertEquals(Set.of("ServiceParticipantDiagram_Bank", "ServiceDiagram_Pay"), Set.copyOf(names(diagrams)));
		assertEquals(context, shown(diagrams.get(0)), "the participant, its value categories, what it uses, the links");
		assertEquals(context, shown(diagrams.get(1)), "the service with its participants' context");
	}

	@Test
	public void twoParticipantsAtOnceGetDiagramsWithOnlyTheirOwnElements() throws Exception {
		Model model = TestModels.create("twoparticipants");
		Package config = TestModels.add(model, UMLPackage.Literals.PACKAGE, "Config", null);
		Class bank = TestModels.add(config, UMLPackage.Literals.CLASS, "Bank", "EPP_ServiceParticipant");
		Class shop = TestModels.add(config, UMLPackage.Literals.CLASS, "Shop", "EPP_ServiceParticipant");

		TestModels.run(TestModels.menu(null, bank, shop), "Generate Context Diagram");

		List<Diagram> diagrams = diagrams(config);
		// Here the order is asserted as well, Bank's diagram before Shop's.
		assertEquals(List.of("ServiceParticipantDiagram_Bank", "ServiceParticipantDiagram_Shop"), names(diagrams));
		assertEquals(Set.of(bank), shown(diagrams.get(0)));
		// Shop's diagram must hold only Shop, which shows that nothing from Bank's diagram is
		// carried into it.
		assertEquals(Set.of(shop), shown(diagrams.get(1)), "nothing of the first participant's diagram");
	}

	/**
	 * Diagrams are stored as contents of the owner's "uml2.diagrams" annotation. If the annotation
	 * is absent the result is empty, and each content is cast to Diagram.
	 */
	private static List<Diagram> diagrams(Package owner) {
		List<Diagram> result = new ArrayList<Diagram>();
		EAnnotation annotation = owner.getEAnnotation("uml2.diagrams");
		for (EObject content : annotation == null ? List.<EObject>of() : annotation.getContents()) {
			result.add((Diagram) content);
		}
		return result;
	}

	private static List<String> names(List<Diagram> diagrams) {
		List<String> result = new ArrayList<String>();
		for (Diagram diagram : diagrams) {
			result.add(diagram.getName());
		}
		return result;
	}

	/** the elements the diagram's views show */
	private static Set<EObject> shown(Diagram diagram) {
		// Node views come from getChildren and edge views from getEdges, so both are read. The set
		// drops an element shown by more than one view.
		Set<EObject> result = new HashSet<EObject>();
		for (Object view : diagram.getChildren()) {
			result.add(((View) view).getElement());
		}
		for (Object edge : diagram.getEdges()) {
			result.add(((View) edge).getElement());
		}
		return result;
	}
}
