/*
 * Stand-in for the GMF runtime's model action delegate: an object action delegate that, when
 * run, reads the selection of the part it was contributed to and runs doRun as one operation on
 * the workbench's operation history, in a write transaction of the editing domain (undoable with
 * the domain's changes). The operations doRun runs through execute become part of it.
 */
package org.eclipse.gmf.runtime.emf.ui.action;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public abstract class AbstractModelActionDelegate implements IObjectActionDelegate {

	private IAction action;

	private IWorkbenchPart workbenchPart;

	/** true while the action's own operation runs */
	private boolean running;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.action = action;
		this.workbenchPart = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.action = action;
	}

	public void run(IAction action) {
		this.action = action;
		IStatus status = execute(new AbstractEMFOperation(getEditingDomain(), action.getText()) {
			protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) {
				running = true;
				try {
					doRun(monitor);
				} finally {
					running = false;
				}
				return Status.OK_STATUS;
			}
		}, new NullProgressMonitor(), null);
		if (!status.isOK()) {
			Platform.getLog(AbstractModelActionDelegate.class).log(status);
		}
	}

	protected abstract void doRun(IProgressMonitor progressMonitor);

	/** the editing domain whose changes the operations make */
	protected abstract TransactionalEditingDomain getEditingDomain();

	protected IAction getAction() {
		return action;
	}

	protected IWorkbenchPart getWorkbenchPart() {
		return workbenchPart;
	}

	/** the current selection of the part the action was run from */
	protected IStructuredSelection getStructuredSelection() {
		ISelection selection = workbenchPart == null || workbenchPart.getSite().getSelectionProvider() == null ? null
				: workbenchPart.getSite().getSelectionProvider().getSelection();
		return selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
	}

	/**
	 * runs the operation: inside the action's operation as a part of it, else on the operation
	 * history; an execution failure comes back as an error status
	 */
	protected IStatus execute(IUndoableOperation operation, IProgressMonitor progressMonitor, IAdaptable info) {
		try {
			if (running) {
				return operation.execute(progressMonitor, info);
			}
			if (getEditingDomain().getCommandStack() instanceof IWorkspaceCommandStack) {
				operation.addContext(((IWorkspaceCommandStack) getEditingDomain().getCommandStack()).getDefaultUndoContext());
			}
			return OperationHistoryFactory.getOperationHistory().execute(operation, progressMonitor, info);
		} catch (ExecutionException e) {
			return new Status(IStatus.ERROR, "stubs", e.getLocalizedMessage(), e); //$NON-NLS-1$
		}
	}
}
