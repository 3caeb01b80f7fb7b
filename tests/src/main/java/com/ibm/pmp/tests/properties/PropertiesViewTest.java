/*
 * Checks that selecting a profile element shows its tab and that typed values reach the stereotype
 * attribute. Each test builds its elements through PropertiesFixture, selects one, and reaches the
 * section's widget reflectively by its field name. Writes happen when type() fires FocusOut and
 * drains events. The tests then read the attribute, the undo history of the editing domain's
 * default context, or the widget after reselecting.
 */
package com.ibm.pmp.tests.properties;

import static com.ibm.pmp.tests.properties.PropertiesFixture.TAB;
import static com.ibm.pmp.tests.properties.PropertiesFixture.section;
import static com.ibm.pmp.tests.properties.PropertiesFixture.type;
import static com.ibm.pmp.tests.properties.PropertiesFixture.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.tools.tabbed.properties.sections.application.VersionPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.channel.DescriptionPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant.IDObjIDDetailsGroupSection;

/**
 * The Properties view of the model explorer shows the tab of the selected profile element
 * with its fields, and writes what is typed there to the stereotype attribute.
 */
public class PropertiesViewTest {

	/**
	 * A new fixture per test instance, hence a new model for each test.
	 */
	private final PropertiesFixture fixture = new PropertiesFixture();

	/**
	 * Lets the checked exception of the fixture's constructor propagate from the field
	 * initializer.
	 */
	public PropertiesViewTest() throws Exception {
	}

	@Test
	public void typedValueIsWrittenAsOneUndoableCommandAndShownAgain() throws Exception {
		org.eclipse.uml2.uml.Class channel = fixture.stereotyped("Payments", "EPP_Channel");
		TabbedPropertySheetPage page = fixture.select(channel);
		// Tab ids are the TAB prefix plus the tab's own name.
		assertEquals(TAB + "channel", page.getSelectedTab().getId());
		Text text = widget(section(page, DescriptionPropertySection.class), "text");
		assertTrue(text.isVisible());

		// type() sets the text and fires FocusOut, which is when the section writes.
		type(text, "incoming payments");
		assertEquals("incoming payments", fixture.value(channel, "EPP_Channel", "Description"));
		// The write must be exactly one undoable operation with this label.
		assertEquals("Set Description", fixture.history().getUndoOperation(fixture.undoContext()).getLabel());

		// Selecting the model and then the channel again makes the field show what is stored, not
		// what was typed.
		page = fixture.select(fixture.model);
		page = fixture.select(channel);
		assertEquals("incoming payments",
				((Text) widget(section(page, DescriptionPropertySection.class), "text")).getText());

		// A single undo clears the value back to null, so the whole write was that one operation.
		fixture.history().undo(fixture.undoContext(), null, null);
		assertNull(fixture.value(channel, "EPP_Channel", "Description"));
	}

	@Test
	public void participantWithoutAnIdShowsNoneOfThePreviousOne() throws Exception {
		org.eclipse.uml2.uml.Class bank = fixture.stereotyped("Bank", "EPP_ServiceParticipant");
		fixture.run(() -> bank.setValue(bank.getAppliedStereotypes().get(0), "ID", "7"));
		org.eclipse.uml2.uml.Class branch = fixture.stereotyped("Branch", "EPP_ServiceParticipant");
		assertEquals("7", ((Text) widget(section(fixture.select(bank), IDObjIDDetailsGroupSection.class), "iDText")).getText());
		// Branch has no ID, so its field must be empty rather than keep "7" from Bank's page.
		assertEquals("", ((Text) widget(section(fixture.select(branch), IDObjIDDetailsGroupSection.class), "iDText")).getText());
	}

	@Test
	public void modelWithTheApplicationStereotypeShowsTheApplicationTab() throws Exception {
		// The stereotype goes on the model itself, which switches it to the application tab.
		fixture.apply(fixture.model, "EPP_Application");
		TabbedPropertySheetPage page = fixture.select(fixture.model);
		assertEquals(TAB + "application", page.getSelectedTab().getId());
		type(widget(section(page, VersionPropertySection.class), "text"), "1.08");
		assertEquals("1.08", fixture.value(fixture.model, "EPP_Application", "version"));
	}
}
