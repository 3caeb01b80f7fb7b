/*
 * Looks up the Generate FSM SQL entry in the explorer's context menu after selecting different
 * elements. The entry must be shown and enabled for a profiled application model and absent
 * otherwise.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.tests.common.TestModels;

/**
 * The tools' entries of the explorer's context menu are there for EPP models only (001's
 * ModelPropertyTester).
 */
public class MenuTest {

	private static final String GENERATE = "com.ibm.pmp.tools.fsmextr.popup.actions.GenerateSqlAction";

	@Test
	public void toolsAreOfferedAndEnabledForEppModels() throws Exception {
		Model epp = ToolModels.application("MenuEppModel");

		Host.select(epp);
		assertTrue(Host.menuAction(GENERATE).isEnabled());
		// Selecting the model's profile application removes the entry, so the test depends on the
		// selected element as well as on its model.
		Host.select(epp.getProfileApplications().get(0));
		assertNull(Host.menuAction(GENERATE));
	}

	@Test
	public void toolsAreAbsentOnAModelWithoutTheProfile() throws Exception {
		Host.select(TestModels.create("MenuPlainModel", false));
		assertNull(Host.menuAction(GENERATE));
	}
}
