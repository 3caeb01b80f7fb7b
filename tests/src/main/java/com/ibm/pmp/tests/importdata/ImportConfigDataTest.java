/*
 * Each test builds an ImportFixture on a schema (PMP107, PMP108, or PUBLIC for neither layout),
 * inserts rows as table name followed by column/value pairs, and creates a model whose name and
 * version select the application. It then runs the import and inspects the result through the
 * fixture: the messages shown, the imported elements as target-relative paths with their
 * stereotypes, stereotype values, dependencies, and the operation history's undo context. The
 * tests cover the explorer menu entry, both table layouts, rejected validation, and refused
 * schemas or versions.
 */
package com.ibm.pmp.tests.importdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.sql.Date;
import java.util.Arrays;
import java.util.TreeSet;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.xtools.uml.navigator.ModelServerElement;

/**
 * The configuration data of the model's application is read from the database and becomes
 * profile elements below the package the user picked, as one undoable operation.
 */
public class ImportConfigDataTest {

	/**
	 * TreeSet, so expected and actual sets compare regardless of order.
	 */
	private static TreeSet<String> set(String... items) {
		return new TreeSet<String>(Arrays.asList(items));
	}

	/** a few rows of the v107 layout */
	private static void fewRows(ImportFixture db) throws Exception {
		db.row("VALUE", "CATEGORY", "Limits", "KEY", "MAX", "VALUE", "5");
		db.row("MAPPER", "ID", 700, "NAME", "Map");
		db.row("CHANNEL", "ID", 800, "MAPPER_ID", 700, "NAME", "In", "LOCATION", "Q1");
	}

	/** the import ended with its success message (after the validation findings, kept) */
	private static void assertImported(ImportFixture db) {
		// Only the last message is checked, because validation-finding messages may come before
		// the success message.
		assertEquals("The configuration data was imported.", db.messages.get(db.messages.size() - 1));
	}

	@Test
	public void explorerMenuAsksForTheProfileAndThePackageAndImports() throws Exception {
		ImportFixture db = new ImportFixture("PMP107");
		fewRows(db);
		db.model("ImportMenu", "any");
		IObjectActionDelegate delegate = null;
		// Finds the popupMenus action whose id ends with ".ImportConfigDataAction" and creates its
		// delegate; if several match, the last one found is used.
		for (IConfigurationElement element : Platform.getExtensionRegistry()
				.getConfigurationElementsFor("org.eclipse.ui.popupMenus")) {
			for (IConfigurationElement action : element.getChildren("action")) {
				if (action.getAttribute("id").endsWith(".ImportConfigDataAction")) {
					delegate = (IObjectActionDelegate) action.createExecutableExtension("class");
				}
			}
		}
		IAction action = new Action() {
		};
		// Selecting the model's explorer node is what enables the action.
		delegate.selectionChanged(action, new StructuredSelection(new ModelServerElement(db.model)));
		assertTrue(action.isEnabled());

		// Copied to a local that is never reassigned, because the lambda cannot capture delegate,
		// which is assigned more than once.
		IObjectActionDelegate run = delegate;
		// The fixture answers the dialogs that ask for the connection profile and the target
		// package while the action runs.
		db.answeringDialogs(() -> run.run(action));

		assertImported(db);
		assertEquals(set("Values::Limits<<EPP_ValueCategory>>", "Values::Limits::MAX<<EPP_ValueKey>>",
				"Interfaces::Channels::In<<EPP_Channel>>", "Interfaces::Mappers::Map<<EPP_Mapper>>"), db.stereotyped());
		// The chosen connection profile is remembered per model file as the last one used.
		assertEquals("PMP Config DB", ConfigDataExtractorPropPersist.getLastUsedConnectionProfileName(db.file()));
	}

	@Test
	public void everyRowOfTheV108LayoutBecomesItsElementInOneUndoableOperation() throws Exception {
		ImportFixture db = new ImportFixture("PMP108");
		// Application 1 has versions 10 ("1.0") and 11 ("2.0"). The model asks for "1.0", so only
		// version 10's rows are expected, and LATER (version 11) is missing from the result.
		db.row("APPLICATION", "ID", 1, "NAME", "ImportV108");
		db.row("APP_VERSION", "ID", 10, "APPLICATION_ID", 1, "VERSION", "1.0");
		db.row("APP_VERSION", "ID", 11, "APPLICATION_ID", 1, "VERSION", "2.0");
		db.row("CLASSIFICATION", "ID", 1, "SCHEME", "EVTTYPE", "CODE", "ALERT", "DESCRIPTION", "An alert", "SEQUENCE", 3,
				"APP_VERSION_ID", 10);
		db.row("CLASSIFICATION", "ID", 2, "SCHEME", "EVTTYPE", "CODE", "LATER", "APP_VERSION_ID", 11);
		db.row("VALUE", "CATEGORY", "Limits", "KEY", "MAX", "VALUE", "5", "APP_VERSION_ID", 10);
		db.row("SERVICE", "ID", 300, "NAME", "Payments", "APP_VERSION_ID", 10);
		db.row("SERVICE", "ID", 301, "NAME", "Lonely", "APP_VERSION_ID", 10);
		db.row("PARTY", "ID", 400, "NAME", "Bank", "TYPE", "B", "REF_ID", "R1", "APP_VERSION_ID", 10);
		db.row("PARTY", "ID", 401, "NAME", "Branch", "PARTY_ID", 400, "APP_VERSION_ID", 10);
		db.row("CALENDAR_GROUP", "ID", 500, "NAME", "Holidays", "DESCRIPTION", "Closed", "APP_VERSION_ID", 10);
		// CAL_PARTY_REL, CALENDAR_ENTRY, SCHEDULE_ENTRY, OBJ_BASE and OBJ_VALUE carry no
		// APP_VERSION_ID and are expected to come in through the rows they link to.
		db.row("CAL_PARTY_REL", "CAL_GROUP_ID", 500, "PARTY_ID", 400);
		db.row("CALENDAR_ENTRY", "ID", 510, "CAL_GROUP_ID", 500, "HOLIDAY", "Y", "CAL_DATE", Date.valueOf("2024-12-25"));
		db.row("SCHEDULE_ENTRY", "ID", 520, "CAL_GROUP_ID", 500, "OPEN_TIME", "08:00", "MON_FLAG", "Y");
		db.row("FORMAT", "ID", 600, "DESCRIPTION", "Ext", "MSG_SET", "SET1", "APP_VERSION_ID", 10);
		db.row("FORMAT", "ID", 601, "DESCRIPTION", "Isf", "APP_VERSION_ID", 10);
		db.row("FORMAT", "ID", 602, "DESCRIPTION", "Loose", "APP_VERSION_ID", 10);
		db.row("MAPPER", "ID", 700, "FORMAT_ID", 600, "ISF_FMT_ID", 601, "NAME", "Map", "APP_VERSION_ID", 10);
		db.row("MAPPER", "ID", 701, "FORMAT_ID", 600, "ISF_FMT_ID", 601, "NAME", "Spare", "APP_VERSION_ID", 10);
		db.row("CHANNEL", "ID", 800, "PARTY_ID", 400, "FORMAT_ID", 600, "MAPPER_ID", 700, "NAME", "In", "INBOUND", "Y",
				"APP_VERSION_ID", 10);
		db.row("CHANNEL", "ID", 801, "PARTY_ID", 400, "FORMAT_ID", 600, "MAPPER_ID", 700, "NAME", "Spare",
				"APP_VERSION_ID", 10);
		// OBJ_BASE 900 joined with SVC_PARTICIPANT_BASE on OBJ_ID gives the participant Teller.
		// Its OBJ_VALUE row becomes a nested Limits category with a MAX key whose Value comes from
		// SMALL_VALUE ("7").
		db.row("OBJ_BASE", "ID", 900, "TYPE", "SP", "OWNER_ID", 400);
		db.row("SVC_PARTICIPANT_BASE", "OBJ_ID", 900, "SERVICE_ID", 300, "CHANNEL_IN_ID", 800, "NAME", "Teller", "ROLE",
				"R", "APP_VERSION_ID", 10);
		db.row("OBJ_VALUE", "OBJ_ID", 900, "CATEGORY", "Limits", "KEY", "MAX", "SMALL_VALUE", "7");
		db.model("ImportV108", "1.0");
		// Undo entries counted beforehand, so the later check can require exactly one new
		// operation.
		int undoable = db.history().getUndoHistory(db.undoContext()).length;

		db.runImport();

		assertImported(db);
		// Lonely, the Spare mapper and channel, and the Loose format are expected too, so rows
		// that nothing links to are still imported. Calendar and schedule entries are named after
		// their IDs, e.g. 510 becomes Calendar_510.
		assertEquals(set("Classifications::EVTTYPE<<EPP_ClassificationScheme>>",
				"Classifications::EVTTYPE::ALERT<<EPP_ClassificationCode>>", "Values::Limits<<EPP_ValueCategory>>",
				"Values::Limits::MAX<<EPP_ValueKey>>", "Interfaces::ServiceParticipants::Teller<<EPP_ServiceParticipant>>",
				"Interfaces::ServiceParticipants::Teller::Limits<<EPP_ObjValueCategory>>",
				"Interfaces::ServiceParticipants::Teller::Limits::MAX<<EPP_ObjValueKey>>",
				"Interfaces::Services::Payments<<EPP_Service>>", "Interfaces::Services::Lonely<<EPP_Service>>",
				"Interfaces::Parties::Bank<<EPP_InvolvedParty>>", "Interfaces::Parties::Branch<<EPP_InvolvedParty>>",
				"Interfaces::CalendarGroups::Holidays<<EPP_CalendarGroup>>",
				"Interfaces::CalendarGroups::Holidays::Calendar_510<<EPP_SysCalendar>>",
				"Interfaces::CalendarGroups::Holidays::Schedule_520<<EPP_SysSchedule>>",
				"Interfaces::Channels::In<<EPP_Channel>>", "Interfaces::Channels::Spare<<EPP_Channel>>",
				"Interfaces::Mappers::Map<<EPP_Mapper>>", "Interfaces::Mappers::Spare<<EPP_Mapper>>",
				"Interfaces::Formats::Ext<<EPP_Format>>", "Interfaces::Formats::Isf<<EPP_Format>>",
				"Interfaces::Formats::Loose<<EPP_Format>>"), db.stereotyped());
		assertEquals("An alert", db.value("Classifications::EVTTYPE::ALERT", "EPP_ClassificationCode", "Description"));
		// The integer SEQUENCE 3 is expected to be stored as the string "3".
		assertEquals("3", db.value("Classifications::EVTTYPE::ALERT", "EPP_ClassificationCode", "Sequence"));
		assertEquals("5", db.value("Values::Limits::MAX", "EPP_ValueKey", "Value"));
		assertEquals("R", db.value("Interfaces::ServiceParticipants::Teller", "EPP_ServiceParticipant", "Role"));
		assertEquals("7", db.value("Interfaces::ServiceParticipants::Teller::Limits::MAX", "EPP_ObjValueKey", "Value"));
		assertEquals("R1", db.value("Interfaces::Parties::Bank", "EPP_InvolvedParty", "RefId"));
		assertEquals("Closed", db.value("Interfaces::CalendarGroups::Holidays", "EPP_CalendarGroup", "Description"));
		assertEquals("Y", db.value("Interfaces::CalendarGroups::Holidays::Calendar_510", "EPP_SysCalendar", "holiday"));
		assertEquals("08:00", db.value("Interfaces::CalendarGroups::Holidays::Schedule_520", "EPP_SysSchedule", "openTime"));
		assertEquals("Y", db.value("Interfaces::Channels::In", "EPP_Channel", "InBound"));
		assertEquals("SET1", db.value("Interfaces::Formats::Ext", "EPP_Format", "MessageSet"));
		// Teller links to Payments via SERVICE_ID 300, to Bank via OBJ_BASE's OWNER_ID 400, and to
		// In via CHANNEL_IN_ID 800, the last listed with EPP_ChannelIn.
		assertEquals(set("Payments", "Bank", "In<<EPP_ChannelIn>>"), db.dependencies("Interfaces::ServiceParticipants::Teller"));
		// Bank's dependency on Holidays comes from the CAL_PARTY_REL row that joins group 500 and
		// party 400.
		assertEquals(set("Holidays"), db.dependencies("Interfaces::Parties::Bank"));
		assertEquals(set("Bank"), db.dependencies("Interfaces::Parties::Branch"));
		// MAPPER_ID 700, FORMAT_ID 600 and PARTY_ID 400 give Map, Ext and Bank.
		assertEquals(set("Map", "Ext", "Bank"), db.dependencies("Interfaces::Channels::In"));
		assertEquals(set("Map", "Ext", "Bank"), db.dependencies("Interfaces::Channels::Spare"));
		// The mapper's two format links are told apart by stereotype: FORMAT_ID 600 as
		// EPP_ExtFormat and ISF_FMT_ID 601 as EPP_ISFFormat.
		assertEquals(set("Ext<<EPP_ExtFormat>>", "Isf<<EPP_ISFFormat>>"), db.dependencies("Interfaces::Mappers::Map"));

		assertEquals(undoable + 1, db.history().getUndoHistory(db.undoContext()).length);
		assertEquals("Import Configuration Data", db.history().getUndoOperation(db.undoContext()).getLabel());
		// Undoing the single "Import Configuration Data" operation is expected to leave the target
		// package empty.
		db.history().undo(db.undoContext(), null, null);
		assertTrue(db.target.getOwnedElements().isEmpty());
	}

	@Test
	public void everyRowOfTheV107LayoutBecomesItsElement() throws Exception {
		ImportFixture db = new ImportFixture("PMP107");
		db.row("CLASSIFICATION", "ID", 1, "SCHEME", "EVTTYPE", "CODE", "ALERT");
		db.row("VALUE", "CATEGORY", "Limits", "KEY", "MAX", "VALUE", "5");
		db.row("SERVICE", "ID", 300, "NAME", "Payments");
		db.row("PARTY", "ID", 400, "NAME", "Bank");
		// Calendar and schedule rows link straight to party 400. The import is expected to make a
		// group named CalendarGroup400 from that ID and to make Bank depend on it.
		db.row("SYS_CALENDAR", "ID", 510, "PARTY_ID", 400, "HOLIDAY", "Y");
		db.row("SYS_SCHEDULE", "ID", 520, "PARTY_ID", 400, "MON_FLAG", "Y");
		db.row("FORMAT", "ID", 600, "DESCRIPTION", "Ext");
		db.row("FORMAT", "ID", 601, "DESCRIPTION", "Isf");
		db.row("MAPPER", "ID", 700, "FORMAT_ID", 600, "ISF_FMT_ID", 601, "NAME", "Map");
		db.row("CHANNEL", "ID", 800, "PARTY_ID", 400, "FORMAT_ID", 600, "MAPPER_ID", 700, "NAME", "In", "LOCATION", "Q1");
		// The participant comes from OBJ 900 joined with SVC_PARTICIPANT on OBJ_ID.
		db.row("OBJ", "ID", 900, "OWNER_ID", 400);
		db.row("SVC_PARTICIPANT", "ID", 950, "OBJ_ID", 900, "SERVICE_ID", 300, "CHANNEL_IN_ID", 800, "NAME", "Teller");
		db.row("OBJ_VALUE", "OBJ_ID", 900, "CATEGORY", "Limits", "KEY", "MAX", "SMALL_VALUE", "7");
		db.model("ImportV107", "any");

		db.runImport();

		assertImported(db);
		assertEquals(set("Classifications::EVTTYPE<<EPP_ClassificationScheme>>",
				"Classifications::EVTTYPE::ALERT<<EPP_ClassificationCode>>", "Values::Limits<<EPP_ValueCategory>>",
				"Values::Limits::MAX<<EPP_ValueKey>>", "Interfaces::ServiceParticipants::Teller<<EPP_ServiceParticipant>>",
				"Interfaces::ServiceParticipants::Teller::Limits<<EPP_ObjValueCategory>>",
				"Interfaces::ServiceParticipants::Teller::Limits::MAX<<EPP_ObjValueKey>>",
				"Interfaces::Services::Payments<<EPP_Service>>", "Interfaces::Parties::Bank<<EPP_InvolvedParty>>",
				"Interfaces::CalendarGroups::CalendarGroup400<<EPP_CalendarGroup>>",
				"Interfaces::CalendarGroups::CalendarGroup400::Calendar_510<<EPP_SysCalendar>>",
				"Interfaces::CalendarGroups::CalendarGroup400::Schedule_520<<EPP_SysSchedule>>",
				"Interfaces::Channels::In<<EPP_Channel>>", "Interfaces::Mappers::Map<<EPP_Mapper>>",
				"Interfaces::Formats::Ext<<EPP_Format>>", "Interfaces::Formats::Isf<<EPP_Format>>"), db.stereotyped());
		assertEquals("Q1", db.value("Interfaces::Channels::In", "EPP_Channel", "Location"));
		assertEquals(set("CalendarGroup400"), db.dependencies("Interfaces::Parties::Bank"));
	}

	@Test
	public void answeringNoToTheValidationFindingsUndoesTheWholeImport() throws Exception {
		ImportFixture db = new ImportFixture("PMP107");
		fewRows(db);
		db.model("ImportRejected", "any");
		// Makes the fixture answer No to the validation-findings question.
		db.findings = IDialogConstants.NO_LABEL;
		int undoable = db.history().getUndoHistory(db.undoContext()).length;

		db.runImport();

		// The validation-failure message is expected to be the only one shown, with no success
		// message after it.
		assertEquals(1, db.messages.size());
		assertTrue(db.messages.get(0).startsWith(Messages.getString("FSMExtractor.MSG_MODEL_VALIDATION_FAIL")));
		assertTrue(db.target.getOwnedElements().isEmpty());
		// The undo history is unchanged and the resource is not marked modified, so rejecting
		// leaves neither an undo entry nor any change.
		assertEquals(undoable, db.history().getUndoHistory(db.undoContext()).length);
		assertFalse(db.model.eResource().isModified());
	}

	@Test
	public void schemaOfNeitherLayoutAndUnknownApplicationVersionAreRefusedWithTheirMessage() throws Exception {
		ImportFixture db = new ImportFixture("PUBLIC");
		db.model("ImportNeither", "1.0");
		// A PUBLIC schema has neither layout, and runImport surfaces the refusal as an
		// InvocationTargetException.
		InvocationTargetException refused = assertThrows(InvocationTargetException.class, db::runImport);
		// The message is expected to start with the SQL-error text built from the schema, the
		// connection's catalog and an empty string, and its cause's message to be the same text.
		assertTrue(db.messages.get(0).startsWith(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_SQL_ERROR",
				new Object[] { "PUBLIC", db.conn.getCatalog(), "" })), db.messages.get(0));
		assertEquals(refused.getCause().getMessage(), db.messages.get(0));
		assertTrue(db.target.getOwnedElements().isEmpty());

		db = new ImportFixture("PMP108");
		db.row("APPLICATION", "ID", 1, "NAME", "ImportUnknown");
		db.row("APP_VERSION", "ID", 10, "APPLICATION_ID", 1, "VERSION", "1.0");
		db.row("CHANNEL", "ID", 800, "NAME", "In", "APP_VERSION_ID", 10);
		// Version "9.9" matches no APP_VERSION row (only "1.0"), so the application-not-found
		// message is expected, filled with the name, the version and the schema, as the only
		// message.
		db.model("ImportUnknown", "9.9");
		assertThrows(InvocationTargetException.class, db::runImport);
		assertEquals(Arrays.asList(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_APPLICATION_NOT_FOUND",
				new Object[] { "ImportUnknown", "9.9", "PMP108" })), db.messages);
		assertTrue(db.target.getOwnedElements().isEmpty());
	}
}
