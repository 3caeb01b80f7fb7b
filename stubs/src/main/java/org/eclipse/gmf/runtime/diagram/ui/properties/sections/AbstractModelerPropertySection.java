/*
 * Stand-in for the GMF runtime's modeler property section: a tabbed-properties section on the
 * model elements (EObjects) of the selection, whose changes run as transactional commands on
 * the editing domain through the operation history (undoable), and which is refreshed on the UI
 * thread after each model change while it is showing.
 */
package org.eclipse.gmf.runtime.diagram.ui.properties.sections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;

import stubs.host.ModelHost;

public abstract class AbstractModelerPropertySection extends AbstractPropertySection {

	private static final Logger logger = Logger.getLogger(AbstractModelerPropertySection.class.getName());

	private List<EObject> eObjectList = new ArrayList<EObject>();

	private boolean disposed;

	private final ResourceSetListener modelListener = new ResourceSetListenerImpl() {
		public void resourceSetChanged(ResourceSetChangeEvent event) {
			for (Iterator i = event.getNotifications().iterator(); i.hasNext();) {
				Notification notification = (Notification) i.next();
				if (notification.getNotifier() instanceof EObject) {
					// one update per transaction
					update(notification, (EObject) notification.getNotifier());
					return;
				}
			}
		}
	};

	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		eObjectList = new ArrayList<EObject>();
		if (selection instanceof IStructuredSelection) {
			for (Iterator i = ((IStructuredSelection) selection).iterator(); i.hasNext();) {
				EObject eObject = Adapters.adapt(i.next(), EObject.class);
				if (eObject != null) {
					eObjectList.add(eObject);
				}
			}
		}
	}

	/** the first selected model element, or null */
	public EObject getEObject() {
		return eObjectList.isEmpty() ? null : eObjectList.get(0);
	}

	public List getEObjectList() {
		return eObjectList;
	}

	protected TransactionalEditingDomain getEditingDomain() {
		TransactionalEditingDomain domain = getEObject() == null ? null : TransactionUtil.getEditingDomain(getEObject());
		return domain != null ? domain : ModelHost.getEditingDomain();
	}

	/** a transactional command that runs the runnable (which changes the element) */
	protected ICommand createCommand(String name, EObject element, final Runnable runnable) {
		TransactionalEditingDomain domain = TransactionUtil.getEditingDomain(element);
		return new AbstractTransactionalCommand(domain != null ? domain : getEditingDomain(), name,
				AbstractTransactionalCommand.getWorkspaceFiles(element)) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				runnable.run();
				return CommandResult.newOKCommandResult();
			}
		};
	}

	/** runs the commands as one undoable command through the operation history */
	protected CommandResult executeAsCompositeCommand(String name, List commands) {
		CompositeTransactionalCommand composite = new CompositeTransactionalCommand(getEditingDomain(), name);
		for (Iterator i = commands.iterator(); i.hasNext();) {
			composite.add((ICommand) i.next());
		}
		IWorkspaceCommandStack stack = (IWorkspaceCommandStack) getEditingDomain().getCommandStack();
		composite.addContext(stack.getDefaultUndoContext());
		try {
			stack.getOperationHistory().execute(composite, null, null);
		} catch (ExecutionException e) {
			logger.log(Level.SEVERE, "Cannot execute " + name, e);
			return CommandResult.newErrorCommandResult(e.getMessage());
		}
		return composite.getCommandResult();
	}

	/** the width of the widest label, at least the standard label width */
	protected int getStandardLabelWidth(Composite parent, String[] labels) {
		int width = STANDARD_LABEL_WIDTH;
		GC gc = new GC(parent);
		for (String label : labels) {
			width = Math.max(width, gc.textExtent(label).x + ITabbedPropertyConstants.HSPACE);
		}
		gc.dispose();
		return width;
	}

	/** called after a model change while the section is showing; refreshes it on the UI thread */
	public void update(Notification notification, EObject element) {
		postUpdateRequest(new Runnable() {
			public void run() {
				if (!isDisposed()) {
					refresh();
				}
			}
		});
	}

	protected void postUpdateRequest(Runnable runnable) {
		Display.getDefault().asyncExec(runnable);
	}

	/** whether the changed element is no longer in a model */
	protected boolean isNotifierDeleted(Notification notification) {
		return notification.getNotifier() instanceof EObject && ((EObject) notification.getNotifier()).eResource() == null;
	}

	protected boolean isDisposed() {
		return disposed;
	}

	public void aboutToBeShown() {
		super.aboutToBeShown();
		getEditingDomain().addResourceSetListener(modelListener);
	}

	public void aboutToBeHidden() {
		super.aboutToBeHidden();
		getEditingDomain().removeResourceSetListener(modelListener);
	}

	public void dispose() {
		getEditingDomain().removeResourceSetListener(modelListener);
		disposed = true;
		super.dispose();
	}
}
