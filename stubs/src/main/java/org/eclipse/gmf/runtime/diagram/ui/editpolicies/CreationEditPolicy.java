/*
 * Stand-in for the GMF runtime's creation edit policy: for a create-view-and-element request it
 * gives a command that creates the model element (the command of the semantic service's
 * providers, else the element type's own, with the request's extended data as parameters) in
 * the requested container or the host view's element, then a node showing it on the host's
 * diagram at the requested location; the request's view descriptor then adapts to that node.
 */
package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.CreateComponentElementRequest;
import org.eclipse.gmf.runtime.diagram.core.internal.services.semantic.SemanticService;
import org.eclipse.gmf.runtime.diagram.core.internal.util.SemanticRequestTranslator;
import org.eclipse.gmf.runtime.diagram.ui.l10n.DiagramUIMessages;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

public class CreationEditPolicy extends AbstractEditPolicy {

	public Command getCommand(Request request) {
		if (!(request instanceof CreateViewAndElementRequest)) {
			return null;
		}
		final CreateViewAndElementRequest create = (CreateViewAndElementRequest) request;
		final View host = (View) getHost().getModel();
		EObject container = create.getContainer() != null ? create.getContainer() : host.getElement();
		CreateComponentElementRequest semanticRequest = new CreateComponentElementRequest(container, create.getElementType());
		if (create.getExtendedData() != null) {
			semanticRequest.getParameters().putAll(create.getExtendedData());
		}
		ICommand provided = SemanticService.getInstance().getCommand(semanticRequest);
		final ICommand elementCommand = provided != null ? provided
				: ElementTypeRegistry.getInstance().getElementType(container)
						.getEditCommand(SemanticRequestTranslator.translate(semanticRequest));
		if (elementCommand == null) {
			return UnexecutableCommand.INSTANCE;
		}
		return new Command(DiagramUIMessages.Command_Create_Label) {
			public boolean canExecute() {
				return elementCommand.canExecute();
			}

			public void execute() {
				try {
					elementCommand.execute(new NullProgressMonitor(), null);
				} catch (ExecutionException e) {
					throw new IllegalStateException(e);
				}
				EObject element = (EObject) elementCommand.getCommandResult().getReturnValue();
				if (!elementCommand.getCommandResult().getStatus().isOK() || element == null) {
					throw new IllegalStateException(elementCommand.getCommandResult().getStatus().getMessage());
				}
				Node node = NotationFactory.eINSTANCE.createNode();
				node.setType(element.eClass().getName());
				node.setElement(element);
				Bounds bounds = NotationFactory.eINSTANCE.createBounds();
				Point location = create.getLocation() == null ? new Point(0, 0) : create.getLocation();
				bounds.setX(location.x);
				bounds.setY(location.y);
				node.setLayoutConstraint(bounds);
				host.getDiagram().insertChild(node, true);
				((CreateViewRequest.ViewDescriptor) create.getViewDescriptors().get(0)).setView(node);
			}
		};
	}
}
