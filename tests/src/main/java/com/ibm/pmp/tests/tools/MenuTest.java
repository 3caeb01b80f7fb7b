package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.ExpressionConverter;
import org.eclipse.jface.action.IAction;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.ibm.pmp.tests.common.TestModels;
import com.ibm.xtools.uml.navigator.ModelServerElement;

/**
 * Job 13: the tools' entries of the explorer's context menu are there for models only (this
 * bundle's ModelPropertyTester) and enabled for EPP models only; the common bundle's tester tells
 * EPP models too.
 */
public class MenuTest {

	private static final String GENERATE = "com.ibm.pmp.tools.fsmextr.popup.actions.GenerateSqlAction";

	private static EvaluationResult commonTester(String property, Model model) throws Exception {
		Element test = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("test");
		test.setAttribute("property", "com.ibm.pmp.common.propertypages." + property);
		test.setAttribute("forcePluginActivation", "true");
		return ExpressionConverter.getDefault().perform(test)
				.evaluate(new EvaluationContext(null, new ModelServerElement(model)));
	}

	@Test
	public void toolsAreOfferedForModelsAndEnabledForEppModels() throws Exception {
		Model epp = ToolModels.application("MenuEppModel");
		Model plain = TestModels.create("MenuPlainModel", false);

		Host.select(epp);
		IAction action = Host.menuAction(GENERATE);
		assertTrue(action.isEnabled());
		Host.select(plain);
		action = Host.menuAction(GENERATE);
		assertFalse(action.isEnabled());
		Host.select(epp.getProfileApplications().get(0));
		assertNull(Host.menuAction(GENERATE));

		assertEquals(EvaluationResult.TRUE, commonTester("isEPPModel", epp));
		assertEquals(EvaluationResult.FALSE, commonTester("isEPPModel", plain));
		assertEquals(EvaluationResult.TRUE, commonTester("isModel", plain));
	}
}
