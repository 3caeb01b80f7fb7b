/*
 * Wraps one rename of a model element in a GMF transactional command, so the change runs inside a
 * write transaction on the given editing domain and joins the undoable command history. The
 * constructor only records the element and the new name. The name is applied when
 * doExecuteWithResult runs, through EMFCoreUtil, and any failure surfaces as an
 * ExecutionException.
 */
package com.ibm.pmp.diagrameditor.extension.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;

public class SetElementNameCommand extends AbstractTransactionalCommand
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static String commandLabel = "Set Name command";
	private EObject currentObject = null;
	private String newName = null;
	
	public SetElementNameCommand(TransactionalEditingDomain domain, EObject eObject, String newName)
	{
		// getWorkspaceFiles derives the affected files from the element itself, so the command
		// declares which workspace files its change touches.
		super(domain, commandLabel, getWorkspaceFiles(eObject));
		
		currentObject = eObject;
		this.newName = newName;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException
	{
		CommandResult result = CommandResult.newOKCommandResult();

		// Any exception from setName, checked or unchecked, becomes one ExecutionException with a
		// fixed message. The OK result built above is returned only when the rename finishes
		// normally.
		try 
		{
			EMFCoreUtil.setName(currentObject, newName);
		}
		catch(Exception e)
		{
			throw new ExecutionException("Error attempting to change name.");
		}
		
		return result;
	}
}
