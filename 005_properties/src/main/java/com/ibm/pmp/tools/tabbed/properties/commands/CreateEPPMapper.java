package com.ibm.pmp.tools.tabbed.properties.commands;

import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.swt.widgets.Display;

/**
 * Transactional command that creates a UML Class in the container of the selected object and asks
 * for the EPP_Mapper stereotype through a parameter on the create request.
 */
public class CreateEPPMapper extends AbstractTransactionalCommand {

	// command label
	private static String commandLabel = "Create EPPMapper";

	// the current selected object
	private EObject currentObject = null;

	// the create class request
	private CreateElementRequest request = null;

	// get request
	public CreateElementRequest getRequest() {
		return request;
	}

	// set the create request
	public void setRequest(CreateElementRequest request) {
		this.request = request;
	}

	// constructor initial the command
	public CreateEPPMapper(TransactionalEditingDomain domain, EObject eObject) {
		super(domain, commandLabel, getWorkspaceFiles(eObject));
		// Must be set before the create request is built, because the request's container is taken
		// from this object.
		currentObject = eObject;
		// get the create request
		request = getCreateElementRequest();
		// set the parameter
		if (request != null)
			request.setParameter("stereotype","PMP FSM Profile::EPP_Mapper");
	}

	/**
	 * Returns an error result unless a request exists, an element type is found for its context
	 * and the create command can execute.
	 */
	protected CommandResult doExecuteWithResult(
			IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		boolean performedOperation = false;
		// create the initial result
		CommandResult cmdRes = CommandResult.newOKCommandResult();
		// if request is null do nothing
		if (request != null) {
			IElementType contextType = ElementTypeRegistry.getInstance()
			        .getElementType(request.getEditHelperContext());
			// verify not null
			if (contextType != null) {
				ICommand createCommand = contextType.getEditCommand(request);
				// if command can execute then performe operation and update command result
				if (createCommand != null && createCommand.canExecute()) {
				    createCommand.execute(monitor, info);
				    // The inner command's result replaces the default OK result, so its status and
				    // value reach the caller.
				    cmdRes = createCommand.getCommandResult();
					performedOperation = true;
				}
			}
		}
		// if not perform operation means failed
		if (!performedOperation) {	
			return CommandResult.newErrorCommandResult("Command cannot be applied to selection.\nPlease retry after selecting a Class.");
		}		
		return cmdRes;
	}

	/**
	 * get create class request
	 * @return create class request
	 */
    protected CreateElementRequest getCreateElementRequest(){
        IElementType elementType = getElementType();
        if(elementType != null)
        	return new CreateElementRequest(getSelectedElement(), elementType);
        return null;
    }

    /**
     * get current selected UML element
     * @return EOBject current selected
     */
    private EObject getSelectedElement(){
        // The new class goes beside the selection, in its container; a root object has no
        // container.
        return currentObject.eContainer();
    }

    /**
     * get element type to create
     * @return IElementType
     */
    protected IElementType getElementType(){
        // When no type is registered under this id, no create request is built.
        IElementType type =ElementTypeRegistry.getInstance().getType(
			"CLASS");
        return type;
    }

	protected void selectNewElement(final EObject newElement) {
		// Runs later on the UI thread, so this may be called from another thread or while the
		// command's transaction is still open.
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				List<Object> list = new ArrayList<Object>();
				list.add(newElement);
				UMLNavigatorUtil.navigateToModelerNavigator(list);
			}

		});
	}

}
