/*
 * Stand-in for the modeling workbench's model server: the one editing domain and the model
 * file it opens, copied into a workspace project so that it has a real IResource; it marks a
 * workspace model changed by each committed change (a change that is rolled back leaves no mark)
 * and saves the changed ones.
 */
package stubs.host;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.WorkspaceEditingDomainFactory;
import org.eclipse.emf.workspace.impl.WorkspaceCommandStackImpl;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;

public class ModelHost {

	public static final String EDITING_DOMAIN_ID = "stubs.editingDomain";

	public static final String PROJECT = "models";

	/** the model file named on the command line */
	public static String modelPath;

	/** the one editing domain: the GMF runtime's shared MEditingDomain */
	public static TransactionalEditingDomain getEditingDomain() {
		return MEditingDomain.INSTANCE;
	}

	/** creates the shared MEditingDomain, a workspace editing domain on the platform's operation history */
	public static MEditingDomain createEditingDomain() {
		MEditingDomain domain = new MEditingDomain(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
				new WorkspaceCommandStackImpl(OperationHistoryFactory.getOperationHistory()));
		WorkspaceEditingDomainFactory.INSTANCE.mapResourceSet(domain);
		domain.setID(EDITING_DOMAIN_ID);
		TransactionalEditingDomain.Registry.INSTANCE.add(EDITING_DOMAIN_ID, domain);
		domain.addResourceSetListener(new ResourceSetListenerImpl() {
			public void resourceSetChanged(ResourceSetChangeEvent event) {
				// a read, or a change that live validation rolled back (its status is the error)
				Transaction transaction = event.getTransaction();
				if (transaction != null && (transaction.isReadOnly() || transaction.getStatus().matches(IStatus.ERROR))) {
					return;
				}
				for (Object each : event.getNotifications()) {
					Object notifier = ((Notification) each).getNotifier();
					Resource resource = notifier instanceof EObject ? ((EObject) notifier).eResource()
							: notifier instanceof Resource && ((Notification) each).getFeatureID(Resource.class) == Resource.RESOURCE__CONTENTS
									? (Resource) notifier : null;
					if (resource != null && resource.getURI().isPlatformResource()) {
						resource.setModified(true);
					}
				}
			}
		});
		return domain;
	}

	/** copies the model file into the workspace project (once) and loads it into the editing domain */
	public static Resource open(String path) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(PROJECT);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IFile file = project.getFile(new Path(path).lastSegment());
		if (!file.exists()) {
			try (InputStream in = new FileInputStream(path)) {
				file.create(in, true, null);
			}
		}
		return load(file);
	}

	/** loads a workspace model file into the editing domain */
	public static Resource load(IFile file) throws CoreException, InterruptedException {
		final URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		final Resource[] result = new Resource[1];
		getEditingDomain().runExclusive(() -> result[0] = getEditingDomain().getResourceSet().getResource(uri, true));
		return result[0];
	}

	/** writes the model files that changed back (Ctrl+S), in a read transaction so that the explorer sees them saved */
	public static void save() {
		try {
			getEditingDomain().runExclusive(() -> {
				for (Resource resource : getEditingDomain().getResourceSet().getResources()) {
					if (resource.isModified()) {
						try {
							resource.save(null);
						} catch (IOException e) {
							throw new IllegalStateException("cannot save " + resource.getURI(), e);
						}
					}
				}
			});
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
