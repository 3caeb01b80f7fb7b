/*
 * Exercises the FSM SQL action through the explorer context menu in three outcomes. For a valid
 * model the script is written, opened in the default text editor and checked. A model that fails
 * validation must bring up the findings dialog. An output path that cannot be written must reach
 * the platform log with a non-empty message. Settings are stored on the model file before Host.run
 * triggers the action.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tests.common.TestModels;
import com.ibm.pmp.tools.util.Messages;

/** "Generate FSM SQL" on a model writes the SQL file named in the model file's settings. */
public class GenerateSqlTest {

	private static final String ACTION = "com.ibm.pmp.tools.fsmextr.popup.actions.GenerateSqlAction";

	@Test
	public void stateMachineOfTheModelBecomesSqlInTheNamedFile() throws Exception {
		Model model = ToolModels.fsm("FsmSqlModel", "$ContextEQ{Amount,5}");
		// an import that leads back to the model is not followed again
		TestModels.change(() -> model.createPackageImport(model));
		IFile file = Host.file(model);
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.OUTPUT_SQL_FILE_PROPERTY, "<name>_fsm.sql");
		// 500 is a lower bound: the FSM id recorded in NextIdMap must be at least that, and it
		// must be the first value of a VALUES list in the script.
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.INIT_ID_PROPERTY, "500");

		Host.run(model, ACTION);

		IFile sql = file.getProject().getFolder("sql").getFile("FsmSqlModel_fsm.sql");
		assertTrue(sql.exists(), Host.dialogs.toString());
		String text = Host.text(sql);
		// The expected 'STATUS = ''OPEN''' shows that quotes inside guard text are doubled in the
		// script.
		for (String expected : new String[] { "INSERT INTO FSM ", "'OrderFsm'", "INSERT INTO FSM_STATE ", "'Open'", "'Closed'",
				"'CallCustomer'", "INSERT INTO FSM_TRANSITION ", "'$ContextEQ{Amount,5}'", "'STATUS = ''OPEN'''",
				"INSERT INTO EVENT_TYPE ", "'Close'", "'Amount'", "'NotifyShop'", "'FsmSqlModel'", "'1.0'", "COMMIT;" }) {
			assertTrue(text.contains(expected), expected + " in\n" + text);
		}
		assertTrue(NextIdMap.getFSMId(ToolModels.fsm) >= 500);
		assertTrue(text.contains("VALUES (" + NextIdMap.getFSMId(ToolModels.fsm) + ","), text);
		assertTrue(!text.contains("${"), text);
		// The written file must be the input of the active editor, and that editor must be the
		// default text editor.
		assertEquals(sql, ((IFileEditorInput) Host.page().getActiveEditor().getEditorInput()).getFile());
		assertEquals("org.eclipse.ui.DefaultTextEditor", Host.page().getActiveEditor().getSite().getId());
	}

	@Test
	public void oneValidationFindingOpensTheFindingsDialog() throws Exception {
		Model model = ToolModels.application("OneFindingModel");
		// A lone signal with the PMP_Event stereotype in an otherwise plain application model is
		// what makes validation fail here.
		TestModels.change(() -> ToolModels.apply(model.createPackagedElement("Start", UMLPackage.Literals.SIGNAL), "PMP_Event"));

		Host.run(model, ACTION);

		assertTrue(Host.dialogs.toString().contains(Messages.getString("FSMExtractor.MSG_MODEL_VALIDATION_FAIL")), Host.dialogs.toString());
	}

	@Test
	public void failedJobIsLoggedWithItsCausesMessage() throws Exception {
		Model model = ToolModels.fsm("FailingSqlModel", "$ContextEQ{Amount,5}");
		FsmExtractorPropPersist.storeProperty(Host.file(model), FsmExtractorPropPersist.OUTPUT_SQL_FILE_PROPERTY, "missing/<name>.sql");
		// The list is synchronized because log listeners may be called from the job's thread
		// rather than the UI thread.
		final List<String> logged = Collections.synchronizedList(new ArrayList<String>());
		ILogListener listener = (status, plugin) -> {
			if (status.getPlugin().equals("com.ibm.pmp.tools.fsmextr")) {
				logged.add(status.getMessage());
			}
		};
		Platform.addLogListener(listener);
		try {
			Host.run(model, ACTION);
		} finally {
			Platform.removeLogListener(listener);
		}

		assertFalse(logged.isEmpty(), Host.dialogs.toString());
		// An empty entry would mean the failure was logged without its cause's text.
		assertFalse(logged.contains(""), logged.toString());
	}
}
