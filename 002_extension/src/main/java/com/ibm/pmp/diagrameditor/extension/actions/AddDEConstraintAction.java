/*
 * Creates a UML constraint for the selected diagram element, together with a reference connection
 * from the new constraint's view to that element's view, and runs both as one compound command.
 * calculateEnabled lets the action run for an empty selection, or for a single node edit part
 * outside a machine diagram whose semantic element is a Transition not yet constrained by a
 * constraint carrying this action's stereotype. run builds a create-view-and-element request and
 * fills its extended data through setRequestData with the constrained element and the stereotype
 * name. It asks the container edit part for the creation command and chains a deferred
 * reference-connection command after it. doRun calls run inside a read action of the shared
 * editing domain. Each subclass supplies the stereotype name and sets its own label, id and icon
 * in init.
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.xtools.modeler.ui.internal.commands.ModifyAppliedStereotypesListCommand;
import com.ibm.xtools.uml.core.internal.util.NonEClassType;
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

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.actions.AttachShapeAction;
import org.eclipse.gmf.runtime.diagram.ui.commands.DeferredCreateConnectionViewAndElementCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.INodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewAndElementRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.core.edit.MRunnable;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.uml2.uml.Constraint;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.UMLPackage;

@SuppressWarnings("restriction")
public class AddDEConstraintAction extends AttachShapeAction {


	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$



	/**
	 * A class-wide logger; run uses it at info level to record the request type and the command
	 * label.
	 */
	private static Logger logger = Logger.getLogger(AddDEConstraintAction.class.getName());

	/**
	 * the label of the command that applies stereotypes to an element
	 */
	public static String APPLY_STEREOTYPES = "Apply Stereotypes";

	/**
	 * Set once by the constructor. calculateEnabled uses it to find existing constraints with this
	 * stereotype, and setRequestData passes it in the request under the key "stereotype".
	 */
	private String qualifiedStereotypeName;

	/**
	 * creates a new <code>AddDEConstraintAction</code>
	 * 
	 * @param workbenchPage
	 *            Workbench page
	 * @param qualifiedStereotypeName
	 *            qualified name of the stereotype applied to the new constraint
	 */
	public AddDEConstraintAction(IWorkbenchPage workbenchPage, String qualifiedStereotypeName) {
		super(workbenchPage);
		this.qualifiedStereotypeName = qualifiedStereotypeName;
	}


	/**
	 * Returns true for an empty selection and false for two or more selected parts. For exactly
	 * one part, result becomes true only on the transition branch, and any constraint already
	 * carrying the stereotype turns it back to false. For example, selecting a state gives false,
	 * because its semantic element is not a Transition.
	 */
	protected boolean calculateEnabled() {
		// Enabled for an empty selection or for a single transition
		// that has no constraint with this stereotype yet
		
		if (getSelectedObjects().isEmpty()) {
			return true;
		}
		
		List parts = getSelectedObjects();
		if (parts.size() != 1) {
			return false;
		}

	

		
		boolean result = false;

		Object o = parts.get(0);
		// The part must be a node edit part whose parent is not the machine diagram edit part
		// itself, and it must also be a graphical edit part so that its notation view can be
		// resolved to the semantic element.
		if (o instanceof INodeEditPart && !(((INodeEditPart) o).getParent() instanceof MachineDiagramEditPart)) {
			if (o instanceof IGraphicalEditPart) {
				IGraphicalEditPart layerEP = (IGraphicalEditPart) o;

				View view = (View) layerEP.getModel();

				EObject eObject = ViewUtil.resolveSemanticElement(view);
				if (eObject instanceof Element) {
					if (eObject instanceof Transition) {
						result = true;
						Transition transition = (Transition) eObject;
					
				
						
					
						
						if (result == true) {
							// Check whether a constraint with this stereotype has already been applied
							Set transitionConstraints =  CommonModelUtil.getConstrainedBy(transition); 
							
							Iterator constraintsIter = transitionConstraints.iterator(); 
							Object constraintObject; 
							while (constraintsIter.hasNext()) {
								constraintObject = constraintsIter.next(); 
								if (constraintObject instanceof Constraint) {
									Constraint constraint = (Constraint) constraintObject; 
									// getAppliedStereotype looks the stereotype up by its
									// qualified name and returns null when it is not applied, so
									// the first match found ends the check with false.
									Stereotype stereotype = constraint.getAppliedStereotype(this.qualifiedStereotypeName); 
									if (stereotype != null) {
										result = false;
										return result;
									}								
								}
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Builds and executes the create-constraint command and the reference-connection command as
	 * one undoable compound command, then selects the new constraint.
	 */
	public void run() {
		
		CompoundCommand createEPPConstraintCompoundCommand = new CompoundCommand(
				getToolTipText());

			IDiagramWorkbenchPart editor = getDiagramWorkbenchPart();
			List selectedEditParts = getSelectedObjects();
			// An empty selection returns here without doing anything, even though calculateEnabled
			// reports the action as enabled in that case.
			if (selectedEditParts.isEmpty()) {
				return;
			}
			

			IGraphicalEditPart primaryPart = (IGraphicalEditPart) selectedEditParts
				.get(0);
		

			CreateViewRequest createConstraintRequest = null;
				
			// With one selected part, the request carries that part's semantic element as the
			// container for the new constraint. With several parts, the request has no container.
			if (selectedEditParts.size() == 1) {
				createConstraintRequest = 
					new CreateViewAndElementRequest(
						UMLElementTypes.CONSTRAINT,
						ViewUtil.resolveSemanticElement(
							(View) primaryPart.getModel()), 
						getPreferencesHint());	
			}
			else {
				createConstraintRequest = 
					new CreateViewAndElementRequest(UMLElementTypes.CONSTRAINT, 
						getPreferencesHint());	
			}

			// The request gets the location that the inherited getLocation computes from the
			// selected parts. Its extended data is then filled from the first selected part only.
			createConstraintRequest.setLocation(getLocation(selectedEditParts));
			setRequestData(createConstraintRequest, primaryPart);

			logger.info("createConstraintRequest type[" +createConstraintRequest.getType()+"]");
			
			// The inherited getContainer chooses the edit part that turns the request into the
			// command that creates the constraint and its view.
			Command createConstraintCommand = getContainer(primaryPart)
					.getCommand(
							(Request) createConstraintRequest);
			createConstraintCommand.setLabel(getToolTipText());

			logger.info("createConstraintCommand ["+createConstraintCommand.toString()+" "+createConstraintCommand.getLabel()+"]");

			
			
			// The first entry of the request's new-object list is the adapter for the constraint
			// view that is about to be created. The deferred command resolves it only when it
			// executes.
			IAdaptable constraintViewAdapter = (IAdaptable) ((List) createConstraintRequest
					.getNewObject()).get(0);
			
			// reference connection from the new constraint to the selected element
			CompositeCommand createReferenceCompositeCommand = new CompositeCommand(getToolTipText()); 
			
		    // The connection has the Reference type from NonEClassType and uses that type's
		    // semantic hint. Its source is the new constraint view and its target is the selected
		    // part's notation view, wrapped in an EObjectAdapter.
		    CreateConnectionViewAndElementRequest request = new CreateConnectionViewAndElementRequest(NonEClassType.Reference, NonEClassType.Reference.getSemanticHint(), getPreferencesHint());
		    DeferredCreateConnectionViewAndElementCommand cmd = new DeferredCreateConnectionViewAndElementCommand(
		    		request, constraintViewAdapter,  new EObjectAdapter(
		    				primaryPart.getNotationView())
		    				, editor.getDiagramGraphicalViewer());
		    
		    createReferenceCompositeCommand.compose(cmd);
			
			// The order matters: the constraint command is added before the reference command, so
			// the constraint view exists by the time the deferred connection command resolves its
			// source adapter.
			createEPPConstraintCompoundCommand.add(createConstraintCommand);
			createEPPConstraintCompoundCommand.add(new ICommandProxy(createReferenceCompositeCommand));
			
			
			// Running through the diagram command stack makes the constraint and its reference
			// connection a single undo step.
			editor.getDiagramEditDomain().getDiagramCommandStack().execute(
				createEPPConstraintCompoundCommand);
			
			selectAddedObject(editor.getDiagramGraphicalViewer(),
				(CreateRequest)createConstraintRequest);			
	}
	
	
	
	
	/**
	 * Follows the same steps as run, except that it has no empty-selection check and logs nothing.
	 */
	public void run_OLD() {
		
		CompoundCommand createEPPConstraintCompoundCommand = new CompoundCommand(
			getToolTipText());

		IDiagramWorkbenchPart editor = getDiagramWorkbenchPart();
		List selectedEditParts = getSelectedObjects();
		

		IGraphicalEditPart primaryPart = (IGraphicalEditPart) selectedEditParts
			.get(0);
		primaryPart.getEditingDomain();

		CreateViewRequest createConstraintRequest = null;
			
		if (selectedEditParts.size() == 1) {
			createConstraintRequest = 
				new CreateViewAndElementRequest(
					UMLElementTypes.CONSTRAINT,
					ViewUtil.resolveSemanticElement(
						(View) primaryPart.getModel()), 
					getPreferencesHint());	
		}
		else {
			createConstraintRequest = 
				new CreateViewAndElementRequest(UMLElementTypes.CONSTRAINT, 
					getPreferencesHint());	
		}

		createConstraintRequest.setLocation(getLocation(selectedEditParts));
		setRequestData(createConstraintRequest, primaryPart);
		
		Command createConstraintCommand = getContainer(primaryPart)
			.getCommand((Request) createConstraintRequest);
		createConstraintCommand.setLabel(getToolTipText());

		
		
		IAdaptable constraintViewAdapter = (IAdaptable) ((List) createConstraintRequest
			.getNewObject()).get(0);

		// create view1 to connect constraint to
		CompositeCommand createReferenceCompositeCommand = new CompositeCommand(getToolTipText()); 
		
	    CreateConnectionViewAndElementRequest request = new CreateConnectionViewAndElementRequest(NonEClassType.Reference, NonEClassType.Reference.getSemanticHint(), getPreferencesHint());
	    DeferredCreateConnectionViewAndElementCommand cmd = new DeferredCreateConnectionViewAndElementCommand(
	    		request, constraintViewAdapter,  new EObjectAdapter(
                primaryPart.getNotationView())
	    				, editor.getDiagramGraphicalViewer());
	    
	    createReferenceCompositeCommand.compose(cmd);
		
		createEPPConstraintCompoundCommand.add(createConstraintCommand);
		createEPPConstraintCompoundCommand.add(new ICommandProxy(createReferenceCompositeCommand));
		
		
		editor.getDiagramEditDomain().getDiagramCommandStack().execute(
			createEPPConstraintCompoundCommand);

		selectAddedObject(editor.getDiagramGraphicalViewer(),
			(CreateRequest)createConstraintRequest);
}
	
	
/**
 * Runs run inside runAsRead on the shared editing domain. Any exception raised in it goes to the
 * inherited handle method instead of propagating.
 */
protected void doRun(IProgressMonitor progressMonitor) {
	try {
		MEditingDomain.INSTANCE.runAsRead(new MRunnable() {
			public Object run() {
				AddDEConstraintAction.this.run();
				return null;
			}
		});
	} catch (Exception e) {
		handle(e);
	}
}

	/**
	 * Keeps only the stereotypes from addList that are applicable to the element and not yet
	 * applied to it. Returns null when none remain, or else a command that applies them and
	 * removes none. For example, with A applicable and unapplied and B already applied, the
	 * command applies only A.
	 */
	private ModifyAppliedStereotypesListCommand prepareAddStereotypesCommand(
		Element el, List addList) {

		EList tmpApplicable = el.getApplicableStereotypes();
		List tmpApplyList = new ArrayList();
		Iterator it = addList.iterator();
		while (it.hasNext()) {
			org.eclipse.uml2.uml.Stereotype st = (org.eclipse.uml2.uml.Stereotype) it
				.next();
			if (tmpApplicable.contains(st) && !el.isStereotypeApplied(st)) {
				tmpApplyList.add(st);
			}
		}

		if (tmpApplyList.size() > 0) {
			return new ModifyAppliedStereotypesListCommand(APPLY_STEREOTYPES,
				el, tmpApplyList, Collections.EMPTY_LIST);
		} else {
			return null;
		}
	}

	/**
	 * Replaces the request's extended data with a new map holding two entries. The key is the name
	 * of the constraint's constrained-element feature, and it maps to the single semantic element
	 * of the selected part's primary view. The key "stereotype" maps to the qualified stereotype
	 * name.
	 */
	private void setRequestData(CreateViewRequest constraintRequest,
		IGraphicalEditPart selectedEditPart) {

		Map
			<String, Object> requestData = new HashMap<String, Object> ();
		requestData.put(UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT
			.getName(), selectedEditPart.getPrimaryView().getElement());

		requestData.put("stereotype", this.qualifiedStereotypeName);
		constraintRequest
			.setExtendedData(requestData);
	}	
	
	
	
	
	/**
	 * Collects the semantic element of every selected part into one list and stores that list,
	 * with the stereotype name, as the request's extended data. Because the data is replaced on
	 * each pass, after three parts the final map holds a list of all three elements.
	 */
	private void setOLDRequestData(CreateViewRequest constraintRequest,
		List selectedEditParts) {

		List constrainedElements = new ArrayList();
		Iterator i = selectedEditParts.iterator();
		while (i.hasNext()) {
			IGraphicalEditPart targetEditPart = (IGraphicalEditPart) i.next();

			constrainedElements.add(targetEditPart.getPrimaryView()
				.getElement());

			Map requestData = new HashMap();
			requestData.put(UMLPackage.Literals.CONSTRAINT__CONSTRAINED_ELEMENT
				.getName(), constrainedElements);

			List stereotypes = new ArrayList();
			stereotypes.add(this.qualifiedStereotypeName);
			requestData.put("stereotype", this.qualifiedStereotypeName);
			constraintRequest
				.setExtendedData(requestData);
		}	
			
		
	}

	


}
