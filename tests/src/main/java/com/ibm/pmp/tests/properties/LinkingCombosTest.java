/*
 * Exercises the combos that link a channel, party or mapper to other profile elements, all through
 * PropertiesFixture. Each test creates stereotyped classes in the fixture's new model and selects
 * an element so its tab is shown. It then picks a combo entry by the supplier's qualified name and
 * compares the client's dependency suppliers as a set. choose() fires the selection event and
 * drains the event queue, so each assertion sees the section's finished model change.
 */
package com.ibm.pmp.tests.properties;

import static com.ibm.pmp.tests.properties.PropertiesFixture.choose;
import static com.ibm.pmp.tests.properties.PropertiesFixture.section;
import static com.ibm.pmp.tests.properties.PropertiesFixture.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.NamedElement;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.tools.tabbed.properties.sections.channel.FormatPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.channel.MapperIDPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.channel.PartyIDPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.involvedparty.ParentIDPropertySection;
import com.ibm.pmp.tools.tabbed.properties.sections.mapper.StandardFormatIDPropertySection;

/** The combos of the channel tab link the channel to its mapper, format and party by dependencies. */
public class LinkingCombosTest {

	/**
	 * JUnit Jupiter creates one test instance per test method by default, so each test gets its
	 * own fixture and a new numbered model; equal class names in two tests don't clash.
	 */
	private final PropertiesFixture fixture = new PropertiesFixture();

	/**
	 * Declared only so that the checked exception of the fixture's constructor, thrown from the
	 * field initializer, may propagate; Java requires every constructor to declare it.
	 */
	public LinkingCombosTest() throws Exception {
	}

	@Test
	public void choosingAnEntryLinksTheChannelToItAndReplacesTheOldLink() throws Exception {
		org.eclipse.uml2.uml.Class channel = fixture.stereotyped("Payments", "EPP_Channel");
		org.eclipse.uml2.uml.Class mapper = fixture.stereotyped("PaymentMapper", "EPP_Mapper");
		org.eclipse.uml2.uml.Class format = fixture.stereotyped("Swift", "EPP_Format");
		org.eclipse.uml2.uml.Class party = fixture.stereotyped("Bank", "EPP_InvolvedParty");
		TabbedPropertySheetPage page = fixture.select(channel);

		// Combo entries are qualified names; in the first fixture's model this is
		// "Properties1::PaymentMapper".
		choose(widget(section(page, MapperIDPropertySection.class), "combo"), mapper.getQualifiedName());
		choose(widget(section(page, FormatPropertySection.class), "combo"), format.getQualifiedName());
		choose(widget(section(page, PartyIDPropertySection.class), "combo"), party.getQualifiedName());
		// Set comparison ignores order and how many dependencies carry the three suppliers.
		assertEquals(Set.of(mapper, format, party), suppliers(channel));

		// OtherMapper exists only after the page was first shown, so the channel is selected again
		// before its combo is used; the combo must first show the current link.
		org.eclipse.uml2.uml.Class other = fixture.stereotyped("OtherMapper", "EPP_Mapper");
		CCombo combo = widget(section(fixture.select(channel), MapperIDPropertySection.class), "combo");
		assertEquals(mapper.getQualifiedName(), combo.getText());
		choose(combo, other.getQualifiedName());
		// Replacing the mapper drops the old supplier while the format and party links stay.
		assertEquals(Set.of(other, format, party), suppliers(channel));
		assertEquals(other.getQualifiedName(), combo.getText());
	}

	@Test
	public void choosingAPartysParentOrAMappersFormatKeepsTheirOtherLinks() throws Exception {
		org.eclipse.uml2.uml.Class party = fixture.stereotyped("Bank", "EPP_InvolvedParty");
		org.eclipse.uml2.uml.Class parent = fixture.stereotyped("BankGroup", "EPP_InvolvedParty");
		org.eclipse.uml2.uml.Class calendars = fixture.stereotyped("Holidays", "EPP_CalendarGroup");
		org.eclipse.uml2.uml.Class participant = fixture.stereotyped("Payer", "EPP_ServiceParticipant");
		org.eclipse.uml2.uml.Class channel = fixture.stereotyped("Payments", "EPP_Channel");
		org.eclipse.uml2.uml.Class mapper = fixture.stereotyped("PaymentMapper", "EPP_Mapper");
		org.eclipse.uml2.uml.Class format = fixture.stereotyped("Swift", "EPP_Format");
		// Links made directly in a write transaction, not through the view; participant's
		// dependency has party as supplier, so it is not among party's client dependencies.
		fixture.run(() -> {
			party.createDependency(calendars);
			participant.createDependency(party);
			channel.createDependency(mapper);
		});

		choose(widget(section(fixture.select(party), ParentIDPropertySection.class), "combo"), parent.getQualifiedName());
		// The parent is added beside the calendar group link rather than replacing it.
		assertEquals(Set.of(calendars, parent), suppliers(party));
		assertEquals(Set.of(party), suppliers(participant));
		choose(widget(section(fixture.select(mapper), StandardFormatIDPropertySection.class), "combo"),
				format.getQualifiedName());
		// The mapper had no client dependency, so format is its only supplier; the channel's link
		// to the mapper stays untouched.
		assertEquals(Set.of(format), suppliers(mapper));
		assertEquals(Set.of(mapper), suppliers(channel));
	}

	/**
	 * Collects the suppliers of all client dependencies; duplicates collapse, and an element
	 * without any yields an empty set.
	 */
	private static Set<NamedElement> suppliers(NamedElement client) {
		Set<NamedElement> result = new HashSet<NamedElement>();
		for (Dependency dependency : client.getClientDependencies()) {
			result.addAll(dependency.getSuppliers());
		}
		return result;
	}
}
