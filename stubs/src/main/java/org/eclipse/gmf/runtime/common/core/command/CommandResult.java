/*
 * Stand-in for the GMF runtime's command result: a status and the value a command returned.
 */
package org.eclipse.gmf.runtime.common.core.command;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class CommandResult {

	/**
	 * Error and warning statuses made here carry the plug-in id "stubs", whereas GMF's
	 * CommandResult gives them its common core plug-in's id.
	 */
	private static final String PLUGIN_ID = "stubs";

	private final IStatus status;

	private final Object returnValue;

	public CommandResult(IStatus status) {
		this(status, null);
	}

	public CommandResult(IStatus status, Object returnValue) {
		this.status = status;
		this.returnValue = returnValue;
	}

	public IStatus getStatus() {
		return status;
	}

	public Object getReturnValue() {
		return returnValue;
	}

	public static CommandResult newOKCommandResult() {
		return new CommandResult(Status.OK_STATUS);
	}

	public static CommandResult newOKCommandResult(Object returnValue) {
		return new CommandResult(Status.OK_STATUS, returnValue);
	}

	public static CommandResult newErrorCommandResult(String message) {
		return new CommandResult(new Status(IStatus.ERROR, PLUGIN_ID, message));
	}

	public static CommandResult newWarningCommandResult(String message, Object returnValue) {
		return new CommandResult(new Status(IStatus.WARNING, PLUGIN_ID, message), returnValue);
	}

	public String toString() {
		return "CommandResult[" + status + ", " + returnValue + "]";
	}
}
