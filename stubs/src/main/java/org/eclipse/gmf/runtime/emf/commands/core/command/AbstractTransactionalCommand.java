/*
 * Stand-in for the GMF runtime's transactional command: an EMF Workspace operation that runs
 * doExecuteWithResult in a write transaction on the editing domain (undone and redone from the
 * transaction's recorded changes) and keeps its CommandResult.
 */
package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

public abstract class AbstractTransactionalCommand extends AbstractEMFOperation implements ICommand {

	private CommandResult commandResult;

	/**
	 * affectedFiles: the workspace files the command changes (see getWorkspaceFiles); the host's
	 * model files are all writable, so they are not checked out or validated here.
	 */
	public AbstractTransactionalCommand(TransactionalEditingDomain domain, String label, List affectedFiles) {
		super(domain, label);
	}

	/** the workspace file that holds the element, as a list (empty when it has none) */
	public static List getWorkspaceFiles(EObject eObject) {
		List<IFile> result = new ArrayList<IFile>();
		if (eObject != null && eObject.eResource() != null) {
			IFile file = WorkspaceSynchronizer.getFile(eObject.eResource());
			if (file != null) {
				result.add(file);
			}
		}
		return result;
	}

	protected abstract CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException;

	protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		commandResult = doExecuteWithResult(monitor, info);
		return commandResult == null ? Status.OK_STATUS : commandResult.getStatus();
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}
}
