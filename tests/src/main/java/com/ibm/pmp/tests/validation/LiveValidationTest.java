/*
 * Each test builds a model and commits it with built(), so the setup runs without live validation.
 * It then makes one edit through edit, which runs the change in a write transaction and returns
 * the status of the commit or of the rollback. The test checks the severity, finds the message
 * under a "live." constraint id and reads the model to see whether the edit survived: warnings
 * keep it and errors undo it.
 */
package com.ibm.pmp.tests.validation;

import static com.ibm.pmp.tests.validation.ProfileModel.*;
import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.jupiter.api.Test;

/**
 * Live validation of edits made in write transactions on the host's editing domain. A
 * warning is reported and the edit kept; an error rolls the edit back. Stereotype and
 * stereotype-property changes reach their constraints through the custom events.
 */
public class LiveValidationTest {

	/**
	 * The qualified name appears in an expected message and is also used to look up the applied
	 * stereotype after a rollback.
	 */
	private static final String EXPECTED_CONTEXT = "PMP FSM Profile::PMP_ExpectedContext";

	@Test
	public void renamingATransitionAwayFromItsEventIsReportedAndKept() throws Exception {
		ProfileModel m = new ProfileModel("LiveRename");
		m.event("Start");
		StateMachine fsm = m.fsm("Order", "select id from orders");
		Transition start = transition("Start", state(fsm, "Open"), state(fsm, "Closed"), null);
		// Commits the building transaction, which ran without validation, so only the rename below
		// is validated live.
		m.built();

		// After the rename, no event is named "Stop".
		IStatus status = edit(() -> start.setName("Stop"));
		assertEquals(IStatus.WARNING, status.getSeverity());
		assertEquals("The transition Transition Stop names no event of the model.",
				failure(status, "live.TransitionReferencetoEvent", start));
		// A warning does not undo the edit, so the new name stays.
		assertEquals("Stop", start.getName());
	}

	@Test
	public void secondAggregatableContextOfAnEventIsRolledBack() throws Exception {
		ProfileModel m = new ProfileModel("LiveFlags");
		Signal pay = m.event("Pay");
		Property amount = apply(pay.createOwnedAttribute("amount", null), "PMP_ExpectedContext");
		Property currency = apply(pay.createOwnedAttribute("currency", null), "PMP_ExpectedContext");
		m.built();

		// Setting the flag on one context alone passes; setting it on the second makes two and
		// fails.
		assertTrue(edit(() -> apply(amount, "PMP_ExpectedContext", "AggregatableFlag", Boolean.TRUE)).isOK());
		IStatus status = edit(() -> apply(currency, "PMP_ExpectedContext", "AggregatableFlag", Boolean.TRUE));
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals("The event Signal Pay has more than one " + EXPECTED_CONTEXT + " with the aggregatable flag set.",
				failure(status, "live.AggregatableFlagSetOnce", currency));
		// After the rollback the test expects the flag to read Boolean.FALSE.
		assertEquals(Boolean.FALSE, currency.getValue(currency.getAppliedStereotype(EXPECTED_CONTEXT), "AggregatableFlag"));
	}

	@Test
	public void expectedContextOutsideAnEventIsRolledBack() throws Exception {
		ProfileModel m = new ProfileModel("LiveContext");
		Property total = ((org.eclipse.uml2.uml.Class) m.model.createPackagedElement("Order", UMLPackage.Literals.CLASS))
				.createOwnedAttribute("total", null);
		m.built();

		IStatus status = edit(() -> apply(total, "PMP_ExpectedContext"));
		assertEquals(IStatus.ERROR, status.getSeverity());
		assertEquals("The expected context Property total is not owned by an event.",
				failure(status, "live.PropertyExpectedContextToEvent", total));
		// The rollback removes the stereotype application itself.
		assertNull(total.getAppliedStereotype(EXPECTED_CONTEXT));
	}
}
