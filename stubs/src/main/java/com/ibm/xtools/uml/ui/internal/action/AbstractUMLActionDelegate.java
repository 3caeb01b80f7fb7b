/*
 * Stand-in for the modeling workbench's UML action delegate: a model action delegate on the
 * modeler's editing domain that keeps the status of its last operation and, when an operation
 * returns a new model element, hands it to selectNewElement.
 */
package com.ibm.xtools.uml.ui.internal.action;

import java.util.Collections;

import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.ui.action.AbstractModelActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;

import stubs.host.ModelExplorerView;

public abstract class AbstractUMLActionDelegate extends AbstractModelActionDelegate {

	private IStatus status = Status.OK_STATUS;

	protected TransactionalEditingDomain getEditingDomain() {
		return UMLModeler.getEditingDomain();
	}

	/** the label of the action, as shown in the menu */
	protected String getLabel() {
		return getAction().getText();
	}

	/** the status of the last operation run by execute */
	protected IStatus getStatus() {
		return status;
	}

	protected IStatus execute(IUndoableOperation operation, IProgressMonitor progressMonitor, IAdaptable info) {
		status = super.execute(operation, progressMonitor, info);
		if (status.isOK() && operation instanceof ICommand && ((ICommand) operation).getCommandResult() != null
				&& ((ICommand) operation).getCommandResult().getReturnValue() instanceof EObject) {
			selectNewElement((EObject) ((ICommand) operation).getCommandResult().getReturnValue());
		}
		return status;
	}

	/** selects the new element in the model explorer when the action was run from there */
	protected void selectNewElement(EObject newElement) {
		IWorkbenchPart part = getWorkbenchPart();
		if (part instanceof ModelExplorerView) {
			UMLNavigatorUtil.navigateToModelerNavigator(Collections.singletonList(newElement));
		}
	}
}
