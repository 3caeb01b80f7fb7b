/*
 * Tests the "Add EPP" submenu of the model explorer on one shared model. createModel builds that
 * model with a plain "Config" package once for the class, so elements added by one test remain for
 * later ones. Tests add stereotyped elements with TestModels.add and compare the eppAddMenu labels
 * on them as sorted sets, so only membership matters. They also run an item through run, which
 * diffs the target's owned members before and after to get the single new element and checks that
 * the explorer selected it.
 */
package com.ibm.pmp.tests.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import stubs.host.ModelExplorerView;

/** "Add EPP" in the model explorer's context menu (002's object contributions, filters and adders). */
public class ExplorerAddTest {

	/**
	 * The nine items that labels(String...) adds to every expected set; the classification-scheme
	 * and value-category packages are expected to show only their own single item instead.
	 */
	private static final String[] CONFIG_ITEMS = { "Calendar Group", "Channel", "Classification Scheme", "Format",
			"Involved Party", "Mapper", "Service", "Service Participant", "Value Category" };

	private static Model model;

	private static Package config;

	/**
	 * Static and run once, so every test's additions stay in the model and config.
	 */
	@BeforeAll
	public static void createModel() throws Exception {
		model = TestModels.create("add");
		config = TestModels.add(model, UMLPackage.Literals.PACKAGE, "Config", null);
	}

	@Test
	public void eachAdderAppearsWhereItsFilterAllowsIt() {
		Package scheme = TestModels.add(model, UMLPackage.Literals.PACKAGE, "Scheme", "EPP_ClassificationScheme");
		Package values = TestModels.add(model, UMLPackage.Literals.PACKAGE, "Values", "EPP_ValueCategory");
		Class participant = TestModels.add(config, UMLPackage.Literals.CLASS, "Bank", "EPP_ServiceParticipant");
		Class category = TestModels.add(config, UMLPackage.Literals.CLASS, "Cat", "EPP_ObjValueCategory");
		Class group = TestModels.add(config, UMLPackage.Literals.CLASS, "Group", "EPP_CalendarGroup");
		Signal event = TestModels.add(config, UMLPackage.Literals.SIGNAL, "Paid", "PMP_Event");
		Signal plain = TestModels.add(config, UMLPackage.Literals.SIGNAL, "Plain", null);

		assertEquals(labels(), labels(config));
		// The plain signal is expected to show just the config items, while the PMP_Event signal
		// adds Expected Context and Publish Rule.
		assertEquals(labels(), labels(plain), "a signal without the event stereotype gets no event attributes");
		assertEquals(Set.of("Classification Code"), labels(scheme));
		assertEquals(Set.of("Value Key"), labels(values));
		assertEquals(labels("Object Value Category"), labels(participant));
		assertEquals(labels("Object Value Key"), labels(category));
		assertEquals(labels("Calendar", "Schedule"), labels(group));
		assertEquals(labels("Expected Context", "Publish Rule"), labels(event));
	}

	@Test
	public void channelGetsDefaultNameAndNextIdFromTheRange() throws Exception {
		IResource file = CommonModelUtil.getIResource(model);
		// Sets the start of the channel ID range on the model's file: with 500, the first channel
		// gets ID 500 and the next gets 501.
		ConfigDataExtractorPropPersist.setChannelId(file, 500);

		Class first = (Class) run(config, "Channel");
		Class second = (Class) run(config, "Channel");
		assertEquals("Channel0", first.getName());
		assertEquals("500", TestModels.value(first, "EPP_Channel", "ID"), "the settings' range starts the IDs");
		assertEquals("Channel1", second.getName());
		assertEquals("501", TestModels.value(second, "EPP_Channel", "ID"), "then the next ID follows the highest");

		ConfigDataExtractorPropPersist.setChannelId(file, 100);
		// With the range lowered to 100 and 501 already taken, the expected ID is 501 + 1 = 502
		// rather than 100.
		assertEquals("502", TestModels.value(run(config, "Channel"), "EPP_Channel", "ID"), "a lower range does not go back");
	}

	@Test
	public void publishRuleMarksItsSignal() {
		Signal event = TestModels.add(config, UMLPackage.Literals.SIGNAL, "Sent", "PMP_Event");
		// Publish Rule adds a PMP_PublishRule property to the signal and is also expected to apply
		// PMP_EventPublishRule to the signal itself.
		Property rule = (Property) run(event, "Publish Rule");
		assertEquals("PublishRule0", rule.getName());
		assertNotNull(rule.getAppliedStereotype(TestModels.PROFILE + "PMP_PublishRule"));
		assertNotNull(event.getAppliedStereotype(TestModels.PROFILE + "PMP_EventPublishRule"));
	}

	/** runs the "Add EPP" item with the label on the element, as its menu item does; returns what it added */
	private static NamedElement run(NamedElement target, String label) {
		// The target must be a Namespace; the cast fails otherwise. Snapshots its owned members so
		// that removeAll leaves only what the item added.
		List<NamedElement> before = new ArrayList<NamedElement>(((org.eclipse.uml2.uml.Namespace) target).getOwnedMembers());
		TestModels.run(TestModels.menu("eppAddMenu", target), label);
		List<NamedElement> added = new ArrayList<NamedElement>(((org.eclipse.uml2.uml.Namespace) target).getOwnedMembers());
		added.removeAll(before);
		assertEquals(1, added.size(), label + " adds one element");
		while (Display.getCurrent().readAndDispatch()) {
			// the adder selects its element once the command has returned
		}
		IStructuredSelection selection = (IStructuredSelection) ModelExplorerView.find().getViewer().getSelection();
		assertEquals(added.get(0), ((ModelServerElement) selection.getFirstElement()).getElement(), "selected in the explorer");
		return added.get(0);
	}

	/**
	 * A TreeSet sorts the labels and collapses duplicates.
	 */
	private static Set<String> labels(NamedElement element) {
		Set<String> labels = new TreeSet<String>();
		for (IAction action : TestModels.menu("eppAddMenu", element)) {
			labels.add(action.getText());
		}
		return labels;
	}

	/** the config items and the given labels */
	private static Set<String> labels(String... more) {
		Set<String> labels = new TreeSet<String>(List.of(CONFIG_ITEMS));
		labels.addAll(List.of(more));
		return labels;
	}
}
