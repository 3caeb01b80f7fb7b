/*
 * Shows and changes which stereotyped service class a service-participant element is linked to,
 * using a combo box and a "new" button supplied by the enumeration section base class. refresh
 * rebuilds the combo list from every Class in the model that carries the service stereotype, then
 * shows or hides the controls depending on whether the element has the participant stereotype.
 * Choosing an entry or pressing the button runs UML commands through the editing domain's
 * operation history under a busy cursor. Those commands replace the element's existing
 * relationships to service classes with one dependency. setComboSelected and isEqual read the
 * current assignment back from the first such relationship's first supplier.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.serviceparticipant;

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
 * The ServiceIDPropertySection displays the service assigned to a service
 * participant, allowing the modeler to pick an existing service or create a
 * new one and assign it.
 */
public class ServiceIDPropertySection extends AbstractNewEnumerationPropertySection
{
    /** The logger. */
    private static Logger logger = Logger.getLogger(ServiceIDPropertySection.class.getName());

    /** The maximum length, used to size the label correctly. */
    private static String LABEL_MAX_LENGTH = Messages.getString("LABELS_SERVICEPARTICIPANT_PROCESSING_DATE");

    /**
     * Profile name read from the message bundle in the constructor; joined as
     * "profile::stereotype" to form every qualified stereotype name used here.
     */
    private String profileName = null;

    /**
     * Stereotype that marks the selected element as a service participant; refresh shows the
     * controls only when it is applied.
     */
    private String parentStereoTypeName = null;

    /**
     * Stereotype that marks the service classes offered in the combo and created by the new
     * button.
     */
    private String stereoTypeName = null;

    /**
     * Text used both for the command name and, title-cased, for the field label.
     */
    private String attributeName = null;

    /**
     * All four names are looked up once per instance, before any refresh or command runs, so the
     * other methods can assume they are set.
     */
    public ServiceIDPropertySection()
    {
        profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");
        parentStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_SERVICE_PARTICIPANT");
        stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_SERVICE");
        attributeName = Messages.getString("FSMTabbedProperties.LABEL_SERVICE_ID");
    }

    @Override
    protected String getPropertyChangeCommandName()
    {
        // Gives "Set " followed by the attribute text, as the name of the property change command.
        return "Set " + attributeName;
    }

    @Override
    protected String getPropertyNameLabel()
    {
        // Title-cases the attribute text and appends a colon to form the visible label.
        return Util.toTitleCase(attributeName) + ":";
    }

    @Override
    protected String getMaxPropertyNameLabel()
    {
        // Returns the text of a fixed message used only to measure the widest label, not the label
        // shown.
        return LABEL_MAX_LENGTH;
    }

    /**
     * @see AbstractNewEnumerationPropertySection#refresh()
     */
    @Override
    public void refresh()
    {
        // The list is rebuilt on every refresh, before super.refresh, so the base class fills the
        // combo from the model's current service classes.
        initComboList();

        Element element = (Element) getEObject();
        // Looks up the participant stereotype by its qualified "profile::parent" name; null means
        // the element is not a participant.
        Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + parentStereoTypeName);
        if (stereotype == null)
        {
            hideControls();
        }
        else
        {
            showControls();
        }

        // Called last, after the list and control visibility are set.
        super.refresh();
    }

    /**
     * @see AbstractNewEnumerationPropertySection#comboListModified(int)
     */
    @Override
    protected void comboListModified(int selectedItem)
    {
        try
        {
            // busyCursorWhile blocks the caller with a busy cursor until run returns; its checked
            // exceptions are caught and logged below.
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress()
            {
                @SuppressWarnings(
                {
                    "unchecked", "rawtypes"
                })
                public void run(IProgressMonitor monitor)
                {
                    // The command stack is cast so its operation history can be reached; running
                    // commands there makes them undoable.
                    IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
                    IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();

                    // -1 is IProgressMonitor.UNKNOWN, giving an indeterminate progress bar.
                    monitor.beginTask("Changing Channel Mapper", -1);
                    // Destroying the old links and creating the new one share this composite, so
                    // they run as one transaction and one undo step.
                    CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(),
                            "Change Channel Mapper");

                    try
                    {
                        Element element = (Element) getEObject();

                        // Queues a destroy command for each relationship
                        // CommonModelUtil.getRelationships returns for the element, Class type and
                        // service stereotype, so the element ends with a single link.
                        for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
                                profileName + "::" + stereoTypeName).iterator(); ownedElementsIterator.hasNext();)
                        {
                            Relationship obj = ownedElementsIterator.next();
                            compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
                        }

                        // Creates a dependency owned by the element's container, with the element
                        // as client and the chosen class as supplier; selectedItem must be a valid
                        // index into comboList as last built by initComboList.
                        ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(),
                                UMLElementTypes.DEPENDENCY, getEObject(), (EObject) comboList.get(selectedItem));
                        compositeCommand.add(createRelationshipCommand);

                        // A failure here is logged in the catch below and not shown to the user.
                        history.execute(compositeCommand, monitor, null);
                    }
                    catch (ExecutionException e)
                    {
                        logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_SERVICE_ERROR", new Object[]
                        {
                            e.getMessage()
                        }), e);
                    }
                    finally
                    {
                        // Runs in finally so the monitor is closed even when execution fails.
                        monitor.done();
                    }
                }
            });
        }
        catch (InvocationTargetException e)
        {
            // Raised when run itself throws; logged with the same message as a command failure.
            logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_SERVICE_ERROR", new Object[]
            {
                e.getMessage()
            }), e);
        }
        catch (InterruptedException e)
        {
            logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_SERVICE_ERROR", new Object[]
            {
                e.getMessage()
            }), e);
        }
    }

    /**
     * @see AbstractNewEnumerationPropertySection#newButtonPressed()
     */
    @Override
    protected void newButtonPressed()
    {
        try
        {
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress()
            {
                @SuppressWarnings(
                {
                    "unchecked", "rawtypes"
                })
                public void run(IProgressMonitor monitor)
                {
                    IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
                    IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();

                    monitor.beginTask("Creating EPP Service", -1);
                    try
                    {
                        CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(),
                                "Create new Service");

                        // The "stereotype" request parameter carries the qualified service
                        // stereotype, so the class is created with it already applied.
                        Map requestParameters = new HashMap();
                        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
                        requestParameters.put("stereotype", qualifiedStereoTypeName);
                        ICommand createClassCommand = UMLElementFactory.getCreateElementCommand(getEObject().eContainer(),
                                UMLElementTypes.CLASS, requestParameters);

                        // The class is created in its own history step before the composite
                        // because the dependency command below needs the new class object as its
                        // supplier; creation and linking are therefore undone separately.
                        history.execute(createClassCommand, monitor, null);

                        // The command result's return value is the newly created class.
                        EObject newMapper = (EObject) createClassCommand.getCommandResult().getReturnValue();

                        Element element = (Element) getEObject();

                        for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
                                profileName + "::" + stereoTypeName).iterator(); ownedElementsIterator.hasNext();)
                        {
                            Relationship obj = ownedElementsIterator.next();
                            compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
                        }

                        ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(),
                                UMLElementTypes.DEPENDENCY, getEObject(), newMapper);
                        compositeCommand.add(createRelationshipCommand);

                        // Replaces the element's current service links with the link to the new
                        // class, as comboListModified does for a chosen entry.
                        history.execute(compositeCommand, monitor, null);

                        // Rename the new service object.
                        String newName = Messages.getString("EPP_OBJECT_SERVICE_Name")
                                + CommonModelUtil.getElementCount(((Element) newMapper).getOwner(), profileName + "::" + stereoTypeName);

                        // Renaming is a third, separate history execution, after the class exists.
                        history.execute(new SetElementNameCommand(UMLModeler.getEditingDomain(), newMapper, newName), monitor, null);

                        // Lets the base class select the new class in the UI.
                        selectNewElement(newMapper);
                    }
                    catch (ExecutionException e)
                    {
                        logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_SERVICE_ERROR", new Object[]
                        {
                            e.getMessage()
                        }), e);
                    }
                    finally
                    {
                        monitor.done();
                    }
                }
            });
            // Runs after busyCursorWhile returns normally, so the combo is rebuilt to include the
            // new class; skipped when one of the exceptions below is thrown.
            refresh();
        }
        catch (InvocationTargetException e)
        {
            logger.log(Level.SEVERE, "Error creating a new EPP Service class.", e);
        }
        catch (InterruptedException e)
        {
            logger.log(Level.SEVERE, "Error creating a new EPP Service class.", e);
        }
    }

    @Override
    protected void initComboList()
    {
        comboList = getComboList();
    }

    /**
     * Populate a list with all of the available UML Classes found in the model
     * that have the EPP_Service stereotype applied to them.
     */
    public List<org.eclipse.uml2.uml.Class> getComboList()
    {
        // Returned empty when there is no element or the scan fails.
        List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();

        try
        {
            Element element = (Element) getEObject();
            if (element != null)
            {
                // allOwnedElements on the element's model walks every nested element, not only the
                // element's siblings.
                EList<Element> allOwnedElements = element.getModel().allOwnedElements();
                Iterator<Element> allOwnedElementsIter = allOwnedElements.iterator();

                while (allOwnedElementsIter.hasNext())
                {
                    Object elementObject = allOwnedElementsIter.next();
                    // Keeps only Classes whose service stereotype lookup is non-null; a Class
                    // without it, or any non-Class element, is skipped.
                    if (elementObject instanceof org.eclipse.uml2.uml.Class)
                    {
                        org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class) elementObject;
                        String qualifiedStereoTypeName = profileName + "::" + stereoTypeName;
                        if (classObject.getAppliedStereotype(qualifiedStereoTypeName) != null)
                        {
                            result.add(classObject);
                        }
                    }
                }

                return result;
            }
        }
        catch (Exception e)
        {
            // Any exception during the scan is logged and the partly filled list is returned.
            logger.log(Level.SEVERE, "Error retrieving the list of Mappers.", e);
        }

        return result;
    }

    /**
     * Based on the iterated elements, attempt to find the one that is currently
     * assigned and set it as the selected item.
     * 
     * @see AbstractNewEnumerationPropertySection#setComboSelected()
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected void setComboSelected()
    {
        try
        {
            Element element = (Element) getEObject();

            NamedElement ne;
            // Only the first relationship returned is read; any further ones are ignored.
            Iterator<Relationship> ownedElementsIterator = CommonModelUtil
                    .getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + stereoTypeName).iterator();
            if (ownedElementsIterator.hasNext())
            {
                Relationship rel = ownedElementsIterator.next();
                // A relationship that is not a Dependency leaves the combo text unchanged.
                if (rel instanceof Dependency)
                {
                    Dependency dep = (Dependency) rel;
                    // The first supplier is taken as the assigned service class.
                    EList suppliers = dep.getSuppliers();
                    Iterator supplierIterator = suppliers.iterator();
                    if (supplierIterator.hasNext())
                    {
                        ne = (NamedElement) supplierIterator.next();
                        // The combo shows the supplier's qualified name; when no supplier is found
                        // the previous text stays.
                        combo.setText(ne.getQualifiedName());
                    }
                }
            }

        }
        catch (Exception e)
        {
            // Errors are logged and not rethrown, so refresh continues.
            logger.log(Level.SEVERE, "Error attempting to determine the selected Service entry.", e);
        }
    }

    /**
     * Compare the ComboList entry against the entry currently assigned to the
     * property (part) and return whether they match.
     * 
     * @see AbstractNewEnumerationPropertySection#isEqual(int)
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected boolean isEqual(int index)
    {
        boolean result = false;

        try
        {
            // An out-of-range index or a non-Class entry throws here and is caught below, giving
            // false.
            org.eclipse.uml2.uml.Class entry = (org.eclipse.uml2.uml.Class) comboList.get(index);

            String currentEntry = null;

            Element element = (Element) getEObject();

            NamedElement ne;
            // As in setComboSelected, this takes the first relationship to a service class.
            Iterator<Relationship> ownedElementsIterator = CommonModelUtil
                    .getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + stereoTypeName).iterator();
            if (ownedElementsIterator.hasNext())
            {
                Relationship rel = ownedElementsIterator.next();
                if (rel instanceof Dependency)
                {
                    Dependency dep = (Dependency) rel;
                    EList suppliers = dep.getSuppliers();

                    Iterator supplierIterator = suppliers.iterator();
                    if (supplierIterator.hasNext())
                    {
                        ne = (NamedElement) supplierIterator.next();
                        currentEntry = ne.getQualifiedName();
                    }
                }
            }

            // With no current assignment or a null entry the result stays false.
            if ((currentEntry != null) && (entry != null))
            {
                // Matching is by qualified name, so two different classes with the same qualified
                // name would both compare equal to the assignment.
                result = currentEntry.equals(entry.getQualifiedName());
            }

        }
        catch (Exception e)
        {
            // Any exception is logged and the method returns false.
            logger.log(Level.SEVERE, "Error checking the equality of selected Service entry against current entry.", e);
        }

        return result;
    }
}
