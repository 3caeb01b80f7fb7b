package com.ibm.pmp.tools.tabbed.properties.sections.channel;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.pmp.tools.tabbed.properties.utils.Util;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementFactory;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
 * The property section controller used to manage the communication between
 * the view and the model for the EPP Channel Format property. This is used
 * to listen to changes on the view controls values.
 *
 */
public class FormatPropertySection extends AbstractNewEnumerationPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$

	// Logger
	private static Logger logger = Logger.getLogger(FormatPropertySection.class.getName());

	// LABEL_MAX_LENGTH used to set the property section label format
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/**
	 * The channel stereotype only decides whether this section is shown. The format stereotype
	 * picks out the Format classes and the channel's links to them.
	 */
	private String qualifiedChannelStereoTypeName = null;
	private String qualifiedformatStereoTypeName = null;

	private String attributeName = null;

	/**
	 * Constructor.
	 */
	public FormatPropertySection() {
		// When creating an instance of this class, get the name of
		// the stereotype and attribute from the resource file
		qualifiedChannelStereoTypeName = EPPChannel.qualifiedStereotypeName;
		qualifiedformatStereoTypeName  = EPPFormat.qualifiedStereotypeName;
		attributeName = Messages.getString("FSMTabbedProperties.LABEL_STANDARD_FORMAT"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 *
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getPropertyChangeCommandName()
	 */
	@Override
	protected String getPropertyChangeCommandName() {
		// The command label is "Set " followed by the attribute name read from the message file.
		return new StringBuilder("Set ") //$NON-NLS-1$
				.append(attributeName)
				.toString();
	}

	/* (non-Javadoc)
	 *
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getPropertyNameLabel()
	 */
	@Override
	protected String getPropertyNameLabel() {
		// The label is the title-cased attribute name followed by ":". String.valueOf turns a null
		// result into the text "null" instead of throwing.
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName)))
				.append(":") //$NON-NLS-1$
				.toString();
	}

	/* (non-Javadoc)
	 *
	 * @see
	 * com.ibm.pmp.tools.tabbed.properties.sections.AbstractPropertySection
	 * #getMaxPropertyNameLabel()
	 */
	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}


	/* Show/hide the controls based on the existence of the stereotype */
	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#refresh()
	 */
	public void refresh() {
		// Ensure the combo list is up to date with existing Format entries
		initComboList();
		// The combo list is rebuilt before anything else, so Formats created since the last
		// refresh (for example by newButtonPressed) are offered. The selected object must be a UML
		// Element.
		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(qualifiedChannelStereoTypeName);
		if (stereotype == null){
			hideControls();
		}
		else {
			showControls();
		}
		// The base refresh runs last, after visibility is set and comboList holds the current
		// Formats.
		super.refresh();
	}

	/**
	 * Method used to react to changes made to the content of the combo list.
	 */
	protected void comboListModified(final int selectedItem) {
		// Every failure is logged and swallowed, so a failed change leaves the model as it was and
		// shows the user no error.
		try {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					final IWorkspaceCommandStack commandStack = (IWorkspaceCommandStack) UMLModeler
							.getEditingDomain().getCommandStack();
					final IOperationHistory history = commandStack
							.getOperationHistory();
					monitor
							.beginTask(
									"Changing Channel Format", IProgressMonitor.UNKNOWN); //$NON-NLS-1$

					//Use a composite command to wrap update & destroy operations
					CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Change Channel Format");

					// The destroy and create commands share one composite, so they run and undo as
					// a single "Change Channel Format" step. The channel ends up linked only to
					// the chosen Format.
					try {
						// Remove any existing association between channel and format
						Element element = (Element) FormatPropertySection.this
								.getEObject();
						// Each relationship returned for the format stereotype gets a destroy
						// command. If there are none, the composite holds only the create.
						Iterator<Relationship> iter = CommonModelUtil.getRelationships(element,
								org.eclipse.uml2.uml.Class.class,
								qualifiedformatStereoTypeName).iterator();
						while (iter.hasNext()) {
							Relationship obj = (Relationship) iter
									.next();
							compositeCommand.add(
									UMLElementFactory
											.getDestroyElementCommand(obj));
						}

						// The new Dependency is owned by the channel's container, with the channel
						// as client and the chosen Format as supplier. selectedItem must be a
						// valid index into comboList, which is sorted by qualified name.
						ICommand createRelationshipCommand = UMLElementFactory
								.getCreateRelationshipCommand(
										FormatPropertySection.this
												.getEObject().eContainer(),
										UMLElementTypes.DEPENDENCY,
										FormatPropertySection.this.getEObject(), (EObject) comboList
												.get(selectedItem));

						compositeCommand.add(createRelationshipCommand);

						history.execute(compositeCommand,
										monitor, null);
					} catch (ExecutionException e) {
						logger.log(Level.SEVERE,
								Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), //$NON-NLS-1$
								e);
					} finally {
						// Ending the task in finally stops the progress report even when execute
						// fails.
						monitor.done();
					}

				}
			});
		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE,
					Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), //$NON-NLS-1$
					e);
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE,
					Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), //$NON-NLS-1$
					e);
		}

	}

	/**
	 * Method used to react when the 'New' button is pressed.
	 */
	protected void newButtonPressed() {
		// refresh() runs only if busyCursorWhile returns normally. It rebuilds the combo list so
		// the new Format appears.
		try {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					final IWorkspaceCommandStack commandStack = (IWorkspaceCommandStack) UMLModeler
							.getEditingDomain().getCommandStack();
					final IOperationHistory history = commandStack
							.getOperationHistory();
					monitor.beginTask("Creating EPP Format", //$NON-NLS-1$
							IProgressMonitor.UNKNOWN);

					// Command used to create a dependency between the new
					// format and the selected pre-existing channel
					ICommand createRelationshipCommand = null;

					try {
						// Create a composite command to wrap changes
						CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Create new Channel Format");

						// Create a new element
						Map requestParameters = new HashMap();

						String qualifiedStereoTypeName = qualifiedformatStereoTypeName;
						requestParameters.put("stereotype", qualifiedStereoTypeName); //$NON-NLS-1$

						ICommand createClassCommand = UMLElementFactory
								.getCreateElementCommand(
										FormatPropertySection.this
												.getEObject().eContainer(),
										UMLElementTypes.CLASS,
										requestParameters);

						// The class is created in its own history step because its result is
						// needed as the supplier of the new Dependency. Creating, relinking and
						// renaming are therefore three separate undo steps. If a later step fails,
						// the new class stays in the model.
						history.execute(createClassCommand,
								monitor, null);

						// The return value is the created class. It is cast to a UML Class later
						// for the rename.
						EObject newFormat = (EObject) createClassCommand.getCommandResult().getReturnValue();

						// Remove any existing association between channel and
						// format
						Element element = (Element) FormatPropertySection.this.getEObject();
						Iterator<Relationship> iter = CommonModelUtil.getRelationships(element,
								org.eclipse.uml2.uml.Class.class,
								qualifiedformatStereoTypeName).iterator();
						while (iter.hasNext()) {
							Relationship obj = (Relationship) iter
									.next();
							compositeCommand.add(
									UMLElementFactory
											.getDestroyElementCommand(obj));
						}

						createRelationshipCommand = UMLElementFactory
								.getCreateRelationshipCommand(
										FormatPropertySection.this
												.getEObject().eContainer(),
										UMLElementTypes.DEPENDENCY,
										FormatPropertySection.this.getEObject(), newFormat);

						compositeCommand.add(createRelationshipCommand);

						history.execute(compositeCommand,
								monitor, null);

						// Update the name of new format element using the automatically generated
						// format count value. This is to avoid multiple Formats being created
						// with the same name.
						String newName = Messages.getString("EPP_OBJECT_FORMAT_Name") //$NON-NLS-1$
								+ CommonModelUtil.getElementCount(
										((Element) newFormat).getOwner(),
										qualifiedformatStereoTypeName);

						// The count is taken after the class exists, so it can include the new
						// one. A count of 3 gives the message prefix followed by "3".
						history
								.execute(
										new SetElementNameCommand(UMLModeler
												.getEditingDomain(), (org.eclipse.uml2.uml.Class) newFormat,
												newName), monitor, null);

						// Select the new element
						selectNewElement(newFormat);
					} catch (ExecutionException e) {
						logger.log(Level.SEVERE,
								Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), //$NON-NLS-1$
								e);
					} finally {
						monitor.done();
					}

				}
			});
			// Now refresh to reflect the model changes...
			refresh();
		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), e); //$NON-NLS-1$
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_FORMAT_ERROR", new Object[] {e.getMessage()}), e); //$NON-NLS-1$
		}

	}

	/**
	 * Method used to initialise the combo list from which the Format entry is selected.
	 */
	protected void initComboList() {
		// The list returned by getComboList is freshly built and sorted on every call.
		comboList = (List<org.eclipse.uml2.uml.Class>) getComboList();
	}

	/**
	 * Method used to get the contents of the combo list from which the
	 * Format entry is to be selected.
	 */
	public List<org.eclipse.uml2.uml.Class> getComboList() {
		List<org.eclipse.uml2.uml.Class> result =
			new ArrayList<org.eclipse.uml2.uml.Class>();

		// Any exception during the scan is logged. Whatever was collected before it is still
		// sorted and returned.
		try {
			// Gather up all available format elements
			Element element = (Element)getEObject();
			// A null selection yields an empty list.
			if (element!=null) {
				// The whole model is scanned, not just the channel's container, so Formats from
				// any package are offered. The cost grows with model size.
				EList allOwnedElements = element.getModel().allOwnedElements();
				Iterator allOwnedElementsIter = allOwnedElements.iterator();
				while (allOwnedElementsIter.hasNext()) {
					Object elementObject = allOwnedElementsIter.next();
					if (elementObject instanceof org.eclipse.uml2.uml.Class) {
						org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class)elementObject;
						String qualifiedStereoTypeName = qualifiedformatStereoTypeName;
						if (classObject.getAppliedStereotype(qualifiedStereoTypeName)!=null) {
							result.add(classObject);
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving the list of Formats.", e); //$NON-NLS-1$
		}
		// Sorting by qualified name gives a fixed order. comboListModified and isEqual index into
		// this same list.
		if (result!=null) {
			// Sort the collection
			Collections.sort(result, new Comparator<org.eclipse.uml2.uml.Class>() {
				public int compare(org.eclipse.uml2.uml.Class o1, org.eclipse.uml2.uml.Class o2) {
					return o1.getQualifiedName().compareTo(o2.getQualifiedName());
				}
			});

		}
		return result;
	}

	/**
	 * Method used to set the combo selected value.
	 */
	protected void setComboSelected() {
		// Only the first relationship returned is read, and only if it is a Dependency. Its first
		// supplier's qualified name is shown. With no link, the combo text is left unchanged.
		try {
			// Display Format
			Element element = (Element)getEObject();
			Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
					org.eclipse.uml2.uml.Class.class,
					qualifiedformatStereoTypeName).iterator();
			if (ownedElementsIterator.hasNext()) {
				Relationship rel = ownedElementsIterator.next();

				if (rel instanceof Dependency) {

					EList suppliers = ((Dependency) rel).getSuppliers();
					Iterator supplierIterator = suppliers.iterator();
					if (supplierIterator.hasNext()) {
						NamedElement ne = (NamedElement) supplierIterator
								.next();
						combo.setText(ne.getQualifiedName());
					}

				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error attempting to determine the selected Format entry.", e); //$NON-NLS-1$
		}

	}

	/**
	 * Method used to pre-select the Format value against the current entry.
	 */
	protected boolean isEqual(int index) {
		// This compares against the first Format link on the channel, the same one that
		// setComboSelected shows. Any exception makes the result false.
		boolean result = false;
		try {
			String currentEntry = null;
			org.eclipse.uml2.uml.Class entry = (org.eclipse.uml2.uml.Class) comboList.get(index);
			// Get current entry
			Element element = (Element)getEObject();
			Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(element,
					org.eclipse.uml2.uml.Class.class,
					qualifiedformatStereoTypeName).iterator();
			if (ownedElementsIterator.hasNext()) {
				Relationship rel = ownedElementsIterator.next();

				if (rel instanceof Dependency) {

					EList suppliers = ((Dependency) rel).getSuppliers();
					Iterator supplierIterator = suppliers.iterator();
					if (supplierIterator.hasNext()) {
						NamedElement ne = (NamedElement) supplierIterator
								.next();
						currentEntry = ne.getQualifiedName();
					}

				}
			}
			// The result is false when the channel has no Dependency with a supplier, or when the
			// entry is null.
			if ((currentEntry != null) && (entry != null)) {
				result = currentEntry.equals(entry.getQualifiedName());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error checking the equality of " +
					"selected Format entry against current entry.",
					e); //$NON-NLS-1$
		}
		return result;
	}

}
