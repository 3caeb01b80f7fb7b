/*
 * Lets a channel element choose its mapper, a class carrying the mapper stereotype, and records
 * the choice as a Dependency from the channel to that class. refresh first rebuilds comboList
 * through initComboList and getComboList, then shows the controls only for elements with the
 * channel stereotype. A combo selection goes to comboListModified, which replaces the existing
 * mapper relationships with one new dependency in a single composite command. The new button
 * creates a stereotyped class first and then relinks, renames and selects it. setComboSelected and
 * isEqual both take the current mapper to be the first supplier of the first mapper relationship,
 * and compare by qualified name.
 */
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

public class MapperIDPropertySection extends AbstractNewEnumerationPropertySection {
	@SuppressWarnings("unused")
	private static final String	copyright = "Licensed materials - Property of Examplesoft " + " 5655-FIN 5724-D96 " + " (C) Copyright Examplesoft Inc. 2005,2011" + "  All Rights Reserved. US Government Users Restricted Rights"
													+ " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract" + " with Examplesoft Inc.";

	/*
	 * A logger to display messages to the log viewer and console, if they're enabled.
	 */
	private static Logger		logger				= Logger.getLogger(MapperIDPropertySection.class.getName());

	/* Control label length */
	private static String		LABEL_MAX_LENGTH	= "XXXXXXXXXXXXXXXXXXXXX";					//$NON-NLS-1$

	/**
	 * The constructor fills these from message keys. Each stereotype name is used joined to
	 * profileName as profile::stereotype.
	 */
	private String				profileName			= null;
	private String				channelStereoTypeName	= null;
	private String				mapperStereoTypeName	= null;
	private String				attributeName		= null;

	public MapperIDPropertySection() {
		profileName = Messages.getString("FSMTabbedProperties.PROFILE_NAME");											//$NON-NLS-1$
		channelStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_CHANNEL");			//$NON-NLS-1$
		mapperStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER");		//$NON-NLS-1$
		attributeName = Messages.getString("FSMTabbedProperties.LABEL_MAPPER");											//$NON-NLS-1$
	}

	@Override
	protected String getPropertyChangeCommandName() {

		return "Set " + attributeName;
	}

	@Override
	protected String getPropertyNameLabel() {
		return Util.toTitleCase(attributeName) + ":"; //$NON-NLS-1$
	}

	@Override
	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}

	/**
	 * Rebuilds comboList on every refresh, before visibility is decided and before the base
	 * refresh, so later indexes into comboList refer to the mappers present at that time.
	 */
	@Override
	public void refresh() {

		// initialize the combo list
		initComboList();

		Element element = (Element) getEObject();
		Stereotype stereotype = element.getAppliedStereotype(profileName + "::" + channelStereoTypeName);

		if (stereotype == null) {
			hideControls();
		} else {
			showControls();
		}

		super.refresh();
	}

	/**
	 * selectedItem is used as an index into comboList, so it must match the list built by the last
	 * refresh. The change runs under a busy cursor and is executed through the operation history
	 * of the workspace command stack.
	 */
	@Override
	protected void comboListModified(final int selectedItem) {

		try {

			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) {

					IWorkspaceCommandStack commandStack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
					IOperationHistory operationHistory = commandStack.getOperationHistory();

					// -1 reports an unknown amount of work, so the progress is shown as
					// indeterminate.
					monitor.beginTask("Changing Channel Mapper", -1);

					// The destroys and the create are collected here and executed together, so
					// removing the old link and adding the new one form one history entry.
					CompositeTransactionalCommand transactionCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Change Channel Mapper");

					try {

						// Get the classifier object
						Element element = ((Element) MapperIDPropertySection.this.getEObject());

						// and all the relationships for this classifier
						Iterator<Relationship> i = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + mapperStereoTypeName).iterator();

						// loop through the existing relationships and destroy
						// them
						while (i.hasNext()) {
							// Every mapper relationship returned is queued for destruction, so the
							// new dependency replaces the old link instead of sitting beside it.
							Relationship rel = i.next();
							transactionCommand.add(UMLElementFactory.getDestroyElementCommand(rel));
						}

						// now create new relationship with the selected mapper
						// class
						ICommand command = UMLElementFactory.getCreateRelationshipCommand(MapperIDPropertySection.this.getEObject().eContainer(), UMLElementTypes.DEPENDENCY, MapperIDPropertySection.this
								.getEObject(), comboList.get(selectedItem));

						// The dependency is created in the channel's container, with the channel
						// as source and the chosen class as target.
						transactionCommand.add(command);

						// execute the command
						operationHistory.execute(transactionCommand, monitor, null);
					} catch (ExecutionException e) {
						// Execution failures are only logged; nothing is rethrown to the caller.
						logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
					} finally {
						// Runs on both success and failure, closing the task begun above.
						monitor.done();
					}
				}
			});

		} catch (InvocationTargetException e) {
			// busyCursorWhile throws this when the runnable ends with an unchecked exception. Like
			// an interruption below, it is only logged.
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
		}
	}

	/**
	 * Runs three separate history operations in order: create the class, relink in one composite
	 * command, then rename. A failure in a later step leaves the earlier steps applied.
	 */
	@Override
	/*
	 * New object button pressed.
	 * Create a mapper class and 
	 * then assign that class as the mapper for this channel
	 * 
	 */
	protected void newButtonPressed() {

		try {

			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) {

					IWorkspaceCommandStack commandStack = (IWorkspaceCommandStack) UMLModeler.getEditingDomain().getCommandStack();
					IOperationHistory operationHistory = commandStack.getOperationHistory();

					monitor.beginTask("Creating EPP Mapper", -1);

					try {

						CompositeTransactionalCommand transactionCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Create new Channel Mapper");
						Map requestParms = new HashMap();

						// create composite command to create a new mapper (class)
						requestParms.put("stereotype", profileName + "::" + mapperStereoTypeName);
						// The class is created in the channel's own container and executed at
						// once, because the resulting object is needed as the target of the new
						// dependency.
						ICommand command = UMLElementFactory.getCreateElementCommand(MapperIDPropertySection.this.getEObject().eContainer(), UMLElementTypes.CLASS, requestParms);

						// and execute the command to create the new mapper
						// class
						operationHistory.execute(command, monitor, null);
						// The return value of the command result is taken as the new class. It is
						// used as an EObject for the link, and later cast to Class and to Element.
						EObject newMapper = (EObject) (command.getCommandResult().getReturnValue());

						// Get the classifier object
						Element element = ((Element) MapperIDPropertySection.this.getEObject());

						// and all the relationships for this classifier
						Iterator<Relationship> i = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + mapperStereoTypeName).iterator();

						// loop through the existing relationships and destroy them
						while (i.hasNext()) {
							// Same replacement as in comboListModified: all existing mapper
							// relationships are destroyed in the composite command before the new
							// link is added.
							Relationship rel = i.next();
							transactionCommand.add(UMLElementFactory.getDestroyElementCommand(rel));
						}

						// now create new relationship, using the new mapper
						command = UMLElementFactory.getCreateRelationshipCommand(MapperIDPropertySection.this.getEObject().eContainer(), UMLElementTypes.DEPENDENCY, MapperIDPropertySection.this.getEObject(),
								newMapper);
						transactionCommand.add(command);

						// execute the command
						operationHistory.execute(transactionCommand, monitor, null);

						// The name is the mapper name prefix followed by the count that
						// getElementCount returns over the new class's owner. For example, a count
						// of 3 gives the prefix with 3 appended.
						String newName = Messages.getString("EPP_OBJECT_MAPPER_Name") + CommonModelUtil.getElementCount(((Element) newMapper).getOwner(), profileName + "::" + mapperStereoTypeName);
						operationHistory.execute(new SetElementNameCommand(UMLModeler.getEditingDomain(), (org.eclipse.uml2.uml.Class) newMapper, newName), monitor, null);

						// Reached only when none of the executions above threw.
						MapperIDPropertySection.this.selectNewElement(newMapper);
					} catch (ExecutionException e) {
						logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
					} finally {
						monitor.done();
					}

				}

			});

			// Runs after the busy-cursor work has returned, so the rebuilt combo list includes the
			// new mapper. It is skipped if busyCursorWhile throws.
			refresh();

		} catch (InvocationTargetException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
		} catch (InterruptedException e) {
			logger.log(Level.SEVERE, Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), e);
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#initComboList()
	 */
	@Override
	protected void initComboList() {
		// Replaces the inherited comboList with a fresh scan each time.
		comboList = getComboList();

	}

	/**
	 * Scans every owned element of the element's whole model, and keeps each Class that has the
	 * mapper stereotype applied. With no element the list is empty. If an exception occurs during
	 * the scan, it is logged and the classes found so far are still returned.
	 */
	public List<org.eclipse.uml2.uml.Class> getComboList() {

		List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();

		try {
			Element element = (Element) getEObject();

			if (element != null) {
				EList allElements = element.getModel().allOwnedElements();

				Iterator iter = allElements.iterator();

				while (iter.hasNext()) {

					Object objElement = iter.next();
					if (objElement instanceof org.eclipse.uml2.uml.Class) {
						org.eclipse.uml2.uml.Class c = (org.eclipse.uml2.uml.Class) objElement;
						String stereoType = profileName + "::" + mapperStereoTypeName;

						if (c.getAppliedStereotype(stereoType) != null) {
							result.add(c);
						}
					}
				}
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving the list of Mappers.", e);
		}

		// Sorting uses String.compareTo on qualified names, which is case-sensitive: Pkg::B sorts
		// before Pkg::a because upper-case letters come first.
		if (result != null) {
			// Sort the contents by the qualified name
			Collections.sort(result, new Comparator<org.eclipse.uml2.uml.Class>() {
				public int compare(org.eclipse.uml2.uml.Class o1, org.eclipse.uml2.uml.Class o2) {
					return o1.getQualifiedName().compareTo(o2.getQualifiedName());
				}
			});
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#setComboSelected()
	 */
	@Override
	protected void setComboSelected() {

		// Only the first mapper relationship and its first supplier are read, and the combo text
		// is set to that supplier's qualified name, the same form the list is sorted by. With no
		// relationship, or with one that is not a Dependency, the combo text is left as it was.
		try {

			Element element = ((Element) getEObject());
			Iterator<Relationship> i = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + mapperStereoTypeName).iterator();

			if (i.hasNext()) {
				Relationship rel = i.next();

				if (rel instanceof Dependency) {
					Dependency d = (Dependency) rel;

					EList suppliers = d.getSuppliers();
					Iterator supIter = suppliers.iterator();
					if (supIter.hasNext()) {
						NamedElement ne = (NamedElement) supIter.next();
						combo.setText(ne.getQualifiedName());
					}
				}
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error attempting to determine the selected Mapper entry.", e);
		}

	}

	/* (non-Javadoc)
	 * @see com.ibm.pmp.tools.tabbed.properties.sections.AbstractNewEnumerationPropertySection#isEqual(int)
	 */
	@Override
	protected boolean isEqual(int index) {
		// Returns true only when a current mapper is found and its qualified name equals that of
		// the comboList entry at index. An index outside the list, or any other exception, is
		// logged and yields false.
		boolean result = false;

		try {
			org.eclipse.uml2.uml.Class entry = comboList.get(index);
			String currentEntry = null;
			Element element = ((Element) getEObject());
			Iterator<Relationship> i = CommonModelUtil.getRelationships(element, org.eclipse.uml2.uml.Class.class, profileName + "::" + mapperStereoTypeName).iterator();

			if (i.hasNext()) {
				Relationship rel = i.next();

				if (rel instanceof Dependency) {
					Dependency d = (Dependency) rel;
					EList suppliers = d.getSuppliers();
					Iterator supIter = suppliers.iterator();
					if (supIter.hasNext()) {
						NamedElement ne = (NamedElement) supIter.next();
						currentEntry = ne.getQualifiedName();
					}
				}
			}

			if ((currentEntry != null) && (entry != null)) {
				result = currentEntry.equals(entry.getQualifiedName());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error checking the equality of selected Mapper entry against current entry.", e);
		}

		return result;
	}

}
