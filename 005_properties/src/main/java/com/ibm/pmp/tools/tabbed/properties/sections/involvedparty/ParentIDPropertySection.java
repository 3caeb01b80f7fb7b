package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementFactory;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Lets the user pick or create the parent Involved Party. The parent link is a Dependency with
 * this element as client and the parent as supplier. The combo lists the other stereotyped Classes
 * under the same owner.
 */
public class ParentIDPropertySection extends AbstractNewEnumerationPropertySection {
	
	/** The copyright notice. **/
	private static final String copyright = "Licensed materials - Property of Acme  " //$NON-NLS-1$
		+ "5655-FIN 5724-D96  (C) Copyright Acme Corp. 2005,2011  " //$NON-NLS-1$
		+ "All Rights Reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
		+ "Contract with Acme Corp."; //$NON-NLS-1$
	
	/** The logger **/
	private static Logger logger = Logger.getLogger(ParentIDPropertySection.class.getName());

	/** The label's maximum length. */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/** The Profile Name **/
	private String profileName = null;
	
	/** The Stereotype Name **/
	private String stereoTypeName = null;
	
	/** The Stereo Type Name of the supplied Mapping to use. **/
	private String mapperStereoTypeName = null;

	/** The name of the attribute returned by the stereotype.  **/
	private String attributeName = null;

	
	/**
	 * Constructor for ParentIDPropertySection.
	 */
	public ParentIDPropertySection() {
		super();
		
		profileName        = Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
		stereoTypeName     = Messages.getString("PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY"); //$NON-NLS-1$
		mapperStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER"); //$NON-NLS-1$
		attributeName      = Messages.getString("FSMTabbedProperties.LABEL_PARENT_ID"); //$NON-NLS-1$

	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getPropertyChangeCommandName()
	 */
	protected String getPropertyChangeCommandName() {
		return "Set " + attributeName; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getPropertyNameLabel()
	 */
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getMaxPropertyNameLabel()
	 */
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/**
	 * @see org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection#refresh()
	 */
	public void refresh() {		
		
		// initialize the combo list before anything happens.
		initComboList();
		
		// initComboList has already rebuilt comboList at this point, so the indices the base class
		// uses match the current siblings.
		Element element = (Element)getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + stereoTypeName); //$NON-NLS-1$
		
		if (stereotype == null) {
			hideControls();
		} 
		else {
			showControls();
		}

		super.refresh();
		
		return;
	}
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#comboListModified(int)
	 */
	protected void comboListModified(int selectedItem) {
		
		// get a workbench object
		try {
			// busyCursorWhile runs the runnable and blocks the UI with a busy cursor. Its
			// InvocationTargetException and InterruptedException are only logged, never rethrown.
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run (IProgressMonitor monitor) {
					final IWorkspaceCommandStack iWorkspaceCommandStack =(IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack();
			        final IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
					ICommand iCommand = null;
					monitor.beginTask("Changing Parent Involved Party", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
					// Every destroy and the new Dependency go into one composite, so changing the
					// parent executes as a single undoable operation.
					CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Change Parent Involved Party"); //$NON-NLS-1$
					try {
						// get the involved party
						Element element = (Element)getEObject();
						// get all the relationships for it
						List<Relationship> relationships = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName);
						Iterator<Relationship> ownedElementsIterator = relationships.iterator();
						// remove the existing relationships
						while (ownedElementsIterator.hasNext()) {
							Relationship obj = ownedElementsIterator.next();								
							iCommand = UMLElementFactory.getDestroyElementCommand(obj);
							compositeCommand.add(iCommand);
						}
						// create a new relationship with the new parent
						iCommand = UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(), 
																			     UMLElementTypes.DEPENDENCY,  
																				 getEObject(),         
																				 (EObject) comboList.get(selectedItem));
						// The new Dependency is owned by the element's container. selectedItem
						// indexes comboList, so it must follow the order built by getComboList.
						compositeCommand.add(iCommand);
						// execute the command
						history.execute(compositeCommand, monitor, null);
					} catch (ExecutionException e) {						
						// Failures are only logged; the caller gets no error and the model keeps
						// its earlier state.
						logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
					}
					finally {
						// In finally, so the monitor closes on success and on failure alike.
						monitor.done();
					}						
				}
			});
		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
		}

	}
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#newButtonPressed()
	 */
	protected void newButtonPressed() {
		
		// create a new involved party, make it the parent of the current one and select it.
		try {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run (IProgressMonitor monitor) {
					final IWorkspaceCommandStack iWorkspaceCommandStack =(IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack();
			        final IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
					monitor.beginTask("Creating EPP Involved Party", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
					try {
						// create the involved party
						CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Create new Involved Party"); //$NON-NLS-1$
						// The "stereotype" request parameter makes the created Class carry the
						// Involved Party stereotype.
						Map requestParameters = new HashMap();
						String qualifiedStereoTypeName = profileName +  "::" + stereoTypeName; //$NON-NLS-1$
						requestParameters.put("stereotype", qualifiedStereoTypeName); //$NON-NLS-1$
						// The new Class is created in the current element's container, the same
						// place getComboList scans.
						ICommand iCommand = UMLElementFactory.getCreateElementCommand(getEObject().eContainer(), 
																					 UMLElementTypes.CLASS, 
																					 requestParameters); 
						// execute the command
						history.execute(iCommand, monitor, null);
						// Creation runs as its own command before the composite because its result
						// is needed as the new supplier. Creating, relinking and renaming are
						// therefore three separate operations in the history.
						EObject newMapper = (EObject) iCommand.getCommandResult().getReturnValue();
						// get the involved party
						Element element = (Element)getEObject();
						// get all the relationships for it
						List<Relationship> relationships = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName);
						Iterator<Relationship> ownedElementsIterator = relationships.iterator();
						// remove the existing relationships
						while (ownedElementsIterator.hasNext()) {
							Relationship obj = ownedElementsIterator.next();								
							iCommand = UMLElementFactory.getDestroyElementCommand(obj);
							compositeCommand.add(iCommand);
						}
						// create a new relationship with the new parent
						iCommand = UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(), 
																			     UMLElementTypes.DEPENDENCY,  
																				 getEObject(),         
																				 newMapper);
						compositeCommand.add(iCommand);
						// execute the command
						history.execute(compositeCommand, monitor, null);

						// set the new name for the new involved party
						String newName = Messages.getString("EPP_OBJECT_Party_Name") +  //$NON-NLS-1$
						                 CommonModelUtil.getElementCount(((Element) newMapper).getOwner(), profileName + "::" + stereoTypeName); //$NON-NLS-1$
						// The name is the message prefix plus the element count under the new
						// element's owner. For example, prefix "Party" and count 3 give "Party3".
						iCommand = new SetElementNameCommand(UMLModeler.getEditingDomain(), newMapper, newName); 
						history.execute(iCommand, monitor, null);
						
						// select the new element								
						selectNewElement(newMapper);						
						
					} catch (ExecutionException e) {						
						logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
					} finally {
						monitor.done();
					}							
				}
			});

			// re-draw the screen ...
			refresh();
		} catch (InvocationTargetException e) {
			// Only logged. The refresh() call above is skipped when busyCursorWhile throws.
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_INVOLVED_PARTY_ERROR", new Object[] { e.getMessage() }), e); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#initComboList()
	 */
	protected void initComboList() {
		
		// Replaces comboList with a fresh list on every call, so indices from an earlier list no
		// longer apply.
		comboList = getComboList();
		
		return;
	}
	
	/**
	 * Retrieves the list of Classes for the combo box by getting the classes of
	 * the owner of the current element and checking to see if there is an
	 * Involved Party stereotype applied. The current element is excluded.
	 * 
	 * @return a List of Involved Party classes for the owner.
	 */	
	public List<org.eclipse.uml2.uml.Class> getComboList() {

		// the return list
		List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();

		// Any exception, such as an element with no owner or one that is not a Class, is logged.
		// The list collected so far is returned, possibly empty.
		try {
			// get the current element
			Element element = (Element)getEObject();
			
			// get the owner of the current element to iterate over the classes it contains
			EList allOwnedElements = element.getOwner().allOwnedElements();			
			// allOwnedElements is recursive, so Classes nested at any depth under the owner are
			// candidates, not only direct children.
			Iterator allOwnedElementsIter = allOwnedElements.iterator();				
			while (allOwnedElementsIter.hasNext()) {
				Object elementObject = allOwnedElementsIter.next();
				if (elementObject instanceof org.eclipse.uml2.uml.Class) {
					org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class) elementObject;
					// get the qualified Involved Party stereotype name
					String qualifiedStereoTypeName = profileName +  "::" + stereoTypeName; //$NON-NLS-1$
					// check to make sure that the class has the stereotype applied to it...
					if ((classObject.getAppliedStereotype(qualifiedStereoTypeName) != null) && 
					   !(classObject.getQualifiedName().equals(((org.eclipse.uml2.uml.Class)element).getQualifiedName()))) {
						// The current element is excluded by comparing qualified names, so any
						// Class with an equal qualified name is excluded too.
						result.add(classObject);
					}									
				}				
			}
			
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving the list of Involved Parties.", e); //$NON-NLS-1$
		}
		
		return result;
	}
		
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#setComboSelected()
	 */
	protected void setComboSelected() {
	
		// Only the first relationship and its first supplier are read. Their qualified name
		// becomes the combo text, and the combo stays unchanged when there is none.
		try {
			// get the current element
			Element element = (Element)getEObject();
			// get all the relationships for it
			List<Relationship> relationships = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName);
			Iterator<Relationship> ownedElementsIterator = relationships.iterator();
			// get the supplier items from the relation
			if (ownedElementsIterator.hasNext()) {
				Relationship rel = ownedElementsIterator.next();		
				if (rel instanceof Dependency) {
					EList suppliers = ((Dependency)rel).getSuppliers();		
					Iterator supplierIterator = suppliers.iterator();		
					if (supplierIterator.hasNext()) {
						NamedElement ne = (NamedElement)supplierIterator.next();
						// get the label...
						combo.setText(ne.getQualifiedName());
					}
				}
			}			
			
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error attempting to determine the selected Involved Party entry.", e); //$NON-NLS-1$
		}
		
	}
	
	/**
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#isEqual(int)
	 */
	protected boolean isEqual(int index) {
		
		// Stays false when there is no Dependency, no supplier, or the index is out of range.
		boolean result = false;

		try {
		
			// get the item to compare
			org.eclipse.uml2.uml.Class entry = (org.eclipse.uml2.uml.Class)comboList.get(index);				
	
			// get the current entry from the listed item
			String currentEntry = null;

			// get the current element
			Element element = (Element)getEObject();
			
			// Reads the Involved Party links, like setComboSelected; the first one decides the
			// current parent.
			List<Relationship> relationships = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, EPPInvolvedParty.qualifiedStereotypeName);
			Iterator<Relationship> ownedElementsIterator = relationships.iterator();
			
			if (ownedElementsIterator.hasNext()) {
    			Relationship rel = ownedElementsIterator.next();		
    			if (rel instanceof Dependency) {
    				EList suppliers = ((Dependency)rel).getSuppliers();		
    				Iterator supplierIterator = suppliers.iterator();		
    				if (supplierIterator.hasNext()) {
    					NamedElement ne = (NamedElement)supplierIterator.next();
    					currentEntry = ne.getQualifiedName();
    				}
    			}
			}

			// compare the entries
			if (currentEntry != null && entry != null) {
				// Entries match by qualified name, not by object identity.
				result = currentEntry.equals(entry.getQualifiedName()); 
			}
			
		} catch (Exception e) {
			// Any failure, such as a non-Class entry or a bad index, is logged and reported as not
			// equal.
			logger.log(Level.SEVERE, "Error checking the equality of selected Mapper entry against current entry.", e); //$NON-NLS-1$

		}
		
		return result;
	}

}
