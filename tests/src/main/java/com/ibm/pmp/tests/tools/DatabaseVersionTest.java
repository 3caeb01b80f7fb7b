/*
 * Runs both SQL extractors directly, without the context menu, after storing database-version,
 * schema and DBMS settings on the model file. Each test then checks the written script for strings
 * that must and must not appear. The extractor gets its output name, model and resource before
 * execute is called, and the file is read from the project's sql folder after openFile.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.pmp.tools.fsmextr.ConfigDataExtractor;
import com.ibm.pmp.tools.fsmextr.FSMExtractor;

/**
 * The settings that change the script: the older database version (v1.07 GA: no application
 * tables, no publish rules, objects and calendars of their own), schema-prefixed tables and Oracle.
 */
public class DatabaseVersionTest {

	/**
	 * Checks every present string, then every absent one; each failure message carries the whole
	 * script so the mismatch can be seen.
	 */
	private static void assertScript(String text, String[] present, String[] absent) {
		for (String expected : present) {
			assertTrue(text.contains(expected), expected + " in\n" + text);
		}
		for (String unexpected : absent) {
			assertFalse(text.contains(unexpected), unexpected + " in\n" + text);
		}
	}

	@Test
	public void fsmScriptForVersion107WithPrefixedTablesOnOracle() throws Exception {
		Model model = ToolModels.fsm("FsmV107Model", "$ContextEQ{Amount,5}");
		IFile file = Host.file(model);
		// All settings are stored before the extractor is built. The expected script then has
		// tables prefixed with PMP., a QUIT; terminator and no SET SCHEMA statement.
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.DATABASE_VERSION_PROPERTY, "v1.07 GA");
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.PREFIX_TABS_WITH_SCHEMA_PROPERTY, "true");
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.SCHEMA_NAME_PROPERTY, "PMP");
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.DBMS_TYPE_PROPERTY, "Oracle");
		FsmExtractorPropPersist.storeProperty(file, FsmExtractorPropPersist.ZSERIES_COMPATIBLE_PROPERTY, "false");
		FSMExtractor extractor = new FSMExtractor();
		extractor.setOutputFile("v107_fsm.sql");
		extractor.setModel(model);
		extractor.setIResource(file);
		extractor.execute(null);
		extractor.openFile();

		// Under v1.07 GA the script is expected to hold no APP_VERSION_ID, publish rule or
		// NotifyShop entry, while the FSM, its event types and the purge by application name
		// remain.
		assertScript(Host.text(file.getProject().getFile("sql/v107_fsm.sql")),
				new String[] { "INSERT INTO PMP.FSM ", "INSERT INTO PMP.EVENT_TYPE ", "DELETE FROM PMP.FSM WHERE APP_NAME = 'FsmV107Model'",
						"'OrderFsm'", "QUIT;" },
				new String[] { "SET SCHEMA", "APP_VERSION_ID", "PUBLISH_RULE", "NotifyShop" });
	}

	@Test
	public void configurationScriptForVersion107() throws Exception {
		Model model = ToolModels.config("ConfigV107Model");
		IFile file = Host.file(model);
		// Only the database version changes here. The expected tables SVC_PARTICIPANT, OBJ,
		// SYS_CALENDAR and SYS_SCHEDULE take the place of the SVC_PARTICIPANT_BASE and
		// CALENDAR_GROUP inserts that ConfigDataSqlTest expects.
		ConfigDataExtractorPropPersist.storeProperty(file, ConfigDataExtractorPropPersist.DATABASE_VERSION_PROPERTY, "v1.07 GA");
		ConfigDataExtractor extractor = new ConfigDataExtractor();
		extractor.setOutputFile("v107_config.sql");
		extractor.setModel(model);
		extractor.setIResource(file);
		extractor.execute(null);
		extractor.openFile();

		assertScript(Host.text(file.getProject().getFile("sql/v107_config.sql")),
				new String[] { "INSERT INTO SVC_PARTICIPANT ", "INSERT INTO OBJ ", "INSERT INTO PARTY ", "INSERT INTO SYS_CALENDAR ",
						"INSERT INTO SYS_SCHEDULE ", "'OPEN'", "INSERT INTO CHANNEL ", "INSERT INTO OBJ_VALUE " },
				new String[] { "APP_VERSION", "CALENDAR_GROUP", "${" });
	}
}
