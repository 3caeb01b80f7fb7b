/*
 * Attaches a new UML constraint to the elements behind the selected diagram shapes.
 * calculateEnabled allows this only when the selection is empty, or when every selected part is a
 * node whose parent is not a MachineDiagramEditPart and whose semantic element is an Element but
 * not a Constraint. run builds a constraint-creation request and stores the semantic elements of
 * all selected parts as extended data under the constrained-element feature name. It then gets a
 * command from the first part's container, executes it on the diagram command stack and selects
 * the result. doRun wraps run in a read-only editing-domain block.
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.actions.AddConstraintAction;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.MachineDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.l10n.UMLDiagramResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.emf.type.ui.ElementTypeImageDescriptor;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Attaches a new constraint to the selected elements.
 * 
 */
public class AddOLDEPPConstraintAction extends AddConstraintAction 
{
	static private final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Constructor for AddOLDEPPConstraintAction.
	 */
	public AddOLDEPPConstraintAction(IWorkbenchPage workbenchPage) 
	{
		super(workbenchPage);
	}
	
	/**
	 * Create the basic action properties here.
	 */
	public void init()
	{
		// The superclass init runs first, so the text, id, tooltip and images set here replace its
		// values.
		super.init();
		
		setText(UMLDiagramResourceManager.AddConstraintAction_ActionLabelText);
		setId("CONSTRAINT_ATTACHMENT"); //$NON-NLS-1$
		setToolTipText(UMLDiagramResourceManager.AddConstraintAction_ActionToolTipText);
		
		setImageDescriptor(new ElementTypeImageDescriptor(UMLElementTypes.CONSTRAINT));

		// The hover image reuses the constraint element-type image set just above.
		setHoverImageDescriptor(getImageDescriptor());
	}
	
	protected boolean calculateEnabled() 
	{
		// An empty selection counts as enabled; run then returns without doing anything.
		if (getSelectedObjects().isEmpty())
			return true;

		//-- we only want to enable this action if every selection is a node with a semantic element that is not a constraint
		List parts = getSelectedObjects();
		// The first part that fails a check disables the action; for example, a plain shape
		// followed by a constraint shape returns false on the second part.
		for (int i = 0; i < parts.size(); i++) 
		{
			Object o = parts.get(i);
			if (!(o instanceof INodeEditPart)
				|| ((INodeEditPart) o).getParent() instanceof MachineDiagramEditPart
				|| !(o instanceof IGraphicalEditPart)) 
			{
				return false;
			}
			
			View view = (View) ((IGraphicalEditPart) o).getModel();
			EObject e = ViewUtil.resolveSemanticElement(view);
			// A semantic element that does not resolve to a UML Element also disables the action.
			if (e instanceof Element)
			{
				Element elem = (Element) e;
				if (elem instanceof Constraint)
					return false;
			}
			else
			{
				return false;					
			}
		}
		return true;
	}

    public void run() { 
                
		List selectedEditParts = getSelectedObjects();
		if (selectedEditParts.isEmpty())
			return;
        IDiagramWorkbenchPart editor = getDiagramWorkbenchPart();

        IGraphicalEditPart primaryPart = (IGraphicalEditPart) selectedEditParts.get(0);
        CreateViewRequest constraintRequest = null;
        // A single selection passes its resolved semantic element as the request context. With
        // several selections there is no context, and the links to every element travel only in
        // the request data.
        if (selectedEditParts.size() == 1) {
        	// resolve selected edit part to its corresponding element
            constraintRequest = new CreateViewAndElementRequest(UMLElementTypes.CONSTRAINT, ViewUtil.resolveSemanticElement((View) primaryPart.getModel()), getPreferencesHint());
        } else {
            constraintRequest = new CreateViewAndElementRequest(UMLElementTypes.CONSTRAINT, getPreferencesHint());
        }
        constraintRequest.setLocation(getLocation(selectedEditParts));
        // Request data is set before getCommand, so the command is built from a request that
        // already lists the constrained elements.
        setRequestData(constraintRequest, selectedEditParts);
      
        Command createConstraintCmd = getContainer(primaryPart).getCommand(
				constraintRequest);
		createConstraintCmd.setLabel(this.getToolTipText());
        
		editor
			.getDiagramEditDomain().getDiagramCommandStack().execute(
				createConstraintCmd);
        selectAddedObject(editor.getDiagramGraphicalViewer(), constraintRequest);
	}
        
	protected void doRun(IProgressMonitor progressMonitor) { 
		// Exceptions from run are not caught here and reach the caller of doRun.
		MEditingDomain.INSTANCE.runAsRead(new MRunnable() { 
				public Object run() { 
					AddOLDEPPConstraintAction.this.run();
					return null; 
				} }); 
	}
        
	/*
	 * set the target element for the specified stereotype, using the request with EPP ELEMENT type
	 */
	private void setRequestData(CreateViewRequest constraintRequest, List selectedEditParts) 
	{        
	    // Elements are taken from each part's primary view, in selection order.
	    List constrainedElements = new ArrayList();
		Iterator i = selectedEditParts.iterator();
		while(i.hasNext())
		{
			IGraphicalEditPart targetEditPart = (IGraphicalEditPart) i.next();      
			// get the element from the ViewModel,looking for the transition
			constrainedElements.add(targetEditPart.getPrimaryView().getElement());
		}
    	// The map is keyed by the name of the Constraint constrainedElement feature and replaces
    	// any extended data already on the request.
    	Map requestData = new HashMap();
        requestData.put(UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT.getName(), constrainedElements);
        constraintRequest.setExtendedData(requestData);
	}
}
