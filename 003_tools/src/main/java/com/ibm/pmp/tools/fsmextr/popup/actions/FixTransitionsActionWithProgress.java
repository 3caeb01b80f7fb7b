/*
 * Undoable bulk edit of the UML models in the modeler's current selection. For each selected
 * Model, run scans every transition and queues a SetTransitionKindCommand that sets the kind to
 * external on each local transition leaving a pseudostate or a non-composite state. It also queues
 * a move of each constraint on the transition into the transition itself when no transition
 * already contains it. All queued commands go into one CompositeEMFOperation that the workspace
 * operation history executes, so a single undo reverts the whole batch. Progress counts one unit
 * per scanned transition plus the same number for the commit, and cancelling during the scan drops
 * the batch before anything is executed.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.fsmextr.commands.SetTransitionKindCommand;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.ModelUtil;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementFactory;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.DefaultOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;

public class FixTransitionsActionWithProgress implements IRunnableWithProgress {

	private static final String copyright =
		"Licensed materials - Property of Example Vendor  " +
		"5655-FIN 5724-D96  " + 
		"(C) Copyright Example Vendor 2005,2011  " + 
		"All Rights Reserved. " + 
		"US Government Users Restricted Rights - " + 
		"Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Example Vendor.";
	
	private Object selectedElement = null;
	private static Logger logger = Logger.getLogger(FixTransitionsActionWithProgress.class.getName());
	private static int PROGRESS_COMMITT_AMOUNT = 30;
	/**
	 * The editing domain and the selected elements are both read when this object is constructed,
	 * so later selection changes do not affect a run.
	 */
	final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();
	final List<EObject> elements = UMLModeler.getUMLUIHelper().getSelectedElements();
	
	public FixTransitionsActionWithProgress(Object element)
	{
		selectedElement = element;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		
		DefaultOperationHistory history;
		IUndoContext context;
		CompositeEMFOperation cc;
		Iterator transIterator;
		Transition transition;

		Resource resource = null;
		int transitionChangedCount = 0;
		int constraintsMovedCount = 0;
		boolean undoAll = false;
		boolean isModified = false;
		
		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		
		try {
			
			// Both casts assume the domain's command stack is a workspace command stack; its
			// history and default undo context receive the composite operation.
			history = (DefaultOperationHistory)((IWorkspaceCommandStack)domain.getCommandStack()).getOperationHistory();
			context = ((IWorkspaceCommandStack)domain.getCommandStack()).getDefaultUndoContext();
			
			IUndoableOperation changeTransitionKindCommand = null;

			for (Iterator<EObject> elementsIterator = elements.iterator(); elementsIterator.hasNext();)
			{
				Object selectedElement = elementsIterator.next(); 
				// Elements that are not Model instances are skipped without any message.
				if (selectedElement instanceof Model)
				{
					Model model = (Model)selectedElement;
					resource = model.eResource();
					// Records whether the resource was already dirty before this run queues any
					// change.
					isModified = resource.isModified();

					Collection transitions = CommonModelUtil.getTransitions(model);
					// Total work is twice the transition count: the scan reports one unit per
					// transition and the commit gets a sub-monitor of transition-count units, so
					// 10 transitions give 20 units, 10 from each half.
					monitor.beginTask(Messages.getString("FixTransitionsAction.PROGRESS_START_MESSAGE"), transitions.size() * 2);
					// The undo limit for the context is raised to at least the transition count
					// and never lowered.
					history.setLimit(context, Math.max(history.getLimit(context), transitions.size()));
					// Commands are only collected here; none runs until the history executes the
					// composite.
					cc = new CompositeEMFOperation(domain, Messages.getString("FixTransitionsAction.UNDO_REDO_LABEL"));
					
					for (transIterator = transitions.iterator(); transIterator.hasNext(); )
					{
						transition = (Transition)transIterator.next();
						// Only eligible transitions get a kind change, but every transition is
						// still scanned for constraints below.
						if (isEligable(transition))
						{
							changeTransitionKindCommand = new SetTransitionKindCommand(domain, Messages.getString("FixTransitionsAction.UNDO_REDO_LABEL"), transition, TransitionKind.get(TransitionKind.EXTERNAL));
							changeTransitionKindCommand.addContext(context);
							monitor.subTask(Messages.formatString("FixTransitionsAction.PROGRESS_INTERIM_MESSAGE", new Object[]{transition.getLabel()}));
							cc.add(changeTransitionKindCommand);
							transitionChangedCount++;
						}
						
						Collection<Constraint> transitionConstraints = ModelUtil.getConstrainedBy(transition);
						Iterator<Constraint> constraintsIterator = transitionConstraints.iterator();
						while (constraintsIterator.hasNext())
						{
							Constraint constraint = constraintsIterator.next();
							//only move the constraint to be contained by the transition 
							//if it is not already contained by a transition. 
							if(!(constraint.eContainer() instanceof Transition))
							{
								// The move command puts the constraint into the transition through
								// the same containment feature that currently holds it.
								ICommand moveConstraintCommand = UMLElementFactory.getMoveElementCommand(transition, constraint.eContainmentFeature(), constraint);
								moveConstraintCommand.addContext(context);
								monitor.subTask(Messages.formatString("FixTransitionsAction.PROGRESS_CONSTRAINT_MOVE_INTERIM_MESSAGE", new Object[]{transition.getLabel()}));
								cc.add(moveConstraintCommand);
								constraintsMovedCount++;
							}
						}
						
						// Cancelling stops the scan after the current transition, and the check
						// below then skips the commit, so no queued change is applied.
						if (monitor.isCanceled())
						{
							break;
						}
						monitor.worked(1);
					}
					
					// canExecute also decides whether an empty composite is committed.
					if (cc.canExecute() && !monitor.isCanceled())
					{
						monitor.subTask(Messages.getString("FixTransitionsAction.PROGRESS_COMMITTING_CHANGES"));
						// The history executes the composite, which applies every queued command
						// as one operation, and records it under the context added to each child
						// command.
						IStatus status = history.execute(cc, new SubProgressMonitor(monitor, transitions.size()), null);
						if (!status.isOK() || monitor.isCanceled())
						{
							undoAll = true;
							return;
						}
					}
					if (undoAll)
					{
						IUndoableOperation[] operations = history.getUndoHistory(context);
						for (int i = 0; i < operations.length; i++)
						{
							operations[i].undo(null, null);
						}
						history.dispose(IOperationHistory.GLOBAL_UNDO_CONTEXT, true, true, true);
						if (!isModified && resource.isModified())
						{
							resource.setModified(false);
						}
					}
					else if (!monitor.isCanceled())
					{
						// The success message reports how many transitions were queued for a kind
						// change and how many constraints were queued for a move.
						MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.INFO_MSG, MessageDisplayHelper.WAIT,
								Messages.getString("FixTransitionsAction.MESSAGE_BOX_TITLE"), 
								Messages.formatString("FixTransitionsAction.SUCCESS_MESSAGE_TRANSITIONS", new Object[]{transitionChangedCount}) + "\n" +
								Messages.formatString("FixTransitionsAction.SUCCESS_MESSAGE_CONSTRAINTS", new Object[]{constraintsMovedCount}));
					}
				}
			}
		} catch (ExecutionException x) {
			FsmExtractorLog.logError(x);
			logger.log(Level.SEVERE, Messages.formatString("FixTransitionsAction.ERROR_MESSAGE", new Object[]{Platform.getLogFileLocation().toString()}),x);
			MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.ERROR_MSG, MessageDisplayHelper.WAIT,
					Messages.getString("FixTransitionsAction.MESSAGE_BOX_TITLE"), Messages.formatString("FixTransitionsAction.ERROR_MESSAGE", new Object[]{org.eclipse.core.runtime.Platform.getLogFileLocation().toString()}));
			// Only an ExecutionException from the history is handled here: it is logged, shown in
			// a waiting error dialog and wrapped for the progress service.
			throw new InvocationTargetException(x);
		} finally {
			monitor.done();
		}

	}
	
	/**
	 * A transition qualifies only if its kind is currently local and its source is either a
	 * pseudostate or a state that is not composite; a source of any other type, such as a
	 * connection point reference, never qualifies.
	 */
	private boolean isEligable(Transition transition)
	{
		boolean eligableState = false;
		boolean result = false;
		if (transition.getSource() instanceof Pseudostate)
		{
			eligableState = true;
		}
		else if (transition.getSource() instanceof State)
		{
			State state = (State)transition.getSource();
			//only care about transitions that are originating out of simple states.
			eligableState = !state.isComposite();
		}
		
		if (eligableState)
		{
			// Comparing against the enum literal means transitions that are already external or
			// internal are left unchanged.
			if (transition.getKind().equals(TransitionKind.get(TransitionKind.LOCAL)))
			{
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * Stores the first selected element only; run does not read this field and works from the
	 * elements list instead.
	 */
	@SuppressWarnings("unchecked")
	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection actionSelection = (IStructuredSelection)selection;
		selectedElement = actionSelection.getFirstElement();
	}

}
