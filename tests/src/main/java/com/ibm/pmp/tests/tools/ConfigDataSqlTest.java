/*
 * Drives the configuration-data SQL action end to end. The test builds a configuration model,
 * edits one stereotype value inside a model change, and stores the output file name on the model
 * file. It then runs the context menu entry through Host, reads the written script, and checks it
 * for table inserts and element names, and for no unfilled placeholders.
 */
package com.ibm.pmp.tests.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tests.common.TestModels;

/** "Generate Configuration Data SQL" on a model writes the SQL file named in its settings. */
public class ConfigDataSqlTest {

	@Test
	public void configurationDataOfTheModelBecomesSqlInTheNamedFile() throws Exception {
		Model model = ToolModels.config("ConfigSqlModel");
		TestModels.change(() -> {
			Element key = CommonModelUtil.getElement((Element) model, org.eclipse.uml2.uml.Class.class, "MaxAmount", null);
			// The apostrophe in this value is expected below as 'it''s', so the script must double
			// single quotes inside SQL string literals.
			key.setValue(key.getAppliedStereotypes().get(0), "Value", "it's");
		});
		IFile file = Host.file(model);
		// <name> in the stored setting becomes the model's name, which is why the file looked for
		// below is ConfigSqlModel_config.sql in the project's sql folder.
		ConfigDataExtractorPropPersist.storeProperty(file, ConfigDataExtractorPropPersist.OUTPUT_SQL_FILE_PROPERTY, "<name>_config.sql");

		Host.run(model, "com.ibm.pmp.tools.fsmextr.popup.actions.ConfigDataGenerateSqlAction");

		IFile sql = file.getProject().getFolder("sql").getFile("ConfigSqlModel_config.sql");
		assertTrue(sql.exists(), Host.dialogs.toString());
		String text = Host.text(sql);
		for (String expected : new String[] { "INSERT INTO SVC_PARTICIPANT_BASE ", "'PaymentEngine'", "INSERT INTO SERVICE ", "'Payments'",
				"INSERT INTO CHANNEL ", "'PaymentsIn'", "INSERT INTO MAPPER ", "'PaymentMapper'", "INSERT INTO FORMAT ", "'PaymentXml'",
				"INSERT INTO PARTY ", "'Bank'", "INSERT INTO CALENDAR_GROUP ", "'Holidays'", "INSERT INTO CALENDAR_ENTRY ",
				"INSERT INTO SCHEDULE_ENTRY ", "INSERT INTO CAL_PARTY_REL ", "INSERT INTO CLASSIFICATION ", "'CURRENCY'", "'EUR'",
				"INSERT INTO VALUE ", "'Settings'", "'Timeout'", "INSERT INTO OBJ_VALUE ", "'MaxAmount'", "'it''s'", "COMMIT;" }) {
			assertTrue(text.contains(expected), expected);
		}
		// A remaining ${ is a template placeholder left unfilled; the whole script is the failure
		// message.
		assertTrue(!text.contains("${"), text);
	}
}
