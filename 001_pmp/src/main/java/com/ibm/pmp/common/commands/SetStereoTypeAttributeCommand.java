/*
 * Sets one attribute of a stereotype already applied to a UML class, as an undoable step run
 * inside the editing domain's transaction. Either constructor can be used. One takes the class
 * directly. The other takes an earlier command and reads the class from that command's result when
 * this command executes. The chained form therefore needs the earlier command to have run first,
 * or there is no class to read. Any failure while looking up the stereotype or setting the value
 * is reported as an ExecutionException.
 */
package com.ibm.pmp.common.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Stereotype;

public class SetStereoTypeAttributeCommand extends AbstractTransactionalCommand
{
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$

	private static String commandLabel = "Set Stereotype Attribute ommand";
	private Class currentObject = null;
	private String qualifiedStereotypeName;
	private String attributeName = null;
	private String attributeValue = null;
	
	/**
	 * Earlier command whose result value must be a Class; it is consulted only when currentObject
	 * is null.
	 */
	private ICommand theFirstCmd;
	
	/**
	 * Chaining constructor: the class does not exist yet, so no affected workspace files are
	 * passed and currentObject stays null, which selects the chained branch at execution.
	 */
	public SetStereoTypeAttributeCommand(TransactionalEditingDomain domain, ICommand rcmd, String qualifiedStereotypeName, String attributeName, String attributeValue)
	{
		super(domain, commandLabel, null);
		theFirstCmd = rcmd;
		this.qualifiedStereotypeName = qualifiedStereotypeName;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;			
	}

	/**
	 * Direct constructor: the affected workspace files are taken from the given class, and the
	 * non-null currentObject selects the direct branch at execution.
	 */
	public SetStereoTypeAttributeCommand(TransactionalEditingDomain domain, Class eObject, String qualifiedStereotypeName, String attributeName, String attributeValue)
	{
		super(domain, commandLabel, getWorkspaceFiles(eObject));
		currentObject = eObject;
		this.qualifiedStereotypeName = qualifiedStereotypeName;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;	
	}
	
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException 
	{
		CommandResult result = CommandResult.newOKCommandResult();
		try {
			Stereotype thisStereoType = null;
			if(currentObject == null){
				// The class is the result of the preceding command
				Class classObject = (Class) theFirstCmd.getCommandResult().getReturnValue();
				// The stereotype is looked up by its qualified name among those applied to the
				// class, and setValue then writes the named attribute on that application.
				thisStereoType = classObject.getAppliedStereotype(qualifiedStereotypeName);
				classObject.setValue(thisStereoType, attributeName, attributeValue);
			}else {
				thisStereoType = currentObject.getAppliedStereotype(qualifiedStereotypeName);
				currentObject.setValue(thisStereoType, attributeName, attributeValue);	
			}		
		}catch (Exception e) {
			throw new ExecutionException("Error attempting to change name.");	
		}				
		// Reached only if no exception was thrown, so the result is always OK here.
		return result;
	}	

}
