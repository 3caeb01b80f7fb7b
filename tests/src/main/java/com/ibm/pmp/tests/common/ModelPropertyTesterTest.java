/*
 * Checks the registered property tester by building a one-element core expression from XML and
 * evaluating it against explorer nodes. The nodes wrap a plain model, a profiled model and a
 * package nested in the profiled one.
 */
package com.ibm.pmp.tests.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;

import com.ibm.xtools.uml.navigator.ModelServerElement;

/** Job 13 (001 copy): the registered tester answers isModel / isEPPModel for the explorer's nodes. */
public class ModelPropertyTesterTest {

	/**
	 * The property name gets the tester's namespace prefix. forcePluginActivation lets the
	 * tester's plug-in load if it is not active yet. The receiver becomes the default variable,
	 * and only EvaluationResult.TRUE counts as true, so FALSE and NOT_LOADED both give false.
	 */
	private static boolean test(String property, Object receiver) throws Exception {
		String xml = "<test property=\"com.ibm.pmp.common.propertypages." + property + "\" forcePluginActivation=\"true\"/>";
		return ExpressionConverter.getDefault()
				.perform(DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement())
				.evaluate(new EvaluationContext(null, receiver)) == EvaluationResult.TRUE;
	}

	@Test
	public void answersForModelsWithAndWithoutTheProfileAndForOtherElements() throws Exception {
		Model plain = TestModels.create("TesterPlain", false);
		Model epp = TestModels.create("TesterEPP", true);
		final ModelServerElement[] child = new ModelServerElement[1];
		// Creating the package needs a write transaction. The one-slot array carries the new node
		// out of the lambda.
		TestModels.change(() -> child[0] = new ModelServerElement(epp.createNestedPackage("Inner")));

		assertEquals(true, test("isModel", new ModelServerElement(plain)));
		assertEquals(false, test("isEPPModel", new ModelServerElement(plain)));
		assertEquals(true, test("isEPPModel", new ModelServerElement(epp)));
		// A package nested inside a profiled model is not a model, so both properties must answer
		// false for it.
		assertEquals(false, test("isModel", child[0]));
		assertEquals(false, test("isEPPModel", child[0]));
	}
}
