/*
 * Checks a trigger on the modeler's editing domain using two recording commands. The first builds
 * a model holding a signal named "Ok_1" and a class; the second renames both to "order paid!".
 * Only the signal's name is expected to be rewritten, with the space and '!' each becoming '_'. A
 * single undo is expected to restore "Ok_1", which shows the correction ran inside the rename's
 * own transaction.
 */
package com.ibm.pmp.tests.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Signal;
import org.eclipse.uml2.uml.UMLFactory;
import org.junit.jupiter.api.Test;

import com.ibm.xtools.modeler.ui.UMLModeler;

/** The trigger listener that 002's plugin.xml puts on the modeler's editing domain. */
public class SignalNameTest {

	@Test
	public void renamedSignalIsCorrectedInTheSameTransaction() {
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		final Model model = UMLFactory.eINSTANCE.createModel();
		final Signal signal = UMLFactory.eINSTANCE.createSignal();
		final org.eclipse.uml2.uml.Class type = UMLFactory.eINSTANCE.createClass();
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				// The model must be in a resource of the domain's resource set for the domain to
				// track its changes.
				domain.getResourceSet().createResource(URI.createURI("temp:/signals.uml")).getContents().add(model);
				model.getPackagedElements().add(signal);
				model.getPackagedElements().add(type);
				signal.setName("Ok_1");
			}
		});
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				signal.setName("order paid!");
				type.setName("order paid!");
			}
		});
		assertEquals("order_paid_", signal.getName());
		assertEquals("order paid!", type.getName(), "only signals are corrected");

		domain.getCommandStack().undo();
		assertEquals("Ok_1", signal.getName(), "the correction is undone with the rename");
	}
}
