/*
 * Stand-in for the GMF runtime's deferred connection command: the source view is made by an
 * earlier command of the same compound, so both ends are resolved only when this one runs. For a
 * reference (NonEClassType.Reference) it adds the target's element to what the source's
 * constraint constrains (or comment annotates), and adds an edge of the requested type between
 * the two views to their diagram, in a write transaction of the views' editing domain. The
 * viewer's edit parts follow the notation model by themselves.
 */
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.uml2.uml.Comment;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;

import com.ibm.xtools.uml.core.internal.util.NonEClassType;

public class DeferredCreateConnectionViewAndElementCommand extends AbstractTransactionalCommand {

	private final CreateConnectionViewAndElementRequest request;

	private final IAdaptable sourceViewAdapter;

	private final IAdaptable targetViewAdapter;

	public DeferredCreateConnectionViewAndElementCommand(CreateConnectionViewAndElementRequest request,
			IAdaptable sourceViewAdapter, IAdaptable targetViewAdapter, EditPartViewer viewer) {
		super(TransactionUtil.getEditingDomain(targetViewAdapter.getAdapter(View.class)),
				request.getSemanticHint(), null);
		this.request = request;
		this.sourceViewAdapter = sourceViewAdapter;
		this.targetViewAdapter = targetViewAdapter;
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		View source = sourceViewAdapter.getAdapter(View.class);
		View target = targetViewAdapter.getAdapter(View.class);
		if (source == null || target == null || source.getDiagram() == null) {
			return CommandResult.newErrorCommandResult("The connection's ends have no views."); //$NON-NLS-1$
		}
		if (request.getElementType() != NonEClassType.Reference) {
			return CommandResult.newErrorCommandResult("Only references are drawn here: " + request.getElementType()); //$NON-NLS-1$
		}
		EObject sourceElement = source.getElement();
		EObject targetElement = target.getElement();
		if (sourceElement instanceof Constraint && targetElement instanceof Element) {
			((Constraint) sourceElement).getConstrainedElements().add((Element) targetElement);
		} else if (sourceElement instanceof Comment && targetElement instanceof Element) {
			((Comment) sourceElement).getAnnotatedElements().add((Element) targetElement);
		} else {
			return CommandResult.newErrorCommandResult("No reference from " + sourceElement + " to " + targetElement); //$NON-NLS-1$ //$NON-NLS-2$
		}
		Edge edge = NotationFactory.eINSTANCE.createEdge();
		edge.setType(request.getSemanticHint());
		edge.setElement(null);
		source.getDiagram().insertEdge(edge);
		edge.setSource(source);
		edge.setTarget(target);
		return CommandResult.newOKCommandResult(edge);
	}
}
