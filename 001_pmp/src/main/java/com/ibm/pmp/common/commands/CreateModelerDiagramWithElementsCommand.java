/*
 * Creates a modeler diagram under an owner element, opens it, drops a list of elements onto it,
 * then refreshes and arranges it and hides operation and attribute compartments. The diagram
 * creation command is built by reflection, first with a four-argument constructor that takes a
 * context hint, then with a three-argument one if that constructor does not exist. Creating and
 * opening both go through the shared operation history, and a non-OK status from either ends
 * execution with that status as the result. The drop and the later steps depend on
 * getOpenedDiagramEditPart finding a diagram editor active in the workbench once the open step has
 * finished.
 */
package com.ibm.pmp.common.commands;

import com.ibm.xtools.modeler.ui.diagram.internal.commands.CreateModelerDiagramCommand;
import com.ibm.xtools.modeler.ui.diagram.internal.l10n.ModelerUIDiagramResourceManager;
import com.ibm.xtools.uml.core.internal.util.UMLTypeUtil;
import com.ibm.xtools.uml.type.IDiagramElementType;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.OpenDiagramCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.ArrangeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.DropObjectsRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Command to create a new diagram and populate with a list of elements to dropped
 *
 */
public class CreateModelerDiagramWithElementsCommand extends AbstractTransactionalCommand {
	
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Element that will own the new diagram; it also fixes the workspace files this command
     * affects.
     */
    private final EObject diagramOwner;
    
    /**
     * Passed only to the four-argument creation constructor; when the fallback constructor is used
     * it is ignored.
     */
    private final EObject contextHint;
    
    private final UMLDiagramKind diagramKind;

    /**
     * Must not be null, because execution calls isEmpty on it; an empty list skips the drop and
     * everything after it.
     */
    private final List elementsToAdd;
    
	/**
	 * 
	 * @param label
	 * @param diagramOwner
	 * @param contextHint
	 * @param diagramKind
	 * @param elementsToAdd
	 */
	public CreateModelerDiagramWithElementsCommand(String label,
			EObject diagramOwner,
			EObject contextHint,
			UMLDiagramKind diagramKind,
			List elementsToAdd) {
		// The affected files are computed from the diagram owner, so the transaction covers the
		// resource that will hold the diagram.
		super(MEditingDomain.INSTANCE, label, getWorkspaceFiles(diagramOwner));
		this.diagramOwner = diagramOwner;
		this.contextHint = contextHint;
		this.diagramKind = diagramKind;
		this.elementsToAdd = elementsToAdd;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	protected CommandResult doExecuteWithResult(IProgressMonitor progressMonitor,
			IAdaptable info) throws ExecutionException {

		ICommand createDiagramCommand = null;
		Class cmdwe = null;
		Constructor con = null;
		IStatus status;

		// get the diagram creation command
		try {
			// The class is loaded by name so that either constructor signature can be chosen at
			// run time.
			cmdwe = Class.forName("com.ibm.xtools.modeler.ui.diagram.internal.commands.CreateModelerDiagramCommand");
		
			try {
				// Preferred signature: label, owner, context hint and the diagram type info
				// derived from diagramKind.
				con = cmdwe.getConstructor(	new Class[] {String.class, EObject.class, EObject.class, IDiagramElementType.class});
				createDiagramCommand = 
					(CreateModelerDiagramCommand) con.newInstance(new Object[] {getLabel(), diagramOwner, contextHint, UMLTypeUtil.getTypeInfo(diagramKind)});
			} catch (NoSuchMethodException e) {
				// fall back to the constructor without a context hint
				con = cmdwe.getConstructor(	new Class[] {String.class, EObject.class, IDiagramElementType.class });
				// The fallback constructor omits the context hint; if it is also missing, the
				// outer catch reports the failure.
				createDiagramCommand = 
					(CreateModelerDiagramCommand) con.newInstance(new Object[] {getLabel(), diagramOwner, UMLTypeUtil.getTypeInfo(diagramKind)});
			}
	    }   catch (Exception e) {
	        // Every reflection failure, including one thrown by the fallback lookup, surfaces here
	        // with its cause attached.
	        throw new ExecutionException("Error instantiating the CreateModelerDiagramWithElementsCommand class.", e);
	    }

	    
		// Running through the operation history makes diagram creation its own undoable operation,
		// separate from this command's steps.
		status = OperationHistoryFactory.getOperationHistory().execute(
				(IUndoableOperation) createDiagramCommand, progressMonitor,
				null);
		if (!status.isOK()) {
			return new CommandResult(status);
		}

		// get the diagram created
		final Diagram diagramView = (Diagram) createDiagramCommand
				.getCommandResult().getReturnValue();
		// The return value is cast to Diagram, so the creation command must return a notation
		// diagram view.
		Diagram diagram = diagramView.getDiagram();
		    
		// now open the diagram in a window
	    final OpenDiagramCommand openDiagramCommand = new OpenDiagramCommand(diagram);
	    // Opening must happen before the drop, because the drop needs the edit part of the opened
	    // editor.
	    status = OperationHistoryFactory.getOperationHistory().execute(openDiagramCommand, progressMonitor, null); 
	    if (!status.isOK()) return new CommandResult(status);
    
	    // Drop the elements onto the diagram
    	Point dropLocation = new Point(100, 100);
		// Read from the active workbench editor, which is assumed to be the diagram just opened;
		// null when no diagram editor is active.
		DiagramEditPart diagramEditPart = getOpenedDiagramEditPart();
		// Hit-tests the viewer at the drop point (100, 100) with nothing excluded, so the target
		// is whichever edit part lies under that point.
		EditPart dropTarget = diagramEditPart == null ? null
				: diagramEditPart.getViewer().findObjectAtExcluding(dropLocation, Collections.EMPTY_LIST);
		// With no elements or no open diagram editor, nothing is dropped and the command still
		// returns OK with the new diagram.
		if (!elementsToAdd.isEmpty() && diagramEditPart != null) {
			// The request type used when moving and copying objects on a canvas is DropObjectsRequest.
			DropObjectsRequest request = new DropObjectsRequest();
			// Set the objects to drop at the location specified.
			request.setObjects(elementsToAdd);
			// allowed drop detail (copy)
			request.setAllowedDetail(1);
			// The same point is used for the hit test above, so the request lands on the part that
			// will handle it.
			request.setLocation(dropLocation);
			// Get the drop command from the drop target edit part
			Command command = dropTarget.getCommand(request);
			if (command == null || !command.canExecute()) {
				// A missing or disabled drop command ends execution with a warning that carries
				// the diagram edit part; refresh, arrange and hiding are skipped.
				return CommandResult.newWarningCommandResult(ModelerUIDiagramResourceManager.CreateModelerDiagramWithElementsCommand_disabled, diagramEditPart);
			}
			command.execute();
			// refresh the diagram after the drop
			Command refreshCommand = diagramEditPart.getCommand(new Request("refresh"));
			if (refreshCommand != null && refreshCommand.canExecute()) {
				refreshCommand.execute();
				// arrange the diagram contents after the drop and refresh
				ArrangeRequest arrangeRequest = new ArrangeRequest("arrange_deferred");
				arrangeRequest.setViewAdaptersToArrange(ViewUtil.makeViewsAdaptable(diagramEditPart.getDiagramView().getChildren()));
				// The arrange command is taken from the drop target, not from the diagram edit
				// part; a missing or disabled command is skipped silently.
				Command arrangeCommand = dropTarget.getCommand(arrangeRequest);
				if (arrangeCommand != null && arrangeCommand.canExecute()) {
					arrangeCommand.execute();
				}
				
				// hide the attribute and operation compartments
				EList parts = diagramEditPart.getDiagramView().getChildren();
				Iterator partsIter = parts.iterator();
				while (partsIter.hasNext()) {
					Object obj = partsIter.next();
					if (obj instanceof Node) {
						Node editpart = (Node) obj;
						Iterator compartmentsIter = editpart.getChildren().iterator();
						while (compartmentsIter.hasNext()) {
							Object obj1 = compartmentsIter.next();
							if (obj1 instanceof Node) {
								Node compartment = (Node) obj1;
								// Compartments are matched by their exact notation type string;
								// any other compartment type stays visible.
								if (compartment.getType().equals("OperationCompartment") || 
									compartment.getType().equals("AttributeCompartment")) {
									// Hide the compartment
									compartment.setVisible(false);								
								}
							}
						}
					}
				}
			}
		}
	    // return
	    return CommandResult.newOKCommandResult(diagram);
	}

    // get reference to the currently opened diagram
	private DiagramEditPart getOpenedDiagramEditPart() {
		// Returns null when there is no active window or when the active editor is not a diagram
		// workbench part.
		IEditorPart editorPart;
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window != null) {
			editorPart = window.getActivePage().getActiveEditor();
			if (editorPart instanceof IDiagramWorkbenchPart) {
				return ((IDiagramWorkbenchPart) editorPart).getDiagramEditPart();
			}
		}
		return null;
	}

}
