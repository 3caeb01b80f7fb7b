/*
 * Covers each kind of Properties view field on one section that uses it: enumeration and code
 * combos, integer and multi-line text, check box, nullable text, and date, time and timestamp
 * fields. Each test creates a stereotyped element in the fixture's new model and selects it. It
 * reaches the widget reflectively by its field name and uses it through the fixture's choose, type
 * or click, or the enter helper for date fields. Every helper fires the event the section listens
 * to and drains the event queue before the stored stereotype value is asserted. The timestamp test
 * also reads the undo history to see whether a write took place.
 */
package com.ibm.pmp.tests.properties;

import static com.ibm.pmp.tests.properties.PropertiesFixture.choose;
import static com.ibm.pmp.tests.properties.PropertiesFixture.click;
import static com.ibm.pmp.tests.properties.PropertiesFixture.section;
import static com.ibm.pmp.tests.properties.PropertiesFixture.type;
import static com.ibm.pmp.tests.properties.PropertiesFixture.widget;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.EnumerationLiteral;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.utils.widgets.EPPDateDelegateInterface;
import com.ibm.pmp.tools.tabbed.properties.sections.channel.InBoundPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.channel.LocationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.classificationcode.EffectiveDatePropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.event.AggregationThresholdPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.event.RenderAsMessageFlagPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.fsm.MasterObjectSelectorPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant.RolePropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.syscalendar.CalDatePropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.sysschedule.OpenTimeDatePropertySection;

/** Each kind of field of the Properties view, through a section on an element of the profile. */
public class SectionBasesTest {

	/**
	 * One fixture per test instance, so each test starts from a new model.
	 */
	private final PropertiesFixture fixture = new PropertiesFixture();

	/**
	 * Lets the checked exception of the fixture's constructor propagate from the field
	 * initializer.
	 */
	public SectionBasesTest() throws Exception {
	}

	@Test
	public void enumerationComboOffersTheLiteralsAndSetsTheChosenOne() throws Exception {
		org.eclipse.uml2.uml.Class channel = fixture.stereotyped("Payments", "EPP_Channel");
		CCombo combo = widget(section(fixture.select(channel), InBoundPropertySection.class), "combo");
		// Literals are offered in this order, and an unset attribute shows "N".
		assertArrayEquals(new String[] { "Y", "N" }, combo.getItems());
		assertEquals("N", combo.getText());
		choose(combo, "Y");
		// The attribute holds the EnumerationLiteral itself, so its name is compared.
		assertEquals("Y", ((EnumerationLiteral) fixture.value(channel, "EPP_Channel", "InBound")).getName());
	}

	@Test
	public void dynEnumerationComboOffersTheCodesOfTheSchemeAndSetsTheCode() throws Exception {
		// A classification scheme package SP_ROLE with one code PAYER; its Description "Payer" is
		// what the combo is expected to list.
		org.eclipse.uml2.uml.Package scheme = fixture.element(fixture.model, "SP_ROLE", UMLPackage.Literals.PACKAGE,
				"EPP_ClassificationScheme");
		org.eclipse.uml2.uml.Class code = fixture.element(scheme, "PAYER", UMLPackage.Literals.CLASS,
				"EPP_ClassificationCode");
		fixture.run(() -> code.setValue(code.getAppliedStereotypes().get(0), "Description", "Payer"));
		org.eclipse.uml2.uml.Class participant = fixture.stereotyped("Bank", "EPP_ServiceParticipant");

		CCombo combo = widget(section(fixture.select(participant), RolePropertySection.class), "combo");
		// Only the scheme's single code is offered, shown by its description.
		assertArrayEquals(new String[] { "Payer" }, combo.getItems());
		choose(combo, "Payer");
		// The combo shows the description "Payer" but stores the code's name "PAYER".
		assertEquals("PAYER", fixture.value(participant, "EPP_ServiceParticipant", "Role"));
		assertEquals("Payer", combo.getText());
	}

	@Test
	public void integerTextIsStoredAsANumber() throws Exception {
		Signal event = fixture.element(fixture.model, "Paid", UMLPackage.Literals.SIGNAL, "PMP_Event");
		type(widget(section(fixture.select(event), AggregationThresholdPropertySection.class), "text"), "12");
		// assertEquals boxes 12 as an Integer, so a stored String "12" or a Long would fail.
		assertEquals(12, fixture.value(event, "PMP_Event", "AggregationThreshold"));
	}

	@Test
	public void multiLineTextIsStoredWithItsLinesWhenLeft() throws Exception {
		StateMachine fsm = fixture.element(fixture.model, "Account", UMLPackage.Literals.STATE_MACHINE, "PMP_Fsm");
		// The newline must survive the write when FocusOut fires.
		type(widget(section(fixture.select(fsm), MasterObjectSelectorPropertySection.class), "text"), "a = 1\nb = 2");
		assertEquals("a = 1\nb = 2", fixture.value(fsm, "PMP_Fsm", "MasterObjectSelector"));
	}

	@Test
	public void checkBoxSetsTheFlag() throws Exception {
		Signal event = fixture.element(fixture.model, "Paid", UMLPackage.Literals.SIGNAL, "PMP_Event");
		click(widget(section(fixture.select(event), RenderAsMessageFlagPropertySection.class), "checkBox"), true);
		// A check box stores a Boolean, not text.
		assertEquals(Boolean.TRUE, fixture.value(event, "PMP_Event", "RenderAsMessageFlag"));
	}

	@Test
	public void nullableTextStoresNullWhileTheNullFlagIsChecked() throws Exception {
		org.eclipse.uml2.uml.Class channel = fixture.stereotyped("Payments", "EPP_Channel");
		LocationPropertySection location = section(fixture.select(channel), LocationPropertySection.class);
		Text text = widget(location, "text");
		Button nullFlag = widget(location, "nullFlag");
		// An unset Location starts with the null flag checked and the text disabled.
		assertTrue(nullFlag.getSelection());
		assertFalse(text.isEnabled());
		// The flag must be cleared first, since the text is disabled while it is checked.
		click(nullFlag, false);
		type(text, "/in");
		assertEquals("/in", fixture.value(channel, "EPP_Channel", "Location"));
		// Checking the flag again writes null and disables the text.
		click(nullFlag, true);
		assertNull(fixture.value(channel, "EPP_Channel", "Location"));
		assertFalse(text.isEnabled());
	}

	@Test
	public void dateTimeAndTimestampFieldsStoreTheirTextAndTheirNullFlags() throws Exception {
		org.eclipse.uml2.uml.Class calendar = fixture.stereotyped("Holidays", "EPP_SysCalendar");
		CalDatePropertySection date = section(fixture.select(calendar), CalDatePropertySection.class);
		// Calendar months count from zero, so Calendar.DECEMBER (11) is stored as month 12 in
		// "2024-12-25".
		enter(widget(date, "dateField"), 2024, Calendar.DECEMBER, 25);
		assertEquals("2024-12-25", fixture.value(calendar, "EPP_SysCalendar", "calDate"));
		click(widget(date, "nullDate"), true);
		// The null flag is its own attribute, calDateNullDate, written beside calDate.
		assertEquals(Boolean.TRUE, fixture.value(calendar, "EPP_SysCalendar", "calDateNullDate"));

		org.eclipse.uml2.uml.Class schedule = fixture.stereotyped("Week", "EPP_SysSchedule");
		EPPDateDelegateInterface time = widget(section(fixture.select(schedule), OpenTimeDatePropertySection.class),
				"dateField");
		// A time-only field is set by setTime and written on FocusOut as hours, minutes and
		// seconds, here "08:30:00".
		time.setTime(8, 30, 0);
		time.getDateField().notifyListeners(SWT.FocusOut, new Event());
		assertEquals("08:30:00", fixture.value(schedule, "EPP_SysSchedule", "openTime"));

		org.eclipse.uml2.uml.Class code = fixture.stereotyped("PAYER", "EPP_ClassificationCode");
		EffectiveDatePropertySection timestamp = section(fixture.select(code), EffectiveDatePropertySection.class);
		Button nullDate = widget(timestamp, "nullDate");
		// Checking and clearing the flag writes TRUE and then lets the date entry store FALSE.
		click(nullDate, true);
		assertEquals(Boolean.TRUE, fixture.value(code, "EPP_ClassificationCode", "EffectiveDateNullDate"));
		click(nullDate, false);
		enter(widget(timestamp, "dateField"), 2025, Calendar.JANUARY, 2);
		assertEquals(Boolean.FALSE, fixture.value(code, "EPP_ClassificationCode", "EffectiveDateNullDate"));
		// Only the first ten characters, the date part, are compared; this test does not fix the
		// time part.
		assertEquals("2025-01-02", ((String) fixture.value(code, "EPP_ClassificationCode", "EffectiveDate")).substring(0, 10));
	}

	@Test
	public void timestampIsStoredToTheSecondAndStaysOnFocusOut() throws Exception {
		org.eclipse.uml2.uml.Class code = fixture.stereotyped("PAYER", "EPP_ClassificationCode");
		EPPDateDelegateInterface field = widget(section(fixture.select(code), EffectiveDatePropertySection.class),
				"dateField");
		// The time is set before the date so that the entry writes both together.
		field.setTime(10, 44, 12);
		enter(field, 2025, Calendar.JANUARY, 2);
		// The timestamp keeps the seconds, 12, and is stored with a trailing ".0".
		assertEquals("2025-01-02 10:44:12.0", fixture.value(code, "EPP_ClassificationCode", "EffectiveDate"));
		// Entering the same date again must not add an undo operation, so the top operation stays
		// the same object.
		Object written = fixture.history().getUndoOperation(fixture.undoContext());
		enter(field, 2025, Calendar.JANUARY, 2);
		assertSame(written, fixture.history().getUndoOperation(fixture.undoContext()));
	}

	/**
	 * Sets the date with a zero-based month, fires FocusOut, which is when date fields write, and
	 * drains events so the value is stored before the caller asserts.
	 */
	private static void enter(EPPDateDelegateInterface field, int year, int month, int day) {
		field.setDate(year, month, day);
		field.getDateField().notifyListeners(SWT.FocusOut, new Event());
		PropertiesFixture.flush();
	}
}
