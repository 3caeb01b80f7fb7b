/*
 * Drives the three date/time widgets on a fresh Shell for each test. The tests simulate arrow
 * presses and typed text, then check the values the widgets report and the change events they
 * fire.
 */
package com.ibm.pmp.tests.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.utils.widgets.EPPDateTime;
import com.ibm.pmp.common.utils.widgets.EPPSimpleDate;
import com.ibm.pmp.common.utils.widgets.EPPSimpleTime;
import com.ibm.pmp.common.utils.widgets.EPPValueChangeEvent;

/** The date/time widgets take a value, report it back and fire their change event. */
public class WidgetsTest {

	/**
	 * JUnit Jupiter creates a new instance for each test method by default, so every test gets its
	 * own shell, disposed after it.
	 */
	private final Shell shell = new Shell();

	@AfterEach
	public void dispose() {
		shell.dispose();
	}

	@Test
	public void dateTimeArrowStepsTheSelectedFieldAndFiresTheEvent() {
		EPPDateTime dateTime = new EPPDateTime(shell, new GregorianCalendar(2024, Calendar.JANUARY, 31, 10, 0, 0));
		List<EPPValueChangeEvent> events = new ArrayList<EPPValueChangeEvent>();
		dateTime.addEPPValueChangeListener(events::add);
		// The test relies on child order: the text field first, then a composite whose first child
		// is the button that moves the selected field forward, as the asserts show.
		Text text = (Text) dateTime.getChildren()[0];
		int day = text.getText().indexOf("31");
		// Selecting "31" makes the day the stepped field. Day 31 of JANUARY plus one rolls over to
		// day 1 of FEBRUARY, so the month changes too.
		text.setSelection(day, day + 2);
		Event event = new Event();
		event.widget = (Button) ((Composite) dateTime.getChildren()[1]).getChildren()[0];
		// A full press is a mouseDown followed by a mouseUp, and exactly one change event is
		// expected for it.
		dateTime.mouseDown(new MouseEvent(event));
		dateTime.mouseUp(new MouseEvent(event));

		assertEquals(Calendar.FEBRUARY, dateTime.getCalendar().get(Calendar.MONTH));
		assertEquals(1, dateTime.getCalendar().get(Calendar.DAY_OF_MONTH));
		assertEquals(1, events.size());
		assertEquals(dateTime, events.get(0).getSource());
	}

	@Test
	public void simpleDateTakesTypedDatesAndRefusesImpossibleOnes() {
		EPPSimpleDate date = new EPPSimpleDate(shell, 0, null);
		Text text = (Text) date.getChildren()[0];
		text.setSelection(0, text.getText().length());
		// insert replaces the selected text as typing would, so the whole field becomes the new
		// date. February has a 29th day only in a leap year, which 2024 is.
		text.insert("2024/02/29");
		assertEquals(2024, date.getYear());
		assertEquals(Calendar.FEBRUARY, date.getMonth());
		assertEquals(29, date.getDay());

		text.setSelection(0, text.getText().length());
		// No February has a 30th day, so the widget refuses the input and the text keeps the last
		// valid date.
		text.insert("2023/02/30");
		assertEquals("2024/02/29", text.getText());
	}

	@Test
	public void simpleTimeShowsAndReportsTheTimeSet() {
		EPPSimpleTime time = new EPPSimpleTime(shell, 0, null);
		time.setTime(13, 5, 7);
		// Setting the date must leave the shown time unchanged. getDay then reports the day that
		// was set, 2.
		time.setDate(2024, Calendar.MARCH, 2);
		assertEquals("13:05:07", ((Text) time.getChildren()[0]).getText());
		assertEquals(13, time.getHours());
		assertEquals(5, time.getMinutes());
		assertEquals(7, time.getSeconds());
		assertEquals(2, time.getDay());
	}
}
