/*
 * Loads SQL templates through TemplateUtil for a database-version folder. It checks that each name
 * the extractors use resolves there with no --# marker left, and that placeholder filling behaves
 * as the extractors expect. Names ending in .sql are file names; the others are message keys whose
 * localized value is the file name. A z/Series variant is also checked for splitting long
 * literals.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.pmp.tools.fsmextr.FsmExtractorPlugin;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.TemplateUtil;
import com.ibm.pmp.tools.util.ZSeriesTemplateUtil;

/** The SQL templates the extractors fill: where they are found, and how placeholders are filled. */
public class TemplatesTest {

	/**
	 * Templates that both the v1.07 GA and the v1.08 folders must provide.
	 */
	private static final String[] BOTH = { "insertTransitionTable.sql", "insertResolveActionTable.sql", "insertEventTypeTable.sql",
			"insertEventExpContextTable.sql", "FSMExtractor.SQL_TEMPLATE_INSERT_FSM", "FSMExtractor.SQL_TEMPLATE_INSERT_STATE",
			"FSMExtractor.SQL_TEMPLATE_PURGE_DB_RECORDS", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_SVC_PARTICIPANT",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_OBJ_VALUE", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_SERVICE",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_CHANNEL", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_MAPPER",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_FORMAT", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_PARTY",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_CALENDAR", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_SCHEDULE",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_CLASSIFICATION", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_VALUE",
			"ConfigDataExtractor.SQL_TEMPLATE_PARTY_SUBSELECT", "ConfigDataExtractor.SQL_TEMPLATE_FORMAT_SUBSELECT",
			"ConfigDataExtractor.SQL_TEMPLATE_MAPPER_SUBSELECT", "ConfigDataExtractor.SQL_TEMPLATE_PURGE_CONFIG_DB_RECORDS" };

	/**
	 * Templates only v1.08 must provide: application, version, publish rule, delete flags,
	 * database synch check and calendar groups.
	 */
	private static final String[] V108 = { "insertPublishRuleTable.sql", "FSMExtractor.SQL_TEMPLATE_APPLICATION",
			"FSMExtractor.SQL_TEMPLATE_APP_VERSION", "ConfigDataExtractor.SQL_TEMPLATE_APPLICATION",
			"ConfigDataExtractor.SQL_TEMPLATE_APP_VERSION", "ConfigDataExtractor.SQL_TEMPLATE_CHECK_DB_SYNCH",
			"ConfigDataExtractor.SQL_TEMPLATE_UPDATE_DELETE_FLAGS", "ConfigDataExtractor.SQL_TEMPLATE_UPDATE_DELETE_FLAGS_FINAL",
			"ConfigDataExtractor.SQL_TEMPLATE_INSERT_CALENDAR_GROUP", "ConfigDataExtractor.SQL_TEMPLATE_INSERT_PARTY_CAL_REL" };

	private static void assertTemplates(String version, String[]... names) {
		TemplateUtil templates = new TemplateUtil(FsmExtractorPlugin.getDefault(), version);
		for (String[] group : names) {
			for (String name : group) {
				// Message keys are resolved to the template file name through the tools' Messages.
				String file = name.endsWith(".sql") ? name : Messages.getString(name);
				String template = templates.getTemplate(file);
				assertNotNull(template, version + "/" + file);
				assertTrue(!template.contains("--#"), file);
			}
		}
	}

	@Test
	public void everyTemplateAskedForIsInTheFolderOfItsDatabaseVersion() throws Exception {
		List<String> folders = new ArrayList<String>(Arrays.asList(TemplateUtil.getFolderList()));
		assertTrue(folders.containsAll(Arrays.asList("v1.07 GA", "v1.08")), folders.toString());
		assertTemplates("v1.08", BOTH, V108);
		// v1.07 GA adds its own object insert in place of the v1.08-only group.
		assertTemplates("v1.07 GA", BOTH, new String[] { "ConfigDataExtractor.SQL_TEMPLATE_INSERT_OBJECT" });
	}

	@Test
	public void placeholdersAreFilledAndNullsBecomeSqlNull() {
		TemplateUtil templates = new TemplateUtil(FsmExtractorPlugin.getDefault(), "v1.08");
		String template = "INSERT INTO ${SCHEMA_NAME}.T VALUES (${ID}, '${NAME}', '${NAME}');";
		// With a null value and the separator ".", the placeholder and its following dot are both
		// dropped, leaving the unprefixed table name T.
		assertEquals("INSERT INTO T VALUES (${ID}, '${NAME}', '${NAME}');", templates.map(template, "SCHEMA_NAME", null, false, "."));
		String filled = templates.map(templates.map(template, "SCHEMA_NAME", "EPP", false, "."), "ID", "$1");
		// map inserts the value as given, so the already doubled quote stays doubled, and both
		// occurrences of ${NAME} are filled.
		assertEquals("INSERT INTO EPP.T VALUES ($1, 'a''b', 'a''b');", templates.map(filled, "NAME", "a''b"));
		// Filling with null and then calling translateNull yields a bare NULL without quotes in
		// both places.
		assertEquals("INSERT INTO EPP.T VALUES ($1, NULL, NULL);", templates.translateNull(templates.map(filled, "NAME", null)));
		// When the placeholder does not occur, the same String instance is returned, not a copy.
		assertSame(template, templates.map(template, "OTHER", "x"));
		// Templates are read with their CRLF line ends kept.
		assertTrue(templates.getTemplate("insertResolveActionTable.sql").contains("(ID,\r\n STATE_ID,"));

		// The text is 70 characters long, more than the 65 that the z/Series map keeps in one
		// literal.
		String longText = "0123456789012345678901234567890123456789012345678901234567890123456789";
		String zSeries = new ZSeriesTemplateUtil(FsmExtractorPlugin.getDefault(), "v1.08").map("VALUES ('${TEXT}')", "TEXT", longText);
		// The first 65 characters stay in the opening literal, and the remaining 5, "56789",
		// follow as a second literal joined with ||.
		assertTrue(zSeries.startsWith("VALUES ('" + longText.substring(0, 65) + "'"), zSeries);
		assertTrue(zSeries.endsWith("||'" + longText.substring(65) + "')"), zSeries);
	}
}
