/*
 * Lets the user link a Service Participant element to one Involved Party class through a UML
 * dependency, using a combo of candidate classes plus a button that creates a new class. refresh
 * rebuilds the candidate list from every class in the element's model that carries the
 * involved-party stereotype. It shows or hides the controls depending on whether the element
 * carries the service-participant stereotype, then defers to the base section. Choosing an entry
 * or pressing the new button queues destruction of the element's existing involved-party
 * relationships and creation of a dependency to the chosen or new class, and runs them on the
 * modeler's operation history. setComboSelected and isEqual both read the current link as the
 * first supplier of the first such relationship, and comboList is the list that the combo's
 * indexes refer to.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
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
import org.eclipse.gmf.runtime.diagram.ui.properties.sections.AbstractModelerPropertySection;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;
import org.eclipse.uml2.uml.Dependency;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * This class manages the relationship to EPP Involved Party objects.
 */
public class PartyIDPropertySection extends AbstractNewEnumerationPropertySection  {

    /**
     * Shared by every method here; failures are logged at SEVERE and never rethrown, so the UI
     * keeps its previous state.
     */
    private static Logger logger = Logger.getLogger(PartyIDPropertySection.class.getName());

    /**
     * Loaded once per class from the message bundle and handed to the base section through
     * getMaxPropertyNameLabel.
     */
    private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE"); //$NON-NLS-1$
    /**
     * Stereotype the selected element must carry for refresh to show the controls.
     */
    private String parentStereoTypeName = null;
    /**
     * Stereotype that marks candidate classes in getComboList and filters the element's
     * relationships in every other method.
     */
    private String stereoTypeName = null;

    /**
     * Localized attribute label used to build both the command name and the property label.
     */
    private String attributeName = null;

    public PartyIDPropertySection() {
        super();
        // All three names are fixed here, so every later lookup in this section uses the same
        // stereotypes.
        this.parentStereoTypeName = EPPServiceParticipant.qualifiedStereotypeName;
        this.stereoTypeName = EPPInvolvedParty.qualifiedStereotypeName;
        this.attributeName = Messages.getString("FSMTabbedProperties.LABEL_PARTY_ID"); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getPropertyChangeCommandName()
     */
    @Override
    protected String getPropertyChangeCommandName() {
        // For example, a label of "Party ID" gives the command name "Set Party ID".
        return new StringBuilder("Set "). //$NON-NLS-1$
            append(attributeName).toString();
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getPropertyNameLabel()
     */
    @Override
    protected String getPropertyNameLabel() {
        // Title-cases the label and appends a colon; String.valueOf turns a null title-case result
        // into "null" instead of throwing.
        return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).
            append(":").toString(); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#getMaxPropertyNameLabel()
     */
    @Override
    protected String getMaxPropertyNameLabel() {
        return LABEL_MAX_LENGTH;
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#refresh()
     */
    @Override
    public void refresh()
    {
    	// The candidate list is rebuilt before super.refresh, so classes created since the last
    	// refresh, for example by newButtonPressed, are offered.
    	initComboList();

        // getEObject must return a UML Element, otherwise this cast throws.
        Element element = (Element) getEObject();
        Stereotype stereotype = element.getAppliedStereotype(parentStereoTypeName);
    	// The base refresh below still runs whether the controls are hidden or shown.
    	if (stereotype == null) {
    		hideControls();
    	}
    	else {
    		showControls();
    	}

        super.refresh();
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#comboListModified(int)
     */
    @SuppressWarnings("unchecked")
	@Override
    protected void comboListModified(final int selectedItem) {
        // busyCursorWhile runs the runnable under a busy cursor; exceptions escaping it arrive as
        // InvocationTargetException, and interruption arrives as InterruptedException, both logged
        // below.
        try {
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile(
                    new IRunnableWithProgress() {
                        public void run(final IProgressMonitor monitor) {
                            // Commands run through the operation history of the modeler's
                            // workspace command stack, so the change is recorded there.
                            IWorkspaceCommandStack commandStack =  (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
                            IOperationHistory history = commandStack.getOperationHistory();
                            monitor.beginTask("Changing Channel Mapper", IProgressMonitor.UNKNOWN); //$NON-NLS-1$
                            try {

                                // Groups the destroy steps and the create step into one
                                // transactional command; with no existing relationships it holds
                                // only the create step.
                                CompositeTransactionalCommand newMapperCmds = new CompositeTransactionalCommand(
                                        UMLModeler.getEditingDomain(),
                                        "Change Channel Mapper"); //$NON-NLS-1$

                                Element element = (Element) getEObject();
                                // The existing association is first removed and a new one established //
                                List<Relationship> mapperRelList = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, stereoTypeName);
                                // Each matching relationship is queued for destruction, so the new
                                // dependency replaces the old links instead of adding to them.
                                Iterator<Relationship> mapperRelListIterator = mapperRelList.iterator();
                                while (mapperRelListIterator.hasNext()) {
                                    Relationship mapperRel = (Relationship) mapperRelListIterator.next();
                                    newMapperCmds.add(UMLElementFactory.getDestroyElementCommand(mapperRel));
                                }

                                // Creates a dependency in the element's container, with the
                                // element as source and the class at the chosen combo index as
                                // target; selectedItem must be a valid index into comboList, or
                                // get throws.
                                ICommand mapperRelCmd = UMLElementFactory.getCreateRelationshipCommand(
                                        ((AbstractModelerPropertySection) PartyIDPropertySection.this).getEObject().eContainer(),
                                        UMLElementTypes.DEPENDENCY,
                                        ((AbstractModelerPropertySection) PartyIDPropertySection.this).getEObject(),
                                        (EObject) comboList.get(selectedItem));
                                newMapperCmds.add(mapperRelCmd);

                                // The destroy steps were added before the create step, so they run
                                // first inside this single execution.
                                history.execute(newMapperCmds, monitor, null);

                            } catch (ExecutionException ee) {
	                                // Only ExecutionException is caught here; the error is logged
	                                // with its message and nothing is retried.
	                                logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { //$NON-NLS-1$
	                                    ee.getMessage() }), ee);
                            } finally {
                                // Runs in finally so the task is closed even when execution fails.
                                monitor.done();
                            }
                        }

                    });
        } catch (InvocationTargetException e) {
            // Reached when the runnable throws something other than ExecutionException.
            logger.log(Level.SEVERE, "Error selecting an existing EPP Service class.", e); //$NON-NLS-1$
        } catch (InterruptedException e) {
            // Reached when the busy-cursor wait is interrupted.
            logger.log(Level.SEVERE, "Error selecting an existing EPP Service class.", e); //$NON-NLS-1$
        }
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#newButtonPressed()
     */
    @SuppressWarnings("unchecked")
	@Override
    protected void newButtonPressed() {
        // Follows the same flow as comboListModified, but first creates a new stereotyped class,
        // then relinks the element to it and names it.
        try {
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile(
                    new IRunnableWithProgress() {
                        public void run(final IProgressMonitor monitor) {
                            IWorkspaceCommandStack commandStack =  (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
                            IOperationHistory history = commandStack.getOperationHistory();
                            monitor.beginTask("Creating Involved Party", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

                            try {
	                                CompositeTransactionalCommand createAndAddMapperCmds = new CompositeTransactionalCommand(
	                                        UMLModeler.getEditingDomain(), "Create new Service"); //$NON-NLS-1$


	                                // The "stereotype" parameter asks the element factory to apply
	                                // the involved-party stereotype to the class it creates.
	                                Map requestParameters = new HashMap();
	                                String qualifiedStereoTypeName = stereoTypeName;
	                                requestParameters.put("stereotype", qualifiedStereoTypeName); //$NON-NLS-1$

	                                // The new class is created in the same container as the
	                                // selected element.
	                                ICommand createClassCmd = UMLElementFactory.getCreateElementCommand(
	                                        ((AbstractModelerPropertySection) PartyIDPropertySection.this).getEObject().eContainer(),
	                                        UMLElementTypes.CLASS, requestParameters);
                                // Executed on its own, before the composite, because the created
                                // class is needed as the dependency target; creation, relinking
                                // and naming therefore run as three separate executions.
                                history.execute(createClassCmd, monitor, null);

	                                // The command result's return value is the created class.
	                                EObject newMapper = (EObject) createClassCmd.getCommandResult().getReturnValue();

	                                Element element = (Element) getEObject();
	                                // The existing association is first removed and a new one established //
	                                List<Relationship> mapperRelList = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, stereoTypeName);
	                                // As in comboListModified, every existing involved-party
	                                // relationship is queued for destruction before the new link
	                                // is added.
	                                Iterator<Relationship> mapperRelListIterator = mapperRelList.iterator();
	                                while (mapperRelListIterator.hasNext()) {
	                                    Relationship mapperRel = (Relationship) mapperRelListIterator.next();
	                                    createAndAddMapperCmds.add(UMLElementFactory.getDestroyElementCommand(mapperRel));
	                                }

	                                // The dependency target is the freshly created class instead
	                                // of a combo entry.
	                                ICommand mapperRelCmd = UMLElementFactory.getCreateRelationshipCommand(
	                                        ((AbstractModelerPropertySection) PartyIDPropertySection.this).getEObject().eContainer(),
	                                        UMLElementTypes.DEPENDENCY,
	                                        ((AbstractModelerPropertySection) PartyIDPropertySection.this).getEObject(),
	                                        newMapper);
	                                createAndAddMapperCmds.add(mapperRelCmd);


                                // If this step fails, the new class stays in the model unlinked
                                // and unnamed, because creation was already executed.
                                history.execute(createAndAddMapperCmds, monitor, null);

	                                //
	                                // The new involved party is initially named with the party name prefix + a counter
	                                //
	                                String newChannelName = new StringBuilder(
	                                		String.valueOf(Messages.getString("EPP_OBJECT_Party_Name"))).append( //$NON-NLS-1$
	                                        CommonModelUtil.getElementCount(
	                                                ((Element) newMapper).getOwner(),
	                                                stereoTypeName)).toString();

                                // The name suffix is the element count under the new class's
                                // owner, taken after the class has been created and linked.
                                history.execute(new SetElementNameCommand(
                                            UMLModeler.getEditingDomain(), newMapper, newChannelName),
                                		monitor, null);
	                                // Reached only when all three executions succeed; an
	                                // ExecutionException skips both naming and selection.
	                                selectNewElement(newMapper);
                            } catch (ExecutionException ee) {
                                logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_INVOLVED_PARTY_ERROR", new Object[] { //$NON-NLS-1$
                                ee.getMessage()}), ee);

                            } finally {
                                monitor.done();
                            }
                        }
                    });
            // Runs after the busy-cursor call returns, so the combo list is rebuilt and includes
            // the new class; skipped when busyCursorWhile throws.
            refresh();
        } catch (InvocationTargetException e) {
            logger.log(Level.SEVERE, "Error creating a new EPP Service class.", e); //$NON-NLS-1$
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, "Error creating a new EPP Service class.", e); //$NON-NLS-1$
        }
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#initComboList()
     */
    @Override
    protected void initComboList () {
        // Replaces the inherited comboList with a fresh list on each call; the combo's indexes
        // refer to this list.
        comboList = getComboList();
    }

    /**
     * Returns the classes of the model that carry the involved party stereotype
     */
    @SuppressWarnings({ "unchecked", "unused" })
    public List<org.eclipse.uml2.uml.Class> getComboList() {
        // Starts empty, so a missing element or an early failure still yields a non-null list.
        List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();

        try {
            Element element = (Element) getEObject();
            if (element != null) {
                // Walks every element owned by the whole model that contains the selected element,
                // so the cost grows with model size on every refresh.
                EList allOwnedElements = element.getModel().allOwnedElements();
                Iterator allOwnedElementsIter = allOwnedElements.iterator();
                while (allOwnedElementsIter.hasNext()) {
                    Object elementObject = allOwnedElementsIter.next();
                    if (elementObject instanceof org.eclipse.uml2.uml.Class) {
                        org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class)elementObject;
                        String qualifiedStereoTypeName = stereoTypeName;
                        // Only classes with the involved-party stereotype applied, looked up by
                        // qualified name, become candidates.
                        if (classObject.getAppliedStereotype(qualifiedStereoTypeName) != null) {
                            result.add(classObject);
                        }
                    }
                }
            } else {
                // With no selected element the empty list is returned.
                return result;
            }
        } catch (Exception e) {
            // Any exception is logged, and the classes collected up to that point are still
            // returned.
            logger.log(Level.SEVERE, "Error retrieving the list of Mappers.", e); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#setComboSelected()
     */
    @Override
    protected void setComboSelected() {
        String selectedEntry = null;

        try {
            Element element = (Element) getEObject();

            List<Relationship> mapperRelList = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, stereoTypeName);
            Iterator<Relationship> mapperRelListIterator = mapperRelList.iterator();

            // Only the first relationship and its first supplier are considered; with none, the
            // combo text is left as it was.
            if (mapperRelListIterator.hasNext()) {
                Relationship rel = mapperRelListIterator.next();
                if (rel instanceof Dependency) {
                    EList suppliers = ((Dependency) rel).getSuppliers();
                    Iterator supplierIterator = suppliers.iterator();
                    if (supplierIterator.hasNext()) {
                        NamedElement ne = (NamedElement) supplierIterator.next();
                        selectedEntry = ne.getQualifiedName();
                        // Shows the qualified name, which is also the value isEqual compares
                        // against.
                        combo.setText(selectedEntry);
                    }
                }
            }
            
        } catch (Exception e) {

            // Any exception, such as a failed cast of the supplier, leaves the combo text
            // unchanged.
            logger.log(Level.SEVERE, "Error attempting to determine the selected Service entry.", e); //$NON-NLS-1$
        }
    }

    /**
     * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#isEqual(int)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean isEqual(final int index) {
        // Compares the qualified name of the entry at index with the first supplier of the
        // element's first involved-party relationship. Returns false when either name is missing or on
        // any exception.
        boolean result = false;
        try {
            // A bad index or a non-Class entry throws, and the catch below turns that into a false
            // result.
            org.eclipse.uml2.uml.Class entry = (org.eclipse.uml2.uml.Class) comboList
                    .get(index);

            String currentEntry = null;

            Element element = (Element) getEObject();
	            List<Relationship> mapperRelList = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, stereoTypeName);
            Iterator<Relationship> mapperRelListIterator = mapperRelList.iterator();

            if (mapperRelListIterator.hasNext()) {
                Relationship rel = mapperRelListIterator.next();
                if (rel instanceof Dependency) {
                    EList suppliers = ((Dependency) rel).getSuppliers();
                    Iterator supplierIterator = suppliers.iterator();
                    if (supplierIterator.hasNext()) {
                        NamedElement ne = (NamedElement) supplierIterator.next();
                        currentEntry = ne.getQualifiedName();
                    }
                }
            }

            // Equality is by qualified name, so two different classes that share a qualified name
            // count as equal.
            if ((currentEntry != null) && (entry != null)) {
                result = currentEntry.equals(entry.getQualifiedName());
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE,
                    "Error checking the equality of selected Service entry against current entry.", e); //$NON-NLS-1$
        }
        // False unless both names were found and match.
        return result;
    }

}
