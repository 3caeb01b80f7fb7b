/*
 * Stand-in for the modeling workbench's stereotype command: applies and unapplies stereotypes
 * of one element in a write transaction of its editing domain.
 */
package com.ibm.xtools.modeler.ui.internal.commands;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ModifyAppliedStereotypesListCommand extends AbstractTransactionalCommand {

	private final Element element;

	private final List toApply;

	private final List toUnapply;

	public ModifyAppliedStereotypesListCommand(String label, Element element, List toApply, List toUnapply) {
		super(TransactionUtil.getEditingDomain(element), label, getWorkspaceFiles(element));
		this.element = element;
		this.toApply = toApply;
		this.toUnapply = toUnapply;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		for (Iterator i = toUnapply.iterator(); i.hasNext();) {
			element.unapplyStereotype((Stereotype) i.next());
		}
		for (Iterator i = toApply.iterator(); i.hasNext();) {
			element.applyStereotype((Stereotype) i.next());
		}
		return CommandResult.newOKCommandResult(element);
	}
}
