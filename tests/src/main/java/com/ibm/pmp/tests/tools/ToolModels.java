/*
 * Builds small UML test models that carry the PMP FSM Profile and stereotype values, each created
 * by TestModels.create, edited inside TestModels.change and then saved to its resource. Both fsm
 * and config start from application, which applies the application stereotype first, and then add
 * elements through apply, cls, dependency and literal. Those helpers find stereotypes and
 * enumerations through the profile applied to the element's own model, so they only work on
 * elements already inside such a model. fsm also keeps the state machine it builds in the static
 * field fsm, which every later call of fsm overwrites.
 */
package com.ibm.pmp.tests.tools;

import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Vertex;

import com.ibm.pmp.tests.common.TestModels;

/** Small models with the PMP FSM Profile for the tool tests, built as a user would in the host. */
public class ToolModels {

	/** the state machine "OrderFsm" of the last fsm model */
	public static StateMachine fsm;

	/** an EPP model "name" with an application version and a stereotyped state machine and its event */
	public static Model fsm(final String name, final String guard) throws Exception {
		// The application stereotype is already set in a change of its own; everything below goes
		// into a second change.
		final Model model = application(name);
		TestModels.change(() -> {
			// The state machine goes in a nested package "Fsms" rather than directly in the model.
			// The shared static field is replaced here, so a test that keeps ToolModels.fsm sees
			// the machine of the last call.
			fsm = (StateMachine) model.createNestedPackage("Fsms").createPackagedElement("OrderFsm", UMLPackage.Literals.STATE_MACHINE);
			// ObjectType gets the first literal of the profile's FsmObjectType enumeration.
			// Priority is the string "5", because apply passes each value to setValue exactly as
			// given.
			apply(fsm, "PMP_Fsm", "ObjectType", literal(model, "FsmObjectType"), "Priority", "5", "MasterObjectSelector", "SELECT ID FROM ORDERS");
			Region region = fsm.createRegion("main");
			// setKind is never called, so the pseudostate keeps the UML default kind, which is
			// initial.
			Pseudostate initial = (Pseudostate) region.createSubvertex("initial", UMLPackage.Literals.PSEUDOSTATE);
			State open = (State) region.createSubvertex("Open", UMLPackage.Literals.STATE);
			apply(open, "PMP_State", "ImageCustomFileName", "open");
			State closed = (State) region.createSubvertex("Closed", UMLPackage.Literals.STATE);
			apply(closed, "PMP_Alert", "OperationsAlertFlag", Boolean.TRUE, "CustomerAlertFlag", Boolean.FALSE);
			// The resolution stereotype goes on a constraint owned by the Closed state, not on the
			// state itself.
			apply(closed.createOwnedRule("CallCustomer"), "PMP_Resolution", "DualAuthorizationFlag", Boolean.TRUE);
			// The transition out of the initial pseudostate is left unnamed (null).
			transition(region, null, initial, open);
			Transition close = transition(region, "Close", open, closed);
			close.setKind(TransitionKind.LOCAL_LITERAL);
			apply(close, "PMP_Transition", "priority", "3");
			// createGuard makes the constraint "filter", owned by the transition and set as its
			// guard. Its specification is an opaque expression with no name and no type.
			OpaqueExpression body = (OpaqueExpression) close.createGuard("filter").createSpecification(null, null,
					UMLPackage.Literals.OPAQUE_EXPRESSION);
			// The caller's guard text becomes the expression's only body, added unchanged.
			body.getBodies().add(guard);
			// The object filter is owned by the state machine but constrains the Close transition.
			Constraint objFilter = fsm.createOwnedRule("orderFilter");
			objFilter.getConstrainedElements().add(close);
			((OpaqueExpression) objFilter.createSpecification(null, null, UMLPackage.Literals.OPAQUE_EXPRESSION)).getBodies()
					.add("STATUS = 'OPEN'");
			apply(objFilter, "PMP_ObjFilter");

			// The event is a Signal named "Close", like the transition. It sits directly in the
			// model, outside "Fsms".
			Signal event = (Signal) model.createPackagedElement("Close", UMLPackage.Literals.SIGNAL);
			// AggregationThreshold is the Integer 2 while MessageID is a string. LogEventFlag gets
			// the first literal of the YesNo enumeration.
			apply(event, "PMP_Event", "MessageID", "100", "MessageCatalog", "orders", "AggregationThreshold", 2,
					"LogEventFlag", literal(model, "YesNo"), "RenderAsMessageFlag", Boolean.TRUE);
			// Both event attributes are created with a null type; only their stereotypes carry
			// data.
			apply(event.createOwnedAttribute("Amount", null), "PMP_ExpectedContext", "AggregatableFlag", Boolean.FALSE,
					"AggregationSeparator", ";");
			apply(event.createOwnedAttribute("NotifyShop", null), "PMP_PublishRule", "Emitter", "shop", "Location", "orders",
					"Filter", "$ContextEQ{Amount,5}");
		});
		// The save happens only after the whole change has run; null means default save options.
		model.eResource().save(null);
		return model;
	}

	/**
	 * an EPP model "name" with configuration data: a service participant with its service, in and
	 * out channels (mapper, format, party), owner party with a calendar group (calendar, schedule)
	 * and object values; a classification scheme with a code and a value category with a key
	 */
	public static Model config(final String name) throws Exception {
		final Model model = application(name);
		TestModels.change(() -> {
			// The configuration classes go in the nested package "Interfaces". The classification
			// scheme and value category become packages of their own, directly under the model.
			org.eclipse.uml2.uml.Package config = model.createNestedPackage("Interfaces");
			org.eclipse.uml2.uml.Class party = cls(config, "Bank", "EPP_InvolvedParty", "ID", "11", "Type", "BANK", "RefId",
					"B1", "Description", "the bank", "EffectiveDateNullDate", Boolean.TRUE, "ExpiryDateNullDate", Boolean.TRUE);
			org.eclipse.uml2.uml.Class group = cls(config, "Holidays", "EPP_CalendarGroup", "ID", "12", "Description", "bank holidays");
			// A plain dependency with no stereotype links the party to its calendar group.
			dependency(party, group, null);
			// The calendar and the schedule are nested classifiers of the group, not elements of
			// "Interfaces".
			apply((org.eclipse.uml2.uml.Class) group.createNestedClassifier("NewYear", UMLPackage.Literals.CLASS), "EPP_SysCalendar",
					"ID", "13", "calDate", "2011-01-01", "holiday", "Y", "calDateNullDate", Boolean.FALSE, "Description", "new year");
			apply((org.eclipse.uml2.uml.Class) group.createNestedClassifier("Weekdays", UMLPackage.Literals.CLASS), "EPP_SysSchedule",
					"ID", "14", "openTime", "08:00:00", "closeTime", "18:00:00", "monFlag", "Y", "friFlag", "Y", "sunFlag", "N", "type",
					"OPEN");
			org.eclipse.uml2.uml.Class format = cls(config, "PaymentXml", "EPP_Format", "ID", "15", "Description", "payment xml",
					"MessageDomain", "XMLNSC");
			org.eclipse.uml2.uml.Class mapper = cls(config, "PaymentMapper", "EPP_Mapper", "ID", "16", "Description", "maps payments",
					"InBound", literal(model, "YesNo"));
			// Only this dependency and the one to the channel below carry a stereotype
			// (EPP_ExtFormat and EPP_ChannelIn). All other dependencies stay plain.
			dependency(mapper, format, "EPP_ExtFormat");
			org.eclipse.uml2.uml.Class channel = cls(config, "PaymentsIn", "EPP_Channel", "ID", "17", "Description", "payments in",
					"QueueName", "PAY.IN", "Sequence", "1", "CCSID", "1208", "Transport", "MQ", "EffectiveDateNullDate", Boolean.TRUE,
					"ExpiryDateNullDate", Boolean.TRUE);
			// The channel depends on the mapper, the format and the party, all through
			// unstereotyped dependencies.
			dependency(channel, mapper, null);
			dependency(channel, format, null);
			dependency(channel, party, null);
			org.eclipse.uml2.uml.Class service = cls(config, "Payments", "EPP_Service", "ID", "18");
			org.eclipse.uml2.uml.Class participant = cls(config, "PaymentEngine", "EPP_ServiceParticipant", "ID", "19", "ObjID",
					"19", "Role", "ENGINE", "Rank", "1", "ProcDateNullDate", Boolean.TRUE, "OpenTime", "08:00:00", "CloseTime",
					"18:00:00", "ObjType", "SP", "ObjStatus", "ACTIVE", "ObjMasterFlag", "Y");
			dependency(participant, service, null);
			// Of the participant's three dependencies, only the one on the channel is marked
			// EPP_ChannelIn.
			dependency(participant, channel, "EPP_ChannelIn");
			dependency(participant, party, null);
			// The value category is nested in the participant, and its key is nested in the
			// category.
			org.eclipse.uml2.uml.Class category = apply((org.eclipse.uml2.uml.Class) participant.createNestedClassifier("Limits",
					UMLPackage.Literals.CLASS), "EPP_ObjValueCategory", "ID", "20");
			apply((org.eclipse.uml2.uml.Class) category.createNestedClassifier("MaxAmount", UMLPackage.Literals.CLASS),
					"EPP_ObjValueKey", "Value", "1000", "AuditSeq", "1");
			// apply returns the package with its own type, so it can serve directly as the owner
			// for cls.
			org.eclipse.uml2.uml.Package scheme = apply(model.createNestedPackage("CURRENCY"), "EPP_ClassificationScheme");
			cls(scheme, "EUR", "EPP_ClassificationCode", "ID", "21", "Description", "euro", "Sequence", "1",
					"EffectiveDateNullDate", Boolean.TRUE, "ExpiryDateNullDate", Boolean.TRUE);
			org.eclipse.uml2.uml.Package values = apply(model.createNestedPackage("Settings"), "EPP_ValueCategory");
			cls(values, "Timeout", "EPP_ValueKey", "Value", "30");
		});
		model.eResource().save(null);
		return model;
	}

	/** an EPP model carrying the application stereotype with version 1.0 */
	public static Model application(String name) throws Exception {
		final Model model = TestModels.create(name, true);
		// The application stereotype is set in its own change before callers add anything to the
		// model.
		TestModels.change(() -> apply(model, "EPP_Application", "version", "1.0", "effectiveTimestampNull", Boolean.TRUE,
				"effectiveTimestampDeploy", Boolean.FALSE, "refreshAfterTimestampNull", Boolean.TRUE,
				"refreshAfterTimestampDeploy", Boolean.FALSE));
		return model;
	}

	/**
	 * Creates a transition in the given region and links source and target; name may be null. Kind
	 * and guard are left to the caller.
	 */
	public static Transition transition(Region region, String name, Vertex source, Vertex target) {
		Transition transition = region.createTransition(name);
		transition.setSource(source);
		transition.setTarget(target);
		return transition;
	}

	/** applies the profile's stereotype to the element and sets its attributes (name, value, ...) */
	public static <T extends Element> T apply(T element, String stereotypeName, Object... attributes) {
		// The stereotype is looked up by its plain name among the stereotypes owned by the profile
		// on the element's model.
		Stereotype stereotype = profile(element).getOwnedStereotype(stereotypeName);
		element.applyStereotype(stereotype);
		// Attributes come in pairs: the even entry is the property name, cast to String, and the
		// next entry is its value. For example ("Priority", "5") sets Priority to "5". An odd
		// count makes attributes[i + 1] throw ArrayIndexOutOfBoundsException at the last name.
		for (int i = 0; i < attributes.length; i += 2) {
			element.setValue(stereotype, (String) attributes[i], attributes[i + 1]);
		}
		return element;
	}

	/** a new class in the namespace with the profile's stereotype and attributes */
	public static org.eclipse.uml2.uml.Class cls(org.eclipse.uml2.uml.Package owner, String name, String stereotype,
			Object... attributes) {
		// The class is packaged in owner first, so profile() can reach the model when apply runs.
		return apply((org.eclipse.uml2.uml.Class) owner.createPackagedElement(name, UMLPackage.Literals.CLASS), stereotype,
				attributes);
	}

	/** a dependency from client to supplier, with the profile's stereotype when one is named */
	public static void dependency(NamedElement client, NamedElement supplier, String stereotype) {
		// UML2 places the new dependency in the client's nearest package.
		org.eclipse.uml2.uml.Dependency dependency = client.createDependency(supplier);
		// A null stereotype leaves the dependency plain.
		if (stereotype != null) {
			apply(dependency, stereotype);
		}
	}

	/**
	 * Returns the first owned literal of the named profile enumeration as an EnumerationLiteral,
	 * ready to pass to setValue. An enumeration with no literals makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	public static Object literal(Element element, String enumeration) {
		return ((Enumeration) profile(element).getOwnedType(enumeration)).getOwnedLiterals().get(0);
	}

	/**
	 * The profile is found by name through element.getModel(), so the element must already be
	 * contained in a model.
	 */
	private static Profile profile(Element element) {
		return element.getModel().getAppliedProfile("PMP FSM Profile");
	}
}
