/*
 * Each test builds a ProfileModel, deliberately breaks one family of rules and calls validate.
 * That call commits and saves the building transaction and then runs a batch validator over the
 * model. failure then picks the single failing status of one constraint id for one element and
 * returns its message, which is compared word for word. failure throws an AssertionError when a
 * constraint reports an element zero times or more than once, so each assertion also checks that
 * count.
 */
package com.ibm.pmp.tests.validation;

import static com.ibm.pmp.tests.validation.ProfileModel.*;
import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

/**
 * Batch validation of profile models through ModelValidationService, as the SQL actions run
 * it. Each rule family is broken on purpose; the rule reports the offending element with its own
 * message.
 */
public class BatchValidationTest {

	/**
	 * The name is 31 characters long, one over the 30-character limit the length rules check.
	 */
	private static final String LONG_NAME = "A_name_of_thirty_one_characters";

	@Test
	public void validProfileModelIsOK() throws Exception {
		ProfileModel m = new ProfileModel("Valid");
		m.event("Start");
		m.action("Notify");
		StateMachine fsm = m.fsm("Order", "select id from orders");
		State open = state(fsm, "Open");
		// The initial transition is named Created, which matches no event, yet the test expects a
		// fully OK result.
		transition("Created", initial(fsm), open, null);
		transition("Start", open, state(fsm, "Closed"), "Notify");

		IStatus result = m.validate();
		// describe lists every failing constraint id with its message, so a failed assertion shows
		// what was reported.
		assertTrue(result.isOK(), describe(result));
	}

	@Test
	public void rulesReachTheElementsOfAnImportedModel() throws Exception {
		ProfileModel library = new ProfileModel("Library");
		// A state with a null name is created in the library model.
		State unnamed = state(library.fsm("Shared", "select id from shared"), null);
		// Commits and saves the library before the importer's constructor starts its own building
		// transaction.
		library.built();
		ProfileModel m = new ProfileModel("Importer");
		// The import and its reverse form a cycle, and validation has to get through it.
		m.model.createPackageImport(library.model);
		// the two models import each other
		library.model.createPackageImport(m.model);

		// Only the importer is validated; the unnamed state lives in the library. failure accepts
		// the finding whether the state is its target or only part of its result locus.
		IStatus result = m.validate();
		// An unnamed element shows only its type label, "State", in the message.
		assertEquals("The state State has no name.", failure(result, "fsm.StateName", unnamed));
	}

	@Test
	public void namesAndLengths() throws Exception {
		ProfileModel m = new ProfileModel("Names");
		Signal longEvent = m.event(LONG_NAME);
		StateMachine fsm = m.fsm("Order", "select id from orders");
		State unnamed = state(fsm, null);
		State longState = state(fsm, LONG_NAME);
		// The transition itself is unnamed and runs from the long-named state to the unnamed one.
		Transition unnamedTransition = transition(null, longState, unnamed, null);
		// The resolution's name is the 31-character one. It is owned by, and constrains, the
		// long-named state.
		Constraint resolution = rule(longState, LONG_NAME, "PMP_Resolution", "retry", longState);
		// The publish rule sits on an attribute of the long-named event; its Emitter value is the
		// 31-character string.
		Property rule = apply(longEvent.createOwnedAttribute("rule", null), "PMP_PublishRule", "Emitter", LONG_NAME);

		IStatus result = m.validate();
		// Messages quote the element's type label and then its name, for example "Signal "
		// followed by the 31-character name.
		assertEquals("The name of the event Signal " + LONG_NAME + " is longer than 30 characters.",
				failure(result, "fsm.EventNameLength", longEvent));
		assertEquals("The state State has no name.", failure(result, "fsm.StateName", unnamed));
		assertEquals("The name of the state State " + LONG_NAME + " is longer than 30 characters.",
				failure(result, "fsm.StateNameLength", longState));
		assertEquals("The transition Transition has no name.", failure(result, "fsm.UnNamedTransition", unnamedTransition));
		assertEquals("The name of the resolution Constraint " + LONG_NAME + " is longer than 30 characters.",
				failure(result, "fsm.ConstraintNameLength", resolution));
		assertEquals("The emitter " + LONG_NAME + " of the publish rule Property rule is longer than 30 characters.",
				failure(result, "fsm.PublishRuleEmitterLength", rule));
	}

	@Test
	public void duplicates() throws Exception {
		ProfileModel m = new ProfileModel("Duplicates");
		Signal start = m.event("Start");
		// A second event named "Start". Because failure filters by target, the first event must be
		// reported exactly once.
		m.event("Start");
		Activity notify = m.action("Notify");
		m.action("Notify");
		StateMachine fsm = m.fsm("Order", "select id from orders");
		State open = state(fsm, "Open");
		// A second state named "Open", this one with an image file name; the first Open is the one
		// checked.
		apply(state(fsm, "Open"), "PMP_State", "ImageCustomFileName", "open.png");
		// Two channels with different names but the same ID "7"; each must get its own finding.
		org.eclipse.uml2.uml.Class channel = apply((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("In", UMLPackage.Literals.CLASS), "EPP_Channel", "ID", "7");
		org.eclipse.uml2.uml.Class other = apply((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Out", UMLPackage.Literals.CLASS), "EPP_Channel", "ID", "7");

		IStatus result = m.validate();
		assertEquals("The event Signal Start has the name of another event in the model.", failure(result, "fsm.DuplicateEvent", start));
		assertEquals("The action Activity Notify has the name of another action in the model.", failure(result, "fsm.DuplicateAction", notify));
		assertEquals("The state State Open has the name of another state in the model.", failure(result, "fsm.DuplicateState", open));
		assertEquals("The channel Class In has the ID 7 of another channel.", failure(result, "configdata.DuplicateChannelID", channel));
		assertEquals("The channel Class Out has the ID 7 of another channel.", failure(result, "configdata.DuplicateChannelID", other));
	}

	@Test
	public void missingReferences() throws Exception {
		ProfileModel m = new ProfileModel("References");
		// The publish rule is a Signal named Orphan, and no event carries that name.
		Signal orphanRule = apply((Signal) m.model.createPackagedElement("Orphan", UMLPackage.Literals.SIGNAL), "PMP_EventPublishRule");
		StateMachine fsm = m.fsm("Order", "select id from orders");
		State open = state(fsm, "Open");
		// The transition Stop matches no event name, and its effect Missing matches no action.
		Transition stop = transition("Stop", open, state(fsm, "Closed"), "Missing");
		// A transition with no target.
		Transition dangling = transition("Dangling", open, null, null);
		// The resolution is owned by the state Open but constrains the transition Stop, so it
		// constrains no state.
		Constraint resolution = rule(open, "Retry", "PMP_Resolution", "retry", stop);

		IStatus result = m.validate();
		assertEquals("The publish rule Signal Orphan names no event of the model.",
				failure(result, "fsm.EventPublishRuleReference", orphanRule));
		assertEquals("The transition Transition Stop names no event of the model.",
				failure(result, "fsm.TransitionReferencetoEvent", stop));
		assertEquals("The transition Transition Dangling has no target.",
				failure(result, "fsm.TransitionTargetNotDefined", dangling));
		assertEquals("The state activity Activity Missing names no action with the stereotype PMP FSM Profile::PMP_Action in the model.",
				failure(result, "fsm.ActivityreferencetoAction", stop.getEffect()));
		assertEquals("The resolution Constraint Retry constrains no state.",
				failure(result, "fsm.ConstraintResolutionToStatecheck", resolution));
	}

	@Test
	public void unnamedEventAndStateOfAPlainStateMachineNeitherHideNorRaiseFindings() throws Exception {
		ProfileModel m = new ProfileModel("Plain");
		// An event with a null name. It must not stop the Stop transition from being reported.
		m.event(null);
		StateMachine fsm = m.fsm("Order", "select id from orders");
		Transition stop = transition("Stop", state(fsm, "Open"), state(fsm, "Closed"), null);
		// This state machine has no PMP_Fsm stereotype. Its region is created by hand because
		// state() always uses the first region.
		StateMachine plain = (StateMachine) m.model.createPackagedElement("Plain", UMLPackage.Literals.STATE_MACHINE);
		plain.createRegion("main");
		apply(state(plain, "Idle"), "PMP_State");

		IStatus result = m.validate();
		assertEquals("The transition Transition Stop names no event of the model.",
				failure(result, "fsm.TransitionReferencetoEvent", stop));
		// The PMP_State on the plain machine's Idle must raise no missing classification code
		// finding.
		assertTrue(failures(result, "fsm.StateClassificationCodeMissing").isEmpty(), describe(result));
	}

	@Test
	public void stereotypeProperties() throws Exception {
		ProfileModel m = new ProfileModel("Properties");
		Signal pay = m.event("Pay");
		// Two expected contexts on Pay both have the flag set, one more than the rule allows.
		apply(pay.createOwnedAttribute("amount", null), "PMP_ExpectedContext", "AggregatableFlag", Boolean.TRUE);
		apply(pay.createOwnedAttribute("currency", null), "PMP_ExpectedContext", "AggregatableFlag", Boolean.TRUE);
		org.eclipse.uml2.uml.Class order = (org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Order", UMLPackage.Literals.CLASS);
		// An expected context on an attribute of a plain class, not of an event.
		Property total = apply(order.createOwnedAttribute("total", null), "PMP_ExpectedContext");
		// A null master object selector.
		StateMachine fsm = m.fsm("Payment", null);
		// 9 × 31 = 279 characters, over the 254-character limit.
		State open = apply(state(fsm, "Open"), "PMP_State", "ImageCustomFileName", LONG_NAME.repeat(9));

		IStatus result = m.validate();
		assertEquals("The event Signal Pay has more than one expected context with the aggregatable flag set.",
				failure(result, "fsm.AggregatableFlagSetOnce", pay));
		assertEquals("The expected context Property total is not owned by an event.",
				failure(result, "fsm.PropertyExpectedContextToEvent", total));
		assertEquals("The state machine State Machine Payment has no master object selector.",
				failure(result, "fsm.FSMMasterObjectSelectorStereotypeProperty", fsm));
		assertEquals("The ImageCustomFileName of the state State Open is longer than 254 characters.",
				failure(result, "fsm.StateImageCustomFileNameLength", open));
	}

	@Test
	public void filterAndSelectorSyntax() throws Exception {
		ProfileModel m = new ProfileModel("Syntax");
		m.event("Pay");
		// The selector does not start with SELECT.
		StateMachine fsm = m.fsm("Payment", "from payments");
		State open = state(fsm, "Open");
		Transition pay = transition("Pay", open, state(fsm, "Paid"), null);
		// The text mixes "$Context.amount", without braces, and "$Context{currency}", with braces.
		String mixed = "$Context.amount > 5 AND $Context{currency} = 'EUR'";
		// rule() only owns the constraint and adds it as constrained element; setGuard on the next
		// line is what makes it the guard.
		Constraint guard = rule(pay, "Guard", null, mixed, pay);
		pay.setGuard(guard);
		Constraint filter = rule(pay, "Filter", "PMP_ObjFilter", "$Context{a1} = 1", pay);
		// "pick all" does not start with SELECT.
		Constraint selector = rule(pay, "Selector", "PMP_ObjectSelector", "pick all", pay);

		IStatus result = m.validate();
		// The mixed text gives one finding on the transition itself and another on its guard, each
		// under its own constraint id.
		assertEquals("The event filter " + mixed + " of the transition Transition Pay is not valid: "
				+ "The expression mixes the old $Context form with braces and the new $Context form without braces.",
				failure(result, "fsm.TransitionEventFilterExpressionSyntax", pay));
		assertEquals("The body " + mixed + " of the guard Constraint Guard is empty or has a $Context macro that is not followed by a name in braces.",
				failure(result, "fsm.TransitionGuardConstraintBodySyntax", guard));
		assertEquals("The body $Context{a1} = 1 of the object filter Constraint Filter is empty or has a $Context macro that is not followed by a name in braces.",
				failure(result, "fsm.TransitionObjectFilterExpressionSyntax", filter));
		assertEquals("The body pick all of the object selector Constraint Selector does not start with SELECT.",
				failure(result, "fsm.ConstraintObjectSelectorSyntaxCheck", selector));
		assertEquals("The master object selector from payments of the state machine State Machine Payment does not start with SELECT.",
				failure(result, "fsm.FSMMasterObjectSelectorSyntaxCheck", fsm));
	}

	@Test
	public void configurationData() throws Exception {
		ProfileModel m = new ProfileModel("ConfigData");
		// An MQ channel with neither queue name nor queue manager gets two findings on the same
		// element, one per constraint.
		org.eclipse.uml2.uml.Class channel = apply((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Queue", UMLPackage.Literals.CLASS),
				"EPP_Channel", "ID", "1", "Transport", "MQ");
		// In "25:99:00" the hour 25 and the minute 99 are both out of range. The participant also
		// has no dependency on a service.
		org.eclipse.uml2.uml.Class participant = apply((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Branch", UMLPackage.Literals.CLASS),
				"EPP_ServiceParticipant", "ID", "2", "ObjID", "B1", "OpenTime", "25:99:00");
		org.eclipse.uml2.uml.Package category = apply((org.eclipse.uml2.uml.Package) m.model.createPackagedElement("Limits", UMLPackage.Literals.PACKAGE),
				"EPP_ValueCategory");
		// An unstereotyped class inside the value category; the finding targets this class, not
		// the package.
		org.eclipse.uml2.uml.Element stray = category.createPackagedElement("Stray", UMLPackage.Literals.CLASS);
		// The calendar is packaged directly in the model rather than under an involved party.
		org.eclipse.uml2.uml.Class calendar = apply((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Holidays", UMLPackage.Literals.CLASS),
				"EPP_SysCalendar");

		IStatus result = m.validate();
		assertEquals("The channel Class Queue has no queue name, which the MQ transport needs.",
				failure(result, "configdata.ChannelQueueName", channel));
		assertEquals("The channel Class Queue has no queue manager, which the MQ transport needs.",
				failure(result, "configdata.ChannelQueueManager", channel));
		assertEquals("The open time 25:99:00 of the service participant Class Branch is not a valid time.",
				failure(result, "configdata.ServiceParticipantOpenTime", participant));
		assertEquals("The service participant Class Branch depends on no service.",
				failure(result, "configdata.NoServiceReference", participant));
		assertEquals("The value category Package Limits holds elements that are not value keys.",
				failure(result, "configdata.InvalidValueKey", stray));
		assertEquals("The system calendar Class Holidays is not owned by an involved party.",
				failure(result, "configdata.Sys_CalendarPartyReference", calendar));
	}
}
