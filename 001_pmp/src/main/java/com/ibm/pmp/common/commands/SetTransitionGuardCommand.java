/*
 * Replaces the body text of a transition's guard with one new string, inside a transaction. The
 * change happens only when the transition, its guard and the guard's specification all exist and
 * the specification is an OpaqueExpression. In any other case nothing is changed and an OK result
 * is still returned. An exception raised while editing the bodies becomes an ExecutionException.
 */
package com.ibm.pmp.common.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.ValueSpecification;

public class SetTransitionGuardCommand extends AbstractTransactionalCommand
{
	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";//$NON-NLS-1$

	private Transition transition = null;
	private String transitionGuardConstraintBody = null;
	
	public SetTransitionGuardCommand(TransactionalEditingDomain domain, String commandLabel, Transition transition, String transitionGuardConstraintBody)
	{
		// The affected workspace files are derived from the transition being edited.
		super(domain, commandLabel, getWorkspaceFiles(transition));
		this.transition = transition;
		this.transitionGuardConstraintBody = transitionGuardConstraintBody;			
	}	
			
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException 
	{
		CommandResult result = CommandResult.newOKCommandResult();
		try {
			if( transition != null) {
				Constraint guardConstraint = transition.getGuard();
				if( guardConstraint != null) {
					ValueSpecification valueSpecification = guardConstraint.getSpecification();
					if( valueSpecification != null) {
						// Other kinds of value specification are left unchanged without an error.
						if( valueSpecification instanceof OpaqueExpression) {
							// Replace all existing bodies with the new one
							EList bodiesList = ((OpaqueExpression)valueSpecification).getBodies();
							// Clearing before adding leaves exactly one body; for example, bodies
							// ["a > 0", "b"] become just [transitionGuardConstraintBody].
							bodiesList.clear();
							bodiesList.add(transitionGuardConstraintBody);							
						}						
					}					
				}
			}						
		}
		catch( Exception e ) {
			throw new ExecutionException("Error attempting to set constraint guard body.");														
		}						
		// The result is OK both after a replacement and when a check above skipped the edit.
		return result;
	}
}
