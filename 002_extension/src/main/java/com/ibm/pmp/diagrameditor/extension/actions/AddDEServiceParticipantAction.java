/*
 * Creates a UML class in the diagram for the element behind the first selected shape, and tags the
 * creation request with a stereotype name under the key "stereotype". run builds a
 * CreateViewAndElementRequest and attaches that name through setRequestData. It then asks the
 * container of the first selected part for a command, wraps the command in a compound command,
 * executes it on the diagram command stack and selects the new view. doRun calls run inside a
 * read-only editing-domain block. The stereotype name is fixed at construction and is shared by
 * the request data and the check in calculateEnabled_OLD.
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.modeler.ui.internal.commands.ModifyAppliedStereotypesListCommand;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.MachineDiagramEditPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.actions.AttachShapeAction;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Adds the selected EPP class to the active Context Diagram.
 * 
 */
public class AddDEServiceParticipantAction extends AttachShapeAction {

	static private final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(AddDEServiceParticipantAction.class.getName());

	/**
	 * Label given to the stereotype-application command that prepareAddStereotypesCommand builds.
	 */
	public static String APPLY_STEREOTYPES = "Apply Stereotypes"; //$NON-NLS-1$
	
	/**
	 * Qualified stereotype name, set once in the constructor; it is written into request data and
	 * looked up on constraints in calculateEnabled_OLD.
	 */
	private String qualifiedStereotypeName;

	/**
	 * Constructor for AddDEServiceParticipantAction.
	 */
	public AddDEServiceParticipantAction(IWorkbenchPage workbenchPage, String qualifiedStereotypeName) {
		super(workbenchPage);
		this.qualifiedStereotypeName = qualifiedStereotypeName;
	}

	protected boolean calculateEnabled() {
		// Enabled whatever the selection; run itself returns early when nothing is selected.
		return true;
	}
	
	/* Need to enable the action only if a single Transition is selected.
	 * get the selected element from the Context Diagram. Using the editPart corresponding to the selected 
	 * element obtain the Transition
	 */
	protected boolean calculateEnabled_OLD() {
		// An empty selection counts as enabled here, while a selection of two or more parts is
		// rejected below.
		if (getSelectedObjects().isEmpty())
			return true;

		//-- we only want to enable this action if a single transition selected in the diagram
		List parts = getSelectedObjects();
		if (parts.size() != 1) 
			return false;
		
		boolean result = false;
		
		Object o = parts.get(0);
		// Accepts only node edit parts whose parent is not a MachineDiagramEditPart, so shapes
		// placed directly on a machine diagram never qualify.
		if ((o instanceof INodeEditPart) && (!(((INodeEditPart) o).getParent() instanceof MachineDiagramEditPart)) && (o instanceof IGraphicalEditPart)) {
			
			View view = (View) ((IGraphicalEditPart) o).getModel();
			EObject eObject = ViewUtil.resolveSemanticElement(view);
			if ((eObject instanceof Element) && eObject instanceof Transition) {
				
				result = true; // we got here because we have a single Transition selection!

				Transition transition = (Transition) eObject;
				
				// Any Constraint on the transition that already carries the stereotype disables
				// the action, and non-Constraint entries are skipped. For example, with two
				// constraints where only the second has the stereotype, result becomes false on
				// the second pass.
				Set transitionConstraints = CommonModelUtil.getConstrainedBy(transition);
				Iterator constraintsIter = transitionConstraints.iterator();
				while (constraintsIter.hasNext()) {
					Object constraintObject = constraintsIter.next();
					if (constraintObject instanceof Constraint) {
						Constraint constraint = (Constraint) constraintObject;
						if (constraint.getAppliedStereotype(qualifiedStereotypeName) != null ) {
							result = false; // the transition is already related to a constraint with the stereotype applied!
							break;
						}
					}
				}
			}
		} 
		
		return result;
	}
	
    public void run() { 
                
		// The compound command takes the action's tooltip text as its label, and so does the inner
		// command below.
		CompoundCommand createEPPClassCompoundCommand = new CompoundCommand(this.getToolTipText()); 
        IDiagramWorkbenchPart editor = getDiagramWorkbenchPart();
        List selectedEditParts = getSelectedObjects();
        if (selectedEditParts.isEmpty()) {
            return;
        }
        // The first selected part drives the container and request context, and the cast assumes
        // it is an IGraphicalEditPart; the other parts only influence the location.
        IGraphicalEditPart primaryPart = (IGraphicalEditPart) selectedEditParts.get(0);
        
        CreateViewRequest createClassRequest = null;
        
        EObject context = ViewUtil.resolveSemanticElement((View) primaryPart.getModel());
        
        // With exactly one selected part whose semantic element resolves, that element becomes the
        // request's context. Otherwise the request has no context; for example, with two shapes
        // selected the second form is used even if the first resolves.
        if (selectedEditParts.size() == 1 && context != null )
        {
            createClassRequest = new CreateViewAndElementRequest(UMLElementTypes.CLASS, context, getPreferencesHint());
        }
        else
        {
            createClassRequest = new CreateViewAndElementRequest(UMLElementTypes.CLASS, getPreferencesHint());
        }
        // Location is computed by the inherited getLocation from all selected parts, not just the
        // primary one.
        createClassRequest.setLocation(getLocation(selectedEditParts));
        setRequestData(createClassRequest);
        
        logger.info("createClassRequest type["+createClassRequest.getType()+"]"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // The container edit part of the primary part turns the request into the creation command.
        Command createClassCommand = getContainer(primaryPart).getCommand(createClassRequest); 
        createClassCommand.setLabel(this.getToolTipText()); 
        
        logger.info("createClassCommand ["+createClassCommand.toString()+"] Label["+createClassCommand.getLabel()+"]");  //$NON-NLS-1$//$NON-NLS-2$
        
		createEPPClassCompoundCommand.add(createClassCommand); 
		// Running through the diagram command stack puts the creation on that stack's undo
		// history.
		editor.getDiagramEditDomain().getDiagramCommandStack().execute(createEPPClassCompoundCommand); 
        // Selects the view that the executed request produced.
        selectAddedObject(editor.getDiagramGraphicalViewer(), createClassRequest);
	}
        
    /*
     * provide the name of the stereotype qualified name using the request with EPP ELEMENT type
     * 
     */
    private void setRequestData(CreateViewRequest createClassRequest)
    {
    	// A new map is built on each call, so any extended data already on the request is
    	// replaced.
    	Map<String, Object> requestData = new HashMap<String, Object>();
        
         requestData.put("stereotype", qualifiedStereotypeName); //$NON-NLS-1$
        
        createClassRequest.setExtendedData(requestData);
    }
       
	protected void doRun(IProgressMonitor progressMonitor) { 
        try { 
			MEditingDomain.INSTANCE.runAsRead(new MRunnable() { 
				public Object run() { 
					AddDEServiceParticipantAction.this.run();
					return null; 
				} }); 
		} catch (Exception e) { 
			handle(e); 
		} 
	}
	
	/**
	 * Keeps only the stereotypes in addList that are applicable to el and not yet applied, and
	 * returns a command applying them with an empty removal list, or null when none remain. For
	 * example, with addList [A, B], where A is applicable and unapplied and B is already applied,
	 * the command applies only A. Every entry of addList must be a Stereotype, or the cast throws.
	 */
	private ModifyAppliedStereotypesListCommand prepareAddStereotypesCommand(Element el, List addList)
	{
		EList tmpApplicable = el.getApplicableStereotypes();
		List tmpApplyList = new ArrayList();
		Stereotype st;
		Iterator it = addList.iterator();
		
		while(it.hasNext()){
			st = (Stereotype)it.next();
			if (tmpApplicable.contains(st) && !el.isStereotypeApplied(st) )
				tmpApplyList.add(st);
		}
		if(tmpApplyList.size() > 0)
			return new ModifyAppliedStereotypesListCommand(
						APPLY_STEREOTYPES, el, tmpApplyList,
						Collections.EMPTY_LIST);
		return null;
	}     

	/*
	 * Set the target element for the specified stereotype, using the request with EPP ELEMENT type
	 */
	private void setOLDRequestData(CreateViewRequest constraintRequest, List selectedEditParts) 
	{        
	    // Collects the semantic element of each part's primary view in selection order. Each pass
	    // stores a fresh map holding the growing list and the stereotype name, so the map set last
	    // holds every collected element.
	    List constrainedElements = new ArrayList();
		Iterator i = selectedEditParts.iterator();
		while(i.hasNext())
		{
			IGraphicalEditPart targetEditPart = (IGraphicalEditPart) i.next();      
			// get the element from the ViewModel,looking for the transition
			constrainedElements.add(targetEditPart.getPrimaryView().getElement());
			Map requestData = new HashMap();
		    requestData.put(UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT.getName(), constrainedElements);
		    List stereotypes = new ArrayList();
		    stereotypes.add(qualifiedStereotypeName);
		    requestData.put("stereotype", qualifiedStereotypeName); //$NON-NLS-1$
	        constraintRequest.setExtendedData(requestData);
		}   
	}

}
