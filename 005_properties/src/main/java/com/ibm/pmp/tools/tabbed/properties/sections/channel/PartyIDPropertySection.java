package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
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
 * PartyIDPropertySection 
 * 
 * Class for a property section for stereotyped select/combo box properties
 * where a set of enumeration values must be displayed in the control and one
 * selected.
 * 
 */
public class PartyIDPropertySection 
       extends AbstractNewEnumerationPropertySection {
   
   private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; //$NON-NLS-1$
   private static Logger logger = Logger.getLogger(PartyIDPropertySection.class.getName());
   private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";
   private String profileName = null;
   private String parentStereoTypeName = null;
   private String stereoTypeName = null;
   private String attributeName = null;
   
   /**
    * Default Constructor
    */
   public PartyIDPropertySection() {
      super();
      // parentStereoTypeName decides visibility. stereoTypeName marks the Involved Party classes
      // that are offered in the combo and linked by dependency.
      this.profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
      this.parentStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");
      this.stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_INVOLVED_PARTY");
      this.attributeName = Messages.getString("FSMTabbedProperties.LABEL_INVOLVED_PARENT_ID");
   }
   
   @Override
   /**
    * getPropertyChangeCommandName
    * 
    * Provide the command name to add/remove property (set property by combo).
    * 
    * @return property name
    */
   protected String getPropertyChangeCommandName() {
      return "Set " + attributeName;
   }          

   @Override
   /**
    * getPropertyNameLabel
    * 
    * Provide the field label.
    * 
    * @return field label
    */
   protected String getPropertyNameLabel() {
      return Util.toTitleCase(attributeName) + ":";
   }
   
   @Override
   /**
    * Returns the maximum width required for the property name label.
    * 
    * @return String - maximum label
    */
   protected String getMaxPropertyNameLabel() {
      return LABEL_MAX_LENGTH;
   }
   
   @Override
   /** 
    * Reloads the combo entries and shows or hides the controls depending on
    * whether the channel stereotype is applied to the selected element.
    */
   public void refresh() {
      // Reset the list of possible values
      initComboList();
      // The combo list was rebuilt just above on every refresh, so Involved Parties added or
      // removed elsewhere in the model are offered. Visibility depends on the channel stereotype,
      // not the Involved Party one.
      Element element = (Element)getEObject();
      Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + parentStereoTypeName);
      if (stereotype == null) {
         hideControls();
      } else {
          showControls();
      }
      super.refresh();
   }   

   @Override
   /** 
    * comboListModified
    * 
    * Replaces the Involved Party link with one to the selected combo entry.
    * 
    * @param int selectedItem - index in combo list of value to set.
    */
   protected void comboListModified(int selectedItem) {
      try {
         // Exceptions thrown by run, such as an out-of-range selectedItem, reach the catch blocks
         // below wrapped in InvocationTargetException.
         PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) {
               IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack(); 
               IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
               // -1 is IProgressMonitor.UNKNOWN: the amount of work is not known in advance.
               monitor.beginTask("Changing Involved Party", -1);
               // Destroying the old links and creating the new one go into one composite command,
               // so they execute and undo as a single operation.
               CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(),
                                                                                "Change Involved Party");
               try {
                  // Remove any existing Involved Party link
                  Element element = (Element)getEObject();
                  Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
                                                                    org.eclipse.uml2.uml.Class.class,
                                                                    profileName + "::" + stereoTypeName).iterator();
                  while (ownedElementsIterator.hasNext()) {
                     Relationship obj = ownedElementsIterator.next();
                     // The destroy commands are added before the create command, so the old links
                     // are removed first within the same operation.
                     compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
                  }
                  
                  // Create new dependency link to the newly chosen Involved Party
                  ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(PartyIDPropertySection.this.getEObject().eContainer(),
                                                                                                      UMLElementTypes.DEPENDENCY,
                                                                                                      PartyIDPropertySection.this.getEObject(),
                                                                                                      comboList.get(selectedItem));
                  // The dependency is owned by the channel's container, with the channel as client
                  // and the chosen class as supplier. selectedItem indexes comboList, so it must
                  // match the list the combo was filled from.
                  compositeCommand.add(createRelationshipCommand);
                  
                  // Submit all commands
                  history.execute(compositeCommand, monitor, null);
               } catch (ExecutionException e) {
                  // Errors are only logged here; nothing is shown to the user.
                  logger.log(Level.SEVERE, "Error changing the selected Involved Party.", e); //$NON-NLS-1$
               } finally {
                  // Runs on every path, so the progress task always ends.
                  monitor.done();
               }
            }
         });
      } catch (InvocationTargetException e) {
         logger.log(Level.SEVERE, "Error changing the selected Involved Party.", e); //$NON-NLS-1$
      } catch (InterruptedException e) {
         logger.log(Level.SEVERE, "Error changing the selected Involved Party.", e); //$NON-NLS-1$
      }
   }
   
   /**
    * newButtonPressed
    * 
    * Create new Involved Party.
    * 
    * Create a new Involved Party of type EPP and link to it from the selected
    * Channel.
    */
   @Override
   protected void newButtonPressed() {
      try {
         PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) {
               IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack(); 
               IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
               monitor.beginTask("Creating EPP Involved Party", -1);
               try {
                  CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(),
                                                                                   "Create new Involved Party");
                  // Create new EPP Class stereotyped as Involved Party
                  Map requestParameters = new HashMap();
                  String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
                  // The stereotype request parameter carries the qualified Involved Party name, so
                  // the new class is stereotyped when it is created.
                  requestParameters.put("stereotype", qualifiedStereoTypeName);
                  // The class is created by its own execute call before the composite, because the
                  // dependency needs the created class as its supplier. The class only exists once
                  // this command has run. Creation therefore forms a separate step in the
                  // operation history.
                  ICommand createClassCommand = UMLElementFactory.getCreateElementCommand(PartyIDPropertySection.this.getEObject().eContainer(), UMLElementTypes.CLASS, requestParameters);
                  history.execute(createClassCommand, monitor, null);
                  // The created class becomes the dependency supplier below and is the element
                  // renamed and selected afterwards.
                  EObject newMapper = (EObject)createClassCommand.getCommandResult().getReturnValue();
                  
                  // Remove any existing Involved Party link
                  Element element = (Element)getEObject();
                  Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
                                                                    org.eclipse.uml2.uml.Class.class,
                                                                    profileName + "::" + stereoTypeName).iterator();
                  while (ownedElementsIterator.hasNext()) {
                     Relationship obj = ownedElementsIterator.next();
                     compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
                  }
                  
                  // Create new dependency link to the newly created new
                  // Involved Party
                  ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(PartyIDPropertySection.this.getEObject().eContainer(),
                                                                                                      UMLElementTypes.DEPENDENCY,
                                                                                                      PartyIDPropertySection.this.getEObject(),
                                                                                                      newMapper);
                  // Only the link changes are grouped here; creating the class was already
                  // executed on its own.
                  compositeCommand.add(createRelationshipCommand);
          
                  // Submit all commands
                  history.execute(compositeCommand, monitor, null);
                  
                  // Rename to unique name
                  String newName = Messages.getString("EPP_OBJECT_Party_Name")
                                   + CommonModelUtil.getElementCount(((Element)newMapper).getOwner(), profileName + "::" + stereoTypeName);
                  // The count is taken after the class exists and the links have run. The new name
                  // is the bundle prefix followed by that count. Renaming is a third history step,
                  // separate from creating and linking.
                  history.execute(new SetElementNameCommand(UMLModeler.getEditingDomain(), 
                                                            (org.eclipse.uml2.uml.Class) newMapper, 
                                                            newName), 
                                                            monitor, 
                                                            null);
                  // Selection moves to the new class only after it has been named.
                  selectNewElement(newMapper);
               } catch (ExecutionException e) {
                  logger.log(Level.SEVERE, "Error creating a new Involved Party.", e); //$NON-NLS-1$
               } finally { 
                  monitor.done();
               }
            }
         });
         // This runs once busyCursorWhile returns, to reload the combo with the new party. It is
         // skipped only when busyCursorWhile itself throws.
         refresh();
      } catch (InvocationTargetException e) {
         logger.log(Level.SEVERE, "Error creating a new Involved Party.", e); //$NON-NLS-1$
      } catch (InterruptedException e) {
         logger.log(Level.SEVERE, "Error creating a new Involved Party.", e); //$NON-NLS-1$
      }
   }
   
   /** 
    * initComboList
    * 
    * Re-initialises the list of combo entries.
    */
   @Override
   protected void initComboList() {
      // comboList is replaced, not edited. The indices used by comboListModified and isEqual refer
      // to this list.
      comboList = getComboList();
   }
   
   /**
    * getComboList
    * 
    * Gets all classes in the model that have the Involved Party stereotype
    * applied.
    */
   public List<org.eclipse.uml2.uml.Class> getComboList() {
      // Every element owned by the element's model is scanned, so parties anywhere in the model
      // are offered, in allOwnedElements order. Returns an empty list when there is no element. On
      // an exception, the classes found so far are returned.
      List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();
      try {
         Element element = (Element)getEObject();
         if (element != null) {
            EList allOwnedElements = element.getModel().allOwnedElements();
            Iterator allOwnedElementsIter = allOwnedElements.iterator();
            while (allOwnedElementsIter.hasNext()) {
               Object elementObject = allOwnedElementsIter.next();
               if (elementObject instanceof org.eclipse.uml2.uml.Class) {
                  org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class)elementObject;
                  String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
                  if (classObject.getAppliedStereotype(qualifiedStereoTypeName) != null) {
                     result.add(classObject);
                  }
               }
            }
            return result;
         }
      } catch (Exception e) {
         logger.log(Level.SEVERE, "Error retrieving the list of Involved Parties.", e); //$NON-NLS-1$
      }
      return result;
   }
   
   @Override
   /** 
    * setComboSelected
    * 
    * Set the combo entry as the one current selected.
    */
   protected void setComboSelected() {
      try {
         Element element = (Element)getEObject();
         // Shows the qualified name of the first supplier of the first relationship found, and
         // only if that relationship is a Dependency. When nothing matches, the combo text is left
         // unchanged.
         Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
                                                           org.eclipse.uml2.uml.Class.class,
                                                           profileName + "::" + stereoTypeName).iterator();
         if (ownedElementsIterator.hasNext()) {
            Relationship rel =  ownedElementsIterator.next();
            if (rel instanceof Dependency) {
               EList suppliers = ((Dependency)rel).getSuppliers();
               Iterator supplierIterator = suppliers.iterator();
               if (supplierIterator.hasNext()) {
                  NamedElement ne = (NamedElement)supplierIterator.next();
                  combo.setText(ne.getQualifiedName());
               }
            }
         }
      } catch (Exception e) {
         logger.log(Level.SEVERE, "Error attempting to determine the selected Involved Party entry.", e); //$NON-NLS-1$
      }
   }
   
   @Override
   /** 
    * isEqual
    * 
    * Determines if the current entry in the list is also the current value
    * of the attribute or not.
    * 
    * @param int index - index of entry in the combo box list.
    *  
    * @return boolean - TRUE if the index entry in the list is
    *         the same as the current attribute value; FALSE otherwise.
    */
   protected boolean isEqual(int index) {
      // Stays false when there is no dependency, no supplier, or any exception, including an index
      // outside comboList.
      boolean result = false;
      try {
         org.eclipse.uml2.uml.Class entry = comboList.get(index);
        
         // Extract the current value from the element's dependency supplier
         String currentEntry = null;
         Element element = (Element)getEObject();
         // Like setComboSelected, this reads the relationships found for Involved Party classes.
         Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
                                                           org.eclipse.uml2.uml.Class.class,
                                                           profileName + "::" + stereoTypeName).iterator();
         if (ownedElementsIterator.hasNext()) {
            Relationship rel =  ownedElementsIterator.next();
            if (rel instanceof Dependency) {
               EList suppliers = ((Dependency)rel).getSuppliers();
               Iterator supplierIterator = suppliers.iterator();
               if (supplierIterator.hasNext()) {
                  NamedElement ne = (NamedElement)supplierIterator.next();
                  currentEntry = ne.getQualifiedName();
               }
            }
         }
         if (currentEntry != null &&
             entry != null) {
            // Entries are matched by qualified name, the same text that setComboSelected puts in
            // the combo.
            result = (currentEntry.equals(entry.getQualifiedName()));
         }
      } catch (Exception e) {
         logger.log(Level.SEVERE, "Error checking the equality of selected Involved Party entry against current entry.", e); //$NON-NLS-1$
      }
      return result;
   }
}
