/*
 * Stand-in for the modeling workbench's create-diagram command: a new notation Diagram of the
 * given type for the context element (or the owner), kept in the owner's "uml2.diagrams"
 * annotation, in a write transaction; the diagram is the command result's return value.
 */
package com.ibm.xtools.modeler.ui.diagram.internal.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.NotationFactory;

import com.ibm.xtools.uml.type.IDiagramElementType;

public class CreateModelerDiagramCommand extends AbstractTransactionalCommand {

	public static final String DIAGRAMS_ANNOTATION = "uml2.diagrams";

	private final EObject owner;

	private final EObject contextHint;

	private final IDiagramElementType diagramType;

	public CreateModelerDiagramCommand(String label, EObject owner, EObject contextHint,
			IDiagramElementType diagramType) {
		super(TransactionUtil.getEditingDomain(owner), label, getWorkspaceFiles(owner));
		this.owner = owner;
		this.contextHint = contextHint;
		this.diagramType = diagramType;
	}

	public CreateModelerDiagramCommand(String label, EObject owner, IDiagramElementType diagramType) {
		this(label, owner, null, diagramType);
	}

	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info)
			throws ExecutionException {
		Diagram diagram = NotationFactory.eINSTANCE.createDiagram();
		diagram.setType(diagramType.getDiagramType());
		diagram.setName(diagramType.getDiagramType());
		diagram.setElement(contextHint != null ? contextHint : owner);
		EAnnotation annotation = ((EModelElement) owner).getEAnnotation(DIAGRAMS_ANNOTATION);
		if (annotation == null) {
			annotation = EcoreFactory.eINSTANCE.createEAnnotation();
			annotation.setSource(DIAGRAMS_ANNOTATION);
			((EModelElement) owner).getEAnnotations().add(annotation);
		}
		annotation.getContents().add(diagram);
		return CommandResult.newOKCommandResult(diagram);
	}
}
