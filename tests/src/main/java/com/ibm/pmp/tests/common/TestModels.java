package com.ibm.pmp.tests.common;

import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.uml2.common.util.UML2Util;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;

import com.ibm.xtools.modeler.ui.UMLModeler;

import stubs.host.ModelHost;

/** Models in the host's editing domain, as a user of the host makes them. */
public class TestModels {

	public static final String PROFILE_URI = "pathmap://PMP_PROFILES/PMPFSMProfile.profile.uml";

	/** a new model file in the workspace project, with the PMP FSM Profile applied when asked */
	public static Model create(final String name, final boolean withProfile) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(ModelHost.PROJECT);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		final URI uri = URI.createPlatformResourceURI("/" + ModelHost.PROJECT + "/" + name + ".uml", true);
		final Model[] model = new Model[1];
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				Resource resource = domain.getResourceSet().createResource(uri);
				model[0] = UMLFactory.eINSTANCE.createModel();
				model[0].setName(name);
				resource.getContents().add(model[0]);
				if (withProfile) {
					model[0].applyProfile((Profile) UML2Util.load(domain.getResourceSet(), URI.createURI(PROFILE_URI),
							UMLPackage.Literals.PROFILE));
				}
			}
		});
		model[0].eResource().save(null);
		return model[0];
	}

	/** runs a command through the operation history, as the host does, and gives its result */
	public static Object execute(ICommand command) throws Exception {
		OperationHistoryFactory.getOperationHistory().execute(command, null, (IAdaptable) null);
		return command.getCommandResult().getReturnValue();
	}

	/** runs model changes in one write transaction on the host's editing domain */
	public static void change(final Runnable change) {
		TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				change.run();
			}
		});
	}
}
