/*
 * Lets the user link a model element to a calendar-group class, either by picking an existing
 * group from a combo or by creating a new one. refresh rebuilds comboList from every calendar
 * group in the element's model and shows the controls only for elements with the involved-party
 * stereotype. resetComboItems then fills the combo in list order, and setComboSelected shows the
 * supplier of the element's current calendar-group dependency. Both edit paths run under a busy
 * cursor and go through the editing domain's operation history. They remove the element's existing
 * calendar-group relationships and add one dependency to the chosen or new class.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.involvedparty;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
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
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Relationship;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Calendar-group selector for involved-party elements, built on the enumeration section's combo,
 * new button and selection hooks.
 */
public class CalendarGroupPropertySection extends
		AbstractNewEnumerationPropertySection {

	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  "
		+ "(C) Copyright IBM Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger logger = Logger.getLogger(CalendarGroupPropertySection.class.getName());

	/**
	 * Its 21 characters are what getMaxPropertyNameLabel hands back.
	 */
	private static String LABEL_MAX_LENGTH = "XXXXXXXXXXXXXXXXXXXXX";

	/**
	 * Set in the constructor. It is applied as the stereotype of classes made by the new button
	 * and used when counting them to build the new class's name.
	 */
	private String qualifiedStereoTypeName = null;
	/**
	 * Localized label used both for the undo command name and for the visible label.
	 */
	private String attributeName = null;

	/**
	 * Index i in the combo always matches comboList.get(i), because resetComboItems adds items in
	 * list order. comboListModified relies on this when it turns a selected index into a class.
	 */
	protected List<EPPCalendarGroup> comboList = new ArrayList<EPPCalendarGroup>();

	public CalendarGroupPropertySection() {
		super();
		this.qualifiedStereoTypeName = EPPCalendarGroup.qualifiedStereotypeName;
		this.attributeName = Messages.getString("FSMTabbedProperties.LABEL_CALENDAR_GROUP");
	}

	@Override
	protected String getPropertyChangeCommandName() {
		return "Set " + this.attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(this.attributeName) + ":";
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	@Override
	public void refresh() {
		// Rebuilt on every refresh, before the superclass refresh, so groups added to the model
		// since the last refresh are listed.
		initComboList();
		Element element = (Element) this.getEObject();
		// Visibility follows the involved-party stereotype, not the calendar-group one.
		Stereotype stereotype = element
				.getAppliedStereotype(EPPInvolvedParty.qualifiedStereotypeName);
		if (stereotype == null) {
			this.hideControls();
		} else {
			this.showControls();
		}
		super.refresh();
	}

	@Override
	protected void comboListModified(int selectedItem) {
		// create and execute a composite command to delete any relationships currently attached to the
		// model element and build the new relationship
		try {
			// Copied into a final local so the anonymous runnable can capture it.
			final int comboSelectedItem = selectedItem;
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					// use the editing domain's command stack
					IWorkspaceCommandStack iWorkspaceCommandStack =
						(IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
					IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
					monitor.beginTask("Changing CalendarGroup", IProgressMonitor.UNKNOWN);
					// Deletes and the new dependency go into one composite command, so they
					// execute and undo as a single step.
					CompositeTransactionalCommand compositeCommand =
						new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Change CalendarGroup");
					try {
						Element element = (Element) getEObject();
						// Every relationship between the element and a calendar-group class is
						// destroyed, so the new dependency replaces rather than adds to them.
						Iterator<Relationship> i =
							CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
									EPPCalendarGroup.qualifiedStereotypeName).iterator();
						while (i.hasNext()) {
							Relationship rel = (Relationship) i.next();
							ICommand deleteRel = UMLElementFactory.getDestroyElementCommand(rel);
							compositeCommand.add(deleteRel);
						}
						// The element is the client, the selected class is the supplier, and the
						// element's container owns the dependency.
						ICommand createChannelMapper =
							UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(),
									UMLElementTypes.DEPENDENCY, getEObject(),
									comboList.get(comboSelectedItem).getCalendarGroup());
						compositeCommand.add(createChannelMapper);
						history.execute(compositeCommand, monitor, null);
					} catch (ExecutionException e) {
						logger.log(Level.SEVERE,
								Messages
										.formatString(
												"FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR",
												new Object[] { e.getMessage() }), e);
					} finally {
						monitor.done();
					}
				}
			});
		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE, Messages.formatString(
					"FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR",
					new Object[] { e.getMessage() }), e);
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString(
					"FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR",
					new Object[] { e.getMessage() }), e);
		}
	}

	@Override
	protected void newButtonPressed() {
		try {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					// use the editing domain's command stack
					IWorkspaceCommandStack iWorkspaceCommandStack =
						(IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
					IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();
					monitor.beginTask("Creating Calendar Group", IProgressMonitor.UNKNOWN);
					try {
						CompositeTransactionalCommand compositeCommand =
							new CompositeTransactionalCommand(UMLModeler.getEditingDomain(),
									"Create new Calendar Group");
						// create the new calendar group class
						Map requestParameters = new HashMap();
						requestParameters.put("stereotype", qualifiedStereoTypeName);
						// Class creation runs on its own, ahead of the composite. Its return value
						// is only available after execution and is needed as the dependency's
						// supplier. Creation, linking and renaming therefore become three separate
						// history entries.
						ICommand createClass =
							UMLElementFactory.getCreateElementCommand(getEObject().eContainer(),
									UMLElementTypes.CLASS, requestParameters);
						history.execute(createClass, monitor, null);
						EObject newMapper = (EObject) createClass.getCommandResult().getReturnValue();
						// delete any relationships currently attached to the model element
						Element element = (Element) getEObject();
						Iterator<Relationship> i =
							CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
									EPPCalendarGroup.qualifiedStereotypeName).iterator();
						while (i.hasNext()) {
							Relationship rel = (Relationship) i.next();
							ICommand deleteRel = UMLElementFactory.getDestroyElementCommand(rel);
							compositeCommand.add(deleteRel);
						}
						ICommand createChannelMapper =
							UMLElementFactory.getCreateRelationshipCommand(getEObject().eContainer(),
									UMLElementTypes.DEPENDENCY, getEObject(), newMapper);
						compositeCommand.add(createChannelMapper);
						history.execute(compositeCommand, monitor, null);
						// The name is the localized prefix followed by the count that
						// getElementCount reports for the new class's owner. A count of 4 gives
						// the prefix plus "4".
						String newName =
							Messages.getString("EPP_OBJECT_CALENDAR_GROUP_Name")
									+ CommonModelUtil.getElementCount(((Element) newMapper).getOwner(),
											qualifiedStereoTypeName);
						SetElementNameCommand cmd =
							new SetElementNameCommand(UMLModeler.getEditingDomain(), newMapper, newName);
						history.execute(cmd, monitor, null);
						selectNewElement(newMapper);
					} catch (ExecutionException e) {
						logger.log(Level.SEVERE,
								Messages
										.formatString("FSMTabbedProperties.CREATE_CALENDAR_GROUP_ERROR",
												new Object[] { e.getMessage() }), e);
					} finally {
						monitor.done();
					}
				}
			});
			// Runs once busyCursorWhile returns normally, which includes the case where an
			// ExecutionException was caught and logged inside run. The combo is then rebuilt so
			// the new group appears.
			this.refresh();
		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE, Messages.formatString(
					"FSMTabbedProperties.CREATE_CALENDAR_GROUP_ERROR",
					new Object[] { e.getMessage() }), e);
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString(
					"FSMTabbedProperties.CREATE_CALENDAR_GROUP_ERROR",
					new Object[] { e.getMessage() }), e);
		}
	}

	@Override
	protected void initComboList() {
		comboList = getComboList();
	}

	/**
	 * Returns a new list on each call. If reading the model fails, the failure is logged and the
	 * list comes back empty, never null.
	 */
	public List<EPPCalendarGroup> getComboList() {
		List<EPPCalendarGroup> result = new ArrayList<EPPCalendarGroup>();
		try {
			Element element = (Element) getEObject();
			result.addAll(CommonModelUtil.retrieveAllCalendarGroups(element.getModel()));
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving the list of Calendar Groups.", e);
		}
		return result;
	}

	@Override
	protected void resetComboItems() {
		// Cleared first so repeated calls do not append duplicates and break the index match with
		// comboList.
		combo.removeAll();
		Iterator<EPPCalendarGroup> i = comboList.iterator();
		while (i.hasNext()) {
			EPPCalendarGroup eppCalendarGroup = i.next();
			// Qualified names keep groups with the same simple name in different packages apart,
			// and setComboSelected matches on the same form.
			combo.add(eppCalendarGroup.getCalendarGroup().getQualifiedName());
		}
	}

	@Override
	protected void setComboSelected() {
		try {
			// Only the first calendar-group relationship and its first supplier are looked at.
			// With no dependency or supplier, the combo text is left as it was.
			Element element = (Element) getEObject();
			Iterator<Relationship> i =
				CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
						EPPCalendarGroup.qualifiedStereotypeName).iterator();
			if (i.hasNext()) {
				Relationship rel = (Relationship) i.next();
				if (rel instanceof org.eclipse.uml2.uml.Dependency) {
					EList suppliers = ((org.eclipse.uml2.uml.Dependency) rel).getSuppliers();
					Iterator supplierIterator = suppliers.iterator();
					if (supplierIterator.hasNext()) {
						NamedElement ne = (NamedElement) supplierIterator.next();
						combo.setText(ne.getQualifiedName());
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error attempting to determine the selected Calendar Group entry.",
					e);
		}
	}

	/**
	 * Returns true only when the first supplier of the element's first calendar-group Dependency has the same
	 * qualified name as the entry at index. No dependency, no supplier, a null class or any
	 * exception gives false.
	 */
	@Override
	protected boolean isEqual(int index) {
		boolean result = false;
		try {
			// An index outside comboList throws here, and the catch below turns that into false.
			org.eclipse.uml2.uml.Class entry = comboList.get(index).getCalendarGroup();
			String currentEntry = null;
			Element element = (Element) getEObject();
			Iterator<Relationship> i =
				CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class,
						EPPCalendarGroup.qualifiedStereotypeName).iterator();
			if (i.hasNext()) {
				Relationship rel = (Relationship) i.next();
				if (rel instanceof org.eclipse.uml2.uml.Dependency) {
					EList suppliers = ((org.eclipse.uml2.uml.Dependency) rel).getSuppliers();
					Iterator supplierIterator = suppliers.iterator();
					if (supplierIterator.hasNext()) {
						NamedElement ne = (NamedElement) supplierIterator.next();
						currentEntry = ne.getQualifiedName();
					}
				}
			}
			// Comparison is by qualified-name string, matching how entries are shown in the combo.
			if ((currentEntry != null) && (entry != null)) {
				result = currentEntry.equals(entry.getQualifiedName());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE,
					"Error checking the equality of selected Calendar Group entry against current entry.",
					e);
		}
		return result;
	}
}
