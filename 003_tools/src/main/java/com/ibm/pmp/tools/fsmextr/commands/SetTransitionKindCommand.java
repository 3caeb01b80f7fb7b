/*
 * Wraps one change to a UML transition's kind as an EMF workspace operation. The change therefore
 * runs inside a write transaction on the given editing domain and can be put into an operation
 * history or a composite for undo and redo. The transition and the new kind are fixed when the
 * operation is built, and nothing changes until the operation is executed.
 */
package com.ibm.pmp.tools.fsmextr.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.internal.runtime.Activator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.TransitionKind;

public class SetTransitionKindCommand extends AbstractEMFOperation {

	private static final String copyright =
		"Licensed materials - Property of Example Vendor  " +
		"5655-FIN 5724-D96  " + 
		"(C) Copyright Example Vendor 2005,2011  " + 
		"All Rights Reserved. " + 
		"US Government Users Restricted Rights - " + 
		"Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Example Vendor.";
	
		private Transition transition = null;
		private TransitionKind transitionKind = null;
		
		public SetTransitionKindCommand(TransactionalEditingDomain editingDomain, String label, Transition transition, TransitionKind transitionKind) {
			super(editingDomain, label);
			this.transition = transition;
			this.transitionKind = transitionKind;
		}

		@Override
		protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info)
				throws ExecutionException {			
			// The status is built before the model change and always carries OK if setKind returns
			// normally; AbstractEMFOperation supplies the transaction around this method.
			IStatus result = new Status(IStatus.OK, Activator.getDefault().getBundleId(this), IStatus.OK, "", null);
			transition.setKind(transitionKind);
			return result;
		}

}
