/*
 * Stand-in for the GMF runtime's diagram command stack: a GEF command runs as one operation on
 * the workbench's operation history, in a write transaction of the editing domain, undone and
 * redone from the transaction's recorded changes; listeners hear of each execution.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;

public class DiagramCommandStack extends CommandStack {

	private final TransactionalEditingDomain editingDomain;

	public DiagramCommandStack(TransactionalEditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}

	public void execute(final Command command) {
		if (command == null || !command.canExecute()) {
			return;
		}
		AbstractTransactionalCommand operation = new AbstractTransactionalCommand(editingDomain, command.getLabel(), null) {
			protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
				command.execute();
				return CommandResult.newOKCommandResult();
			}
		};
		if (editingDomain.getCommandStack() instanceof IWorkspaceCommandStack) {
			operation.addContext(((IWorkspaceCommandStack) editingDomain.getCommandStack()).getDefaultUndoContext());
		}
		try {
			OperationHistoryFactory.getOperationHistory().execute(operation, new NullProgressMonitor(), null);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		} finally {
			notifyListeners();
		}
	}
}
