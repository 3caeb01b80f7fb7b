/*
 * Creates a plain and a profiled model, then builds packages, classes and attributes through
 * CreateEPPElementCommand, run on the operation history as the menus run it. Each created element
 * is checked for its name and applied stereotype. For most stereotypes one attribute set at
 * creation is read back through the matching wrapper class, with create doing the building and
 * readBack covering the ID-bearing classes.
 */
package com.ibm.pmp.tests.common;

import static com.ibm.pmp.tests.common.TestModels.execute;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueCategory;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueKey;
import com.ibm.pmp.tools.fsmextr.objects.EPPPublishRule;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueKey;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementTypes;

/**
 * The profile applies to a new model, and each stereotype that the "add element" menus
 * create is created by CreateEPPElementCommand and read back through its wrapper.
 */
public class ProfileTest {

	/**
	 * The modeler's shared domain, the same one TestModels uses, so the commands and the test
	 * transactions act on one resource set.
	 */
	private final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();

	/**
	 * attributes are flat name/value pairs, so "ID", "42" gives {ID=42]. An odd count throws at
	 * attributes[i + 1]. A null stereotypeKey creates a plain element, and the stereotype check
	 * then passes trivially.
	 */
	private Element create(EObject container, IElementType type, String name, String stereotypeKey, String... attributes)
			throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < attributes.length; i += 2) {
			values.put(attributes[i], attributes[i + 1]);
		}
		String stereotype = stereotypeKey == null ? null
				: CommonModelUtil.getStereotypeQulifiedName(Messages.getString(stereotypeKey));
		// execute returns the command result's return value, which is taken to be the created
		// element.
		Element element = (Element) execute(
				new CreateEPPElementCommand(domain, "create", null, container, type, name, stereotype, values));
		assertEquals(name, ((org.eclipse.uml2.uml.NamedElement) element).getName());
		// The stereotype name is the failure message, so a failed check shows which stereotype did
		// not apply.
		assertTrue(stereotype == null || element.getAppliedStereotype(stereotype) != null, stereotype);
		return element;
	}

	/**
	 * Each class is named after its key plus "1" and given ID "42". The id function picks the
	 * wrapper and getter that must then return "42".
	 */
	private void readBack(Package container, String stereotypeKey, Function<Class, String> id) throws Exception {
		Class element = (Class) create(container, UMLElementTypes.CLASS, stereotypeKey + "1", stereotypeKey, "ID", "42");
		assertEquals("42", id.apply(element), stereotypeKey);
	}

	@Test
	public void profileElementsAreCreatedAndReadBackThroughTheirWrappers() throws Exception {
		// Runs before any creation so that state the command cached during other tests does not
		// carry into this one.
		CreateEPPElementCommand.clearCache();
		assertFalse(CommonModelUtil.isEPPModel(TestModels.create("PlainModel", false)));
		Model model = TestModels.create("ProfileModel", true);
		assertTrue(CommonModelUtil.isEPPModel(model));
		// A package without a stereotype that holds all the stereotyped classes below.
		Package config = (Package) create(model, UMLElementTypes.PACKAGE, "Config", null);

		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_CHANNEL", c -> new EPPChannel(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_MAPPER", c -> new EPPMapper(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_FORMAT", c -> new EPPFormat(c).getID());
		// This wrapper takes an extra list argument, and an empty one is enough to read the ID.
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY", c -> new EPPInvolvedParty(c, new ArrayList<String>()).getID());
		// This wrapper's getter is spelled getiD, unlike the others.
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_CALENDAR_GROUP", c -> new EPPCalendarGroup(c).getiD());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_SYSCALENDAR", c -> new EPPSysCalendar(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_SYSSCHEDULE", c -> new EPPSysSchedule(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_SERVICE", c -> new EPPService(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT", c -> new EPPServiceParticipant(c).getID());
		readBack(config, "PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_CATEGORY", c -> new EPPObjValueCategory(c).getID());

		// The object value key is checked through its Value attribute rather than an ID.
		Class objKey = (Class) create(config, UMLElementTypes.CLASS, "Key1", "PROFILE_STEREOTYPE_NAME_EPP_OBJECT_VALUE_KEY",
				"Value", "v1");
		assertEquals("v1", new EPPObjValueKey(objKey).getValue());

		// Classification codes live in a stereotyped scheme package. Its name "EVTTYPE" is passed
		// to the code wrapper as well, as "Values" is passed to the value key wrapper below.
		Package scheme = (Package) create(model, UMLElementTypes.PACKAGE, "EVTTYPE", "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME");
		Class code = (Class) create(scheme, UMLElementTypes.CLASS, "Code1", "PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE",
				"Description", "first code");
		assertEquals("first code", new EPPClassificationCode(code, "EVTTYPE").getDescription());

		Package category = (Package) create(model, UMLElementTypes.PACKAGE, "Values", "PROFILE_STEREOTYPE_NAME_EPP_VALUE_CATEGORY");
		Class valueKey = (Class) create(category, UMLElementTypes.CLASS, "Value1", "PROFILE_STEREOTYPE_NAME_EPP_VALUE_KEY",
				"Value", "7");
		assertEquals("7", new EPPValueKey(valueKey, "Values").getValue());

		final Signal[] event = new Signal[1];
		// The signal is made directly inside a write transaction, not through the command. The
		// one-slot array carries it out of the lambda so the attributes below can go into it.
		TestModels.change(() -> event[0] = (Signal) config.createPackagedElement("Event1", UMLFactory.eINSTANCE.getUMLPackage().getSignal()));
		// Only the name and stereotype of the expected-context attribute are checked, and no value
		// is read back.
		create(event[0], UMLElementTypes.ATTRIBUTE, "Context1", "PROFILE_STEREOTYPE_NAME_PMP_EXPECTEDCONTEXT");
		Property rule = (Property) create(event[0], UMLElementTypes.ATTRIBUTE, "Rule1", "PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE",
				"Emitter", "emitter1");
		assertEquals("emitter1", new EPPPublishRule(rule).getEmitter());
	}
}
