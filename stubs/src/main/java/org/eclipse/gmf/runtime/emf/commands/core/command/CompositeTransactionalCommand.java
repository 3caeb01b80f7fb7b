/*
 * Stand-in for the GMF runtime's transactional composite: an EMF Workspace composite operation
 * whose children run in one write transaction on the editing domain, undone as one.
 */
package org.eclipse.gmf.runtime.emf.commands.core.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

public class CompositeTransactionalCommand extends CompositeEMFOperation implements ICommand {

	public CompositeTransactionalCommand(TransactionalEditingDomain domain, String label) {
		super(domain, label);
	}

	/** the worst status and the return values of the children that ran, in order */
	public CommandResult getCommandResult() {
		List<Object> values = new ArrayList<Object>();
		IStatus status = Status.OK_STATUS;
		for (Iterator i = iterator(); i.hasNext();) {
			Object child = i.next();
			if (child instanceof ICommand && ((ICommand) child).getCommandResult() != null) {
				CommandResult result = ((ICommand) child).getCommandResult();
				values.add(result.getReturnValue());
				if (result.getStatus().getSeverity() > status.getSeverity()) {
					status = result.getStatus();
				}
			}
		}
		return new CommandResult(status, values);
	}
}
