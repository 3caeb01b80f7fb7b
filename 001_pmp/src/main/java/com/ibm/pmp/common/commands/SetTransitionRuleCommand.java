/*
 * Removes the guard constraint from a transition inside a transaction. A transition that has no
 * guard is left unchanged and still yields an OK result. A null transition makes the getGuard call
 * throw, which is reported as an ExecutionException.
 */
package com.ibm.pmp.common.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Transition;

public class SetTransitionRuleCommand extends AbstractTransactionalCommand
{
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$

	private Transition transition = null;
	
	public SetTransitionRuleCommand(TransactionalEditingDomain domain, String commandLabel, Transition transition)
	{
		super(domain, commandLabel, getWorkspaceFiles(transition));
		this.transition = transition;			
	}	
			
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException 
	{
		CommandResult result = CommandResult.newOKCommandResult();
		try {
			// Removes the guard from the transition
			Constraint guardConstraint = transition.getGuard();
			// The guard is cleared only when one is set, so running the command on an unguarded
			// transition changes nothing.
			if( guardConstraint != null) {
				transition.setGuard(null);
			}									
		}
		catch( Exception e ) {
			throw new ExecutionException("Error attempting to set constraint rule.");														
		}						
		return result;
	}
}
