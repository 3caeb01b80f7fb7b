/*
 * Applies a UML stereotype, looked up by its qualified name, to one model element inside a
 * transactional command. The target is either passed in directly or taken from the return value of
 * an earlier command. In the second case that command must already have executed and returned a
 * UML Class. Any failure while resolving or applying the stereotype is rethrown as an
 * ExecutionException.
 */
package com.ibm.pmp.common.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

public class ApplyStereoTypeCommand extends AbstractTransactionalCommand {


	private static String commandLabel = "Set Stereotype Attribute ommand";
	private Element currentObject = null;
	
	/** The stereotype name to apply to the element */
	private String qualifiedStereotypeName;
	
	private ICommand theFirstCmd;
	
	/**
	 * Use this form when the target element does not exist yet. The element is read from
	 * theFirstCommand's result only when this command executes, so both commands can be built up
	 * front and run in order. No affected files are passed to the superclass.
	 */
	public ApplyStereoTypeCommand(TransactionalEditingDomain editingDomain, ICommand theFirstCommand, String stereoTypeName){
		super(editingDomain, commandLabel, null);
		theFirstCmd = theFirstCommand;
		qualifiedStereotypeName = stereoTypeName;
	}
	
	
	public ApplyStereoTypeCommand(TransactionalEditingDomain editingDomain, Element objectToApplyTo, String stereoTypeName){
		// The affected workspace files are derived from the target element, because it is already
		// known at construction time.
		super(editingDomain, commandLabel, getWorkspaceFiles(objectToApplyTo));
		currentObject = objectToApplyTo;
		qualifiedStereotypeName = stereoTypeName;
	}

	/** {@inheritDoc} */
	@Override
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		CommandResult result = CommandResult.newOKCommandResult();
		try {
			
			//Apply requested stereotype
			if(currentObject == null){
				// The cast requires the earlier command's return value to be a UML Class. A
				// different type, or a command that has not run, raises an exception that the
				// catch below turns into an ExecutionException.
				org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class)theFirstCmd.getCommandResult().getReturnValue();
				
				Stereotype stereoType = classObject.getApplicableStereotype(qualifiedStereotypeName);
				classObject.applyStereotype(stereoType);
			}
			else{
					Stereotype stereoType = currentObject.getApplicableStereotype(qualifiedStereotypeName);
					currentObject.applyStereotype(stereoType);
				}
			
			
	} catch (Exception e) {
		throw new ExecutionException("Error attempting to apply Stereotype.");
	}
	return result;
	}
}
