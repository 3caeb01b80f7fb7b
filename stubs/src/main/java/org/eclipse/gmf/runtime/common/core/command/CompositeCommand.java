/*
 * Stand-in for the GMF runtime's plain composite command: runs its operations in order, undoes
 * them in reverse order.
 */
package org.eclipse.gmf.runtime.common.core.command;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CompositeCommand extends AbstractOperation implements ICommand {

	private final List<IUndoableOperation> children = new ArrayList<IUndoableOperation>();

	private CommandResult commandResult;

	public CompositeCommand(String label) {
		super(label);
	}

	public void add(IUndoableOperation operation) {
		children.add(operation);
	}

	/** adds the operation as the last child; returns this composite */
	public ICommand compose(IUndoableOperation operation) {
		add(operation);
		return this;
	}

	public boolean canExecute() {
		for (IUndoableOperation child : children) {
			if (!child.canExecute()) {
				return false;
			}
		}
		return true;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		List<Object> values = new ArrayList<Object>();
		IStatus status = Status.OK_STATUS;
		for (IUndoableOperation child : children) {
			status = child.execute(monitor, info);
			if (child instanceof ICommand && ((ICommand) child).getCommandResult() != null) {
				values.add(((ICommand) child).getCommandResult().getReturnValue());
			}
			if (status.getSeverity() >= IStatus.ERROR) {
				break;
			}
		}
		commandResult = new CommandResult(status, values);
		return status;
	}

	/**
	 * Undo and redo here ignore the statuses their children return and always report OK, whereas
	 * GMF's CompositeCommand aggregates the children's statuses into what it returns.
	 */
	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (int i = children.size() - 1; i >= 0; i--) {
			children.get(i).undo(monitor, info);
		}
		return Status.OK_STATUS;
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (IUndoableOperation child : children) {
			child.redo(monitor, info);
		}
		return Status.OK_STATUS;
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}
}
