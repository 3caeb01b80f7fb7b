/*
 * Stand-in for the GMF runtime's command interface: an undoable operation that keeps the
 * result (status and return value) of its last execution.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.commands.operations.IUndoableOperation;

public interface ICommand extends IUndoableOperation {

	/** the result of the last execution, or null before it ran */
	CommandResult getCommandResult();
}
