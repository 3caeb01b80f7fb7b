/*
 * Builds a new diagram for each selected service participant or service, placed under that
 * element's container. doRun collects the elements to show into the shared
 * addedObjects/objectsToShow pair through addObjectToShow, which removes duplicates and keeps
 * insertion order. It then runs CreateModelerDiagramWithElementsCommand with that list and renames
 * the resulting diagram. For a participant, the diagram shows the participant and its owned
 * classes. For a service, it shows the service plus every participant that is a client of a
 * dependency targeting it. The diagram kind comes from the action id through getDiagramKind.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.commands.CreateModelerDiagramWithElementsCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.util.Messages;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.xtools.modeler.ui.internal.l10n.ModelerUIResourceManager;
import com.ibm.xtools.modeler.ui.internal.utils.SemanticRulesUtil;
import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;
import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.internal.action.AbstractUMLActionDelegate;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.core.util.EMFCoreUtil;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.DirectedRelationship;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

public class GenPEDiagram extends AbstractUMLActionDelegate implements IObjectActionDelegate {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved.";
	private String qualifiedStereoTypeNameSvcPart = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT"));
	private String qualifiedStereoTypeNameService = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_SERVICE"));
	/**
	 * This state is per selection. doRun clears both collections before each selected element, and
	 * addObjectToShow fills them.
	 */
	private HashSet addedObjects = new HashSet();
	private List objectsToShow = new ArrayList();

	private static Logger logger = Logger.getLogger(GenPEDiagram.class.getName());
	protected void doRun(final IProgressMonitor progressMonitor) {

		// Throws through Assert if the action id names no UMLDiagramKind, before any selection is
		// processed.
		UMLDiagramKind diagramKind = getDiagramKind(getAction());

		List eObjects = getEObjectSelection(getStructuredSelection());
		String diagramLabel = null;
		EObject selectedObject = null;
		Iterator it = eObjects.iterator();
		while (it.hasNext()) {
			selectedObject = (EObject) it.next();	
			// Without this reset, elements collected for the previous selection would also appear
			// in the next diagram.
			addedObjects.clear();
			objectsToShow.clear();
			// The participant test runs first, so an element with both stereotypes is treated as a
			// participant.
			if (((Element) selectedObject).getAppliedStereotype(EPPServiceParticipant.qualifiedStereotypeName) != null) {
				
				// Service Participant Diagram
				diagramLabel = new StringBuilder("ServiceParticipantDiagram_").append((String) EMFCoreUtil.getName(selectedObject)).toString();
				addObjectToShow(getServiceParticipantElements((Element) selectedObject));

			} else if (((Element) selectedObject).getAppliedStereotype(EPPService.qualifiedStereotypeName) != null) {
				// Service Diagram
				diagramLabel = new StringBuilder("ServiceDiagram_").append((String) EMFCoreUtil.getName(selectedObject)).toString();
				Stereotype serviceStereoType = ((Element) selectedObject).getAppliedStereotype(qualifiedStereoTypeNameService);
				// Get the Service ID
				String value = (String) ((Element) selectedObject).getValue(serviceStereoType, Messages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ID"));

				// Get the dependencies that target this Service
				Iterator<DirectedRelationship> ownedElementsIteratorx = ((Element) selectedObject).getTargetDirectedRelationships(UMLElementTypes.DEPENDENCY.getEClass()).iterator();
				// Example: a service S targeted by dependencies from participants P1 and P2 gives
				// [S, P1, P1's classes, P2, P2's classes]. S appears once because duplicates are
				// ignored.
				while (ownedElementsIteratorx.hasNext() ) {
					// Process each Dependency to retrieve the Service Participants that depend on this Service
					Relationship rel = (Relationship)ownedElementsIteratorx.next();
					if (rel instanceof Dependency) {				
						EList clients = ((Dependency)rel).getClients();
						final Iterator suppliersIter = clients.iterator();						
						while (suppliersIter.hasNext()) {
							final Object obj = suppliersIter.next();							
							// The service is added only inside this test, so a service with no
							// participant clients leaves objectsToShow empty.
							if(((Element) obj).getAppliedStereotype(EPPServiceParticipant.qualifiedStereotypeName) != null){
								// Add the Service itself to the diagram
								addObjectToShow((Element) selectedObject);
								// This element is a Service Participant which depends on this Service
								// Add it and its elements to the list of elements to be added to the new diagram
								addObjectToShow(getServiceParticipantElements((Element) obj));  
							}
						}
					}
				}
			} else 
				return;


			// Add the new diagram directly above the eObject that was used to create it in the model
			// explorer tree. Use context as owner.
			EObject context = selectedObject.eContainer();

			// An element without a container gets no diagram, and the loop moves on.
			if (context != null) {
				String label = MessageFormat.format(ModelerUIResourceManager.AddToNewDiagramInModelFileActionDelegate_commandLabel,
						new Object[] { Action.removeMnemonics(getLabel()) });

				CreateModelerDiagramWithElementsCommand createDiagramCommand = null;
				try {
					// Create the diagram together with the collected elements
					createDiagramCommand = new CreateModelerDiagramWithElementsCommand(label, context, context, diagramKind, objectsToShow);
					// The command receives the context both as owner and as container, so the
					// diagram sits beside the selected element.
					execute(createDiagramCommand, progressMonitor, null);
					CommandResult result = createDiagramCommand.getCommandResult();
					// Falls back to the delegate's own status when the command yields no result.
					IStatus status1 = (result == null ? getStatus() : result.getStatus());
					if (status1.isOK() == false) {
						// A failed status returns from doRun entirely, so later selections are not
						// processed. An element matching neither stereotype above has the same
						// effect.
						return;
					} else {
						Diagram diagram = (Diagram) result.getReturnValue();
						// Check if the Diagram Label to be changed doesn't already exist if so change the label to use _1, _2 etc.
						int existsCount = CommonModelUtil.getDiagramElementCount((Element)context, diagramLabel);
						// If 2 diagrams named "ServiceDiagram_Billing" already exist, the new one
						// becomes "ServiceDiagram_Billing_2".
						if (existsCount > 0)
							diagramLabel = diagramLabel + "_" + existsCount;

						// Name the new diagram
						diagram.setName(diagramLabel);
					}
				} catch (Exception e) {
					// A failure is logged and only skips this selection.
					logger.log(Level.WARNING, "Error generating the Diagram.", e); //$NON-NLS-1$
					continue;
				}
			}
		}
	}

	/**
	 * Returns the participant first, then the classes CommonModelUtil.getAllOwnedObjects finds
	 * under it. On an exception, it returns whatever was collected up to that point.
	 */
	private Collection<Element> getServiceParticipantElements(Element serviceParticipant) {
		
		Collection<Element> result = new ArrayList<Element>();

		try {
			result.add(serviceParticipant);
			
			// Add the classes owned by the Service Participant
			Iterator<Element> ownedElementsIterator = CommonModelUtil.getAllOwnedObjects(serviceParticipant, org.eclipse.uml2.uml.Class.class, null, false).iterator();
			while (ownedElementsIterator.hasNext()) {
				result.add(ownedElementsIterator.next());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e); //$NON-NLS-1$
		}
		
		return result;
	}


	/**
	 * Adds each element through the single-element overload. An exception logs and abandons the
	 * rest of the collection.
	 */
	private void addObjectToShow(Collection<Element> modelElements) {
		try {
			for (Element element : modelElements) {

				addObjectToShow(element);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e); //$NON-NLS-1$
		}
	}

	/**
	 * Each element is added at most once per diagram, in first-seen order.
	 */
	private void addObjectToShow(Element modelElement) {
		try {
			// The set answers membership checks, while the list keeps the order handed to the
			// diagram command.
			if (!addedObjects.contains(modelElement)) {
				objectsToShow.add(modelElement);
				addedObjects.add(modelElement);
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e); //$NON-NLS-1$
		}
	}


	@Override
	protected void selectNewElement(final EObject newElement) {
		// Runs only when the active part's site is the Project Explorer.
		IWorkbenchPart part = getWorkbenchPart();

		if (part != null) {
			// Select new diagram in Model Explorer
			final IWorkbenchPartSite site = part.getSite();

			if ((site != null) && site.getId().equals("org.eclipse.ui.navigator.ProjectExplorer")) { //$NON-NLS-1$
				// Uses asyncExec to defer navigation to the UI thread after the current action
				// returns, passing a one-element list to UMLNavigatorUtil.
				Display.getDefault().asyncExec(new Runnable() {
					@SuppressWarnings("synthetic-access")
					public void run() {
						((CommonNavigator) site.getPart()).getCommonViewer();

						List list = new ArrayList();
						list.add(newElement);
						UMLNavigatorUtil.navigateToModelerNavigator(list);
					}
				});
			}
		}
	}

	protected UMLDiagramKind getDiagramKind(IAction action) {
		String actionId = action.getId();
		// Looks the diagram kind up from the action id, so the id must match a UMLDiagramKind
		// entry.
		UMLDiagramKind diagramKind = UMLDiagramKind.get(actionId);
		Assert.isNotNull(diagramKind, "Invalid diagram kind specified in action ID: " + actionId); //$NON-NLS-1$
		return diagramKind;
	}

	protected List<EObject> getEObjectSelection(IStructuredSelection selection) {
		// Arrays.asList gives a fixed-size view of the selected elements, which doRun only
		// iterates.
		return Arrays.asList(SemanticRulesUtil.getSelectedElements(selection));
	}


}
