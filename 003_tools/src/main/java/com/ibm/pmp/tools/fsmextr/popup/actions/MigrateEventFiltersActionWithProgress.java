/*
 * Migrates the guards of transitions in each selected UML model while reporting progress. For each
 * transition whose guard is an opaque expression containing a $Context{ macro, it parses the first
 * body with ContextParser.parseOLD and queues a SetTransitionGuardCommand that writes the macro's
 * toString form back. The commands for one model are gathered into one composite operation and run
 * through the editing domain's operation history, so they form a single undoable step. Errors are
 * logged, shown to the user and rethrown, and the monitor is closed on every exit.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.commands.SetTransitionGuardCommand;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.ContextParser;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.fsmextr.objects.ContextMacro;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.OpaqueExpression;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;
import org.eclipse.uml2.uml.ValueSpecification;

/**
 * This class contains the implementation for the 'Migrate Event Filters' popup
 * action.
 */
public class MigrateEventFiltersActionWithProgress implements
		IRunnableWithProgress {

	/**
	 * The selected element.
	 */
	private Object selectedElement = null;

	private static Logger logger = Logger.getLogger(MigrateEventFiltersActionWithProgress.class.getName());

	@SuppressWarnings("hiding")
	private static int PROGRESS_COMMITT_AMOUNT = 30;
	
	/**
	 * The model editing domain.
	 */

	final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();

	/**
	 * The run method iterates over this list, which is captured when the object is constructed
	 * together with the domain, rather than over the element passed to the constructor.
	 */
	final List<EObject> elements = UMLModeler.getUMLUIHelper().getSelectedElements() ;

	
	/**
	 * Constructor
	 * 
	 */
	public MigrateEventFiltersActionWithProgress(Object selectedElement) {
		this.selectedElement=selectedElement;
	}

	/**
	 * Determines eligibility depending on the transitions parents type.
	 * 
	 * @param transition
	 *            a model UML transition element
	 * @return whether the transition is eligible.
	 */
	private boolean isEligable(Transition transition) {

		// Transitions eligible if their source is a non-composite state
		// or a pseudo state
		boolean eligableState = false;
		// final result storage
		boolean result = false;

		// Evaluate for transition status
		if (transition.getSource() instanceof Pseudostate) {
			// Any pseudostate source qualifies, and a State source qualifies only when it is not
			// composite; any other source type leaves the transition ineligible.
			eligableState = true;
		} else if (transition.getSource() instanceof State) {
			State state = (State) transition.getSource();
			eligableState = !state.isComposite();
		}

		// evaluate for transition type
		if (eligableState) {
			// A transition that passes the source test must also have the TransitionKind whose
			// enum value is 1, otherwise the result stays false.
			if (transition.getKind().equals(TransitionKind.get(1))) {
				result = true;
			}
		}

		return result;
	}
	
	
	
	
	/**
	 * the run method that performs the migration of EFs.
	 * 
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		/**
		 * The progress monitor to be used.
		 */
		IProgressMonitor progressMonitor = monitor;

		/**
		 * The model resource.
		 */
		Resource modelResource = null;

		/**
		 * The count of transitions actually affected
		 */
		int transitionChangedCount = 0;

		
		/**
		 * holds whether the changes have to be undone.
		 */
		boolean undo = false;

		// Recorded before any edit so that a rollback clears the dirty flag only when this
		// migration, and not earlier work, made the resource dirty.
		boolean modelResourceAlreadyModified = false;
		
		// If monitor is null, create a null monitor, so no statements
		// have to be hampered with if (progressMonitor != null) statements
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}

		try { // exception block

			// Casting the command stack to IWorkspaceCommandStack gives access to its operation
			// history and default undo context, and the migration runs through that history.
			DefaultOperationHistory history = (DefaultOperationHistory)((IWorkspaceCommandStack)domain
						.getCommandStack())
						.getOperationHistory();

			IUndoContext undoContext = ((IWorkspaceCommandStack) domain
					.getCommandStack()).getDefaultUndoContext();

			IUndoableOperation transitionChangeCommand = null;

			Iterator<EObject> iter = elements.iterator() ;
			while (iter.hasNext()) {
				Object object = iter.next();
				// Only Model elements in the selection are processed, and other elements are
				// skipped; each model gets its own task, composite and message.
				if ( object instanceof Model ) {
					Model model = (Model) object;
					modelResource = model.eResource();
					modelResourceAlreadyModified = modelResource.isModified() ;
		
					Collection transitions = CommonModelUtil.getTransitions(model);
		
					// Total work is twice the transition count, one unit per scanned transition
					// plus an equal share for the commit: 50 transitions give 100 units, 50 spent
					// in the loop and 50 given to the SubProgressMonitor at execute. The next line
					// raises the undo limit to at least the transition count and never lowers it,
					// so a limit of 20 with 50 transitions becomes 50.
					progressMonitor.beginTask(CommonMessages.getString("MigrateEventFiltersAction.PROGRESS_START_MESSAGE"), (transitions.size() * 2));
		
					// limit the undo history
					history.setLimit(undoContext, Math.max(history.getLimit(undoContext), transitions.size()));
		
					// create command
					CompositeEMFOperation cc = new CompositeEMFOperation(domain, CommonMessages.getString("MigrateEventFiltersAction.UNDO_REDO_LABEL"));

					Iterator transIter = transitions.iterator();
		
					while (transIter.hasNext()) {
		
						final Transition transition = (Transition) transIter.next();
		
						if (transition != null) {
		
							// Each nested check skips the transition when a step yields null, a
							// specification that is not opaque, or no bodies, so such a transition
							// only counts as progress.
							Constraint guardConstraint = (Constraint) transition
							.getGuard();
							if (guardConstraint != null) {
		
								ValueSpecification vs = guardConstraint
									.getSpecification();
		
								if (vs != null) {
		
									if (vs instanceof OpaqueExpression) {
		
										Iterator bodiesIterator = ((OpaqueExpression) vs).getBodies()
											.iterator();
	
										// Only the first body of the opaque expression is read and
										// migrated, and further bodies are ignored.
										if ( bodiesIterator.hasNext()) {
		
											String existingTransitionGuardValue = (String) bodiesIterator.next();
											
											System.out.println("IN             " + existingTransitionGuardValue );
											
											ContextParser contextParser = new ContextParser();
											
											// Both sides are lowercased, so the test matches the
											// macro prefix in any letter case, such as $CONTEXT{
											// or $context{.
											if ( existingTransitionGuardValue.toLowerCase().contains("$Context{".toLowerCase())) {
												
												ContextMacro contextmacro = null ;
												// parseOLD reads the guard in its old syntax, and
												// toString on the returned macro gives the new text;
												// a null macro or null text leaves the guard
												// unchanged.
												contextmacro = contextParser.parseOLD(existingTransitionGuardValue);
												if ( contextmacro != null ) {
													String newTransitionGuardValue = contextmacro.toString();
													if ( newTransitionGuardValue != null ) 
													{
														System.out.println("OUT             " + newTransitionGuardValue);
														// The command is only queued here, and nothing in
														// the model changes until the composite is executed
														// after the loop.
														transitionChangeCommand = new SetTransitionGuardCommand( domain, 
														Messages.getString("MigrateEventFiltersAction.UNDO_REDO_LABEL"), transition, newTransitionGuardValue);
														// Tagging the command with the default undo context
														// puts it in the history that getUndoHistory reads
														// during a rollback.
														transitionChangeCommand.addContext(undoContext);
		
														progressMonitor
															.subTask(Messages.formatString("MigrateEventFiltersAction.PROGRESS_INTERIM_MESSAGE", new Object[]{transition.getLabel()}));
														cc.add(transitionChangeCommand);
														transitionChangedCount++;
		
													}
												}
											}
										}
									}
								}
							}
						}
		
						// On cancel the loop stops before recording this transition's work, and
						// the check after the loop then skips the commit, so the model is left
						// untouched.
						if (progressMonitor.isCanceled()){
							break;
						};
		
						progressMonitor.worked(1);
		
					} // loop transitions
		
					// If nothing was queued or the user cancelled, no operation enters the
					// history.
					if (cc.canExecute() && ( !progressMonitor.isCanceled() ) ) {
		
						progressMonitor
						.subTask(Messages.getString("MigrateEventFiltersAction.PROGRESS_COMMITTING_CHANGES"));
		
						// Executing through the history records the whole composite as one
						// undoable entry, and the sub-monitor takes the second half of the task
						// units.
						IStatus iStatus = history.execute(cc, new SubProgressMonitor(progressMonitor,((transitions.size())) ), null );
		
						// A status that is not OK, or a cancel during execution, flags the run for
						// rollback and leaves the method; the finally block still closes the
						// monitor.
						if ( ( ! iStatus.isOK() ) || (progressMonitor.isCanceled() )) {
		
							undo = true;
		
							return;
		
						}
		
					}
		
					if (undo) {
		
						// Undoes every operation in the default undo context and disposes the
						// global history. It then resets the resource's dirty flag if the resource
						// was clean before the run.
						IUndoableOperation[] undoableOperations = history.getUndoHistory(undoContext);
						for (int x = 0; x < undoableOperations.length; x++) {
							undoableOperations[x].undo(null, null);
						}
						history.dispose(IOperationHistory.GLOBAL_UNDO_CONTEXT, true, true, true);
			        	if ( ! modelResourceAlreadyModified && modelResource.isModified() ) {
								modelResource.setModified(false);
						}
					} else if ( ! progressMonitor.isCanceled() ) {
						// Success is reported only when no rollback was flagged and the user did
						// not cancel; the count can be 0 when no guard held a $Context{ macro.
						MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.INFO_MSG, MessageDisplayHelper.WAIT,
								Messages.getString("MigrateEventFiltersAction.MESSAGE_BOX_TITLE"),
								Messages.formatString("MigrateEventFiltersAction.SUCCESS_MESSAGE_TRANSITIONS", new Object[] {transitionChangedCount}));
		
					}
				} // if model
			} // loop models
		} // try
		catch (Exception ex) {
			// The failure is written to the plugin log and the Java logger, shown in a dialog that
			// points to the platform log file, and rethrown wrapped so the caller running this
			// IRunnableWithProgress receives it.
			FsmExtractorLog.logError(ex);
			logger.log(Level.SEVERE,
					Messages.formatString("MigrateEventFiltersAction.ERROR_MESSAGE",
							new Object[] { Platform.getLogFileLocation().toString()}), ex);

			
			MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.ERROR_MSG, MessageDisplayHelper.WAIT,
					Messages.getString("MigrateEventFiltersAction.MESSAGE_BOX_TITLE"), Messages.formatString("MigrateEventFiltersAction.ERROR_MESSAGE",
							new Object[] { Platform.getLogFileLocation().toString()}));

			throw new InvocationTargetException(ex);
		}

		finally {

			// Runs on every exit path, including the early return and exceptions, so the progress
			// task always ends.
			progressMonitor.done();
		}

	}

	/**
	 * @param action.
	 *            not used
	 * @param selection
	 *            the selection
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Keeps the first element of the selection, which is null for an empty selection.
		IStructuredSelection structuredSelection = (IStructuredSelection) selection;
		selectedElement = structuredSelection.getFirstElement();
	}
}
