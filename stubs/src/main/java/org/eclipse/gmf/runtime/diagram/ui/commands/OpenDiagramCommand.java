/*
 * Stand-in for the GMF runtime's open-diagram command: opens the diagram in the host's diagram
 * editor in the active workbench page.
 */
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

import stubs.host.DiagramEditor;

public class OpenDiagramCommand extends AbstractOperation implements ICommand {

	private final Diagram diagram;

	private CommandResult commandResult;

	public OpenDiagramCommand(Diagram diagram) {
		super("Open Diagram");
		this.diagram = diagram;
	}

	public IStatus execute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null || window.getActivePage() == null) {
			commandResult = CommandResult.newErrorCommandResult("No workbench page to open the diagram in.");
		} else {
			try {
				commandResult = CommandResult.newOKCommandResult(
						window.getActivePage().openEditor(new DiagramEditor.Input(diagram), DiagramEditor.ID));
			} catch (PartInitException e) {
				throw new ExecutionException("Cannot open the diagram.", e);
			}
		}
		return commandResult.getStatus();
	}

	public boolean canUndo() {
		return false;
	}

	public IStatus undo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		throw new ExecutionException("Opening a diagram cannot be undone.");
	}

	public IStatus redo(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		return execute(monitor, info);
	}

	public CommandResult getCommandResult() {
		return commandResult;
	}
}
