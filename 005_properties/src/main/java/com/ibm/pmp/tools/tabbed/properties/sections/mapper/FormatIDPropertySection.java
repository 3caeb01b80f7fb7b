/*
 * Keeps a single dependency from a mapper element to a format-stereotyped class, offered as a
 * combo of those classes found in the mapper's model. Choosing an entry or pressing New runs a
 * composite command through the workspace operation history. That command destroys this section's
 * kind of existing dependencies and creates a new dependency in the mapper's container, and a
 * second history step then applies the ISF or EXT relationship stereotype to it. setComboSelected
 * and isEqual read the current target back by walking the mapper's relationships. refresh rebuilds
 * comboList before anything else.
 */
package com.ibm.pmp.tools.tabbed.properties.sections.mapper;

import com.ibm.pmp.common.commands.ApplyStereoTypeCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.diagrameditor.extension.commands.SetElementNameCommand;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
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
 * Lets the user choose which format class a mapper depends on. The choices are every class in the
 * model with the format stereotype. Each instance manages one kind of dependency to a format: the ISF
 * one when constructed with true, all others when constructed with false.
 */
public class FormatIDPropertySection extends
	AbstractNewEnumerationPropertySection {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/** Logger for this class. */
	private static Logger logger = Logger.getLogger(FormatIDPropertySection.class.getName());

	private static String LABEL_MAX_LENGTH =  "XXXXXXXXXXXXXXXXXXXXX"; //$NON-NLS-1$

	/**
	 * These stay null until the constructor fills them. stereoTypeName names the format stereotype
	 * used to filter classes and relationships. mapperStereoTypeName is used only by refresh to
	 * decide visibility, and attributeName supplies both the label and the command name.
	 */
	private String profileName = null; //$NON-NLS-1$
	private String mapperStereoTypeName = null; //$NON-NLS-1$
	protected String stereoTypeName = null; //$NON-NLS-1$
	protected String attributeName = null;  //$NON-NLS-1$

	/**
	 * Splits the mapper's dependencies on formats into two disjoint sets. With true, only
	 * ISF-stereotyped ones are read or replaced; with false, every one without the ISF stereotype
	 * is, including ones with no stereotype.
	 */
	private boolean ISFFormat = false; //whether this section handles the ISF format relationship

	/**
	 * Constructor for FormatIDPropertySection.
	 */
	public FormatIDPropertySection(boolean isfFormat) {
		super();
		profileName =  Messages.getString("FSMTabbedProperties.PROFILE_NAME"); //$NON-NLS-1$
		mapperStereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_MAPPER"); //$NON-NLS-1$
		stereoTypeName = Messages.getString("FSMTabbedProperties.PROFILE_STEREOTYPE_NAME_EPP_FORMAT"); //$NON-NLS-1$
		attributeName = Messages.getString("FSMTabbedProperties.LABEL_STANDARD_FORMAT");  //$NON-NLS-1$
		// Fixed for the life of the instance; every lookup, destroy and stereotype choice below
		// branches on it.
		ISFFormat = isfFormat;
	}

    /**
	 * Get the command name
	 **/
	protected String getPropertyChangeCommandName() {
			// The command name is "Set " followed by the resolved label text.
			return  new StringBuilder("Set ").append(attributeName).toString(); //$NON-NLS-1$
	}


	/**
	 * Return the Label Text for the control
	 */
	protected String getPropertyNameLabel() {
		return new StringBuilder(String.valueOf(Util.toTitleCase(attributeName))).append(":").toString(); //$NON-NLS-1$
	}



	protected String getMaxPropertyNameLabel() {
		return LABEL_MAX_LENGTH;
	}



	public void refresh() {
		// comboList is rebuilt on every refresh, so format classes added or removed since the last
		// refresh are reflected before the superclass refresh runs.
		Element element = (Element) getEObject();
		// rebuild the list of formats
		initComboList();

		//check whether the mapper stereotype is applied
		Stereotype stereotype = element
			.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(mapperStereoTypeName).toString()); //$NON-NLS-1$
		if(stereotype == null){
			hideControls();
		}else{
			showControls();
		}

	    //Call the super class refresh
		super.refresh();
	}


	/**
	 * Replace the format relationship of the mapper with one to the selected format.
	 */
	protected void comboListModified(final int selectedItem) {
		try {
			// busyCursorWhile runs the runnable while showing a busy cursor. Its
			// InvocationTargetException and InterruptedException are caught and logged at the end
			// of this method.
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(
				new IRunnableWithProgress() {

					public void run(IProgressMonitor monitor) {
						// This cast assumes the editing domain's command stack is a workspace
						// command stack. Its operation history runs every command here, so these
						// edits go through the same history as other model changes.
						IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack();

						IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();

						monitor.beginTask("Changing Mapper Format", //$NON-NLS-1$
							IProgressMonitor.UNKNOWN);

		                CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(
		                		UMLModeler.getEditingDomain(), "Change Mapper Format");  //$NON-NLS-1$

				        try {
				        	Element element = (Element) getEObject();

			                // This walks the relationships that CommonModelUtil returns between
			                // the mapper and format-stereotyped classes, and queues a destroy for
			                // each one of this section's kind. For example, with ISFFormat true
			                // and one ISF and one EXT dependency, only the ISF one is destroyed.
			                for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(
									element, org.eclipse.uml2.uml.Class.class, new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()).iterator(); ownedElementsIterator.hasNext();) { //$NON-NLS-1$
								Relationship obj = ownedElementsIterator.next();
								if(ISFFormat){
									if(isISFRelationahip(obj)){
										compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
									}
								} else {
									if(!isISFRelationahip(obj)){
										compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
									}
								}
							}

			                // The new dependency is owned by the mapper's container, with the
			                // mapper as client. The supplier is found by indexing comboList with
			                // selectedItem, so the combo's items must be in the same order as
			                // comboList.
			                ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(
			                	FormatIDPropertySection.this.getEObject().eContainer(),
			                		UMLElementTypes.DEPENDENCY,
			                		FormatIDPropertySection.this.getEObject(),
			                		(EObject) comboList.get(selectedItem));

			                compositeCommand.add(createRelationshipCommand);

							// The destroys and the creation run as one composite command, so the
							// old link is removed and the new link is created in a single history
							// operation.
							history.execute(
									compositeCommand,
									monitor,
									null);

							// The created dependency can only be read from the command result
							// after the composite has executed.
							EObject newRelationship = (EObject) createRelationshipCommand.getCommandResult().getReturnValue();

							// The stereotype matches ISFFormat, so the new dependency falls into
							// this section's own set on later reads and replacements.
							String relQualifiedStereoTypeName = ISFFormat ? EPPFormat.qualifiedStereotypeName_ISF_Relationship : EPPFormat.qualifiedStereotypeName_EXT_Relationship ;

							ApplyStereoTypeCommand applyStereoTypeCommand = new ApplyStereoTypeCommand(
									UMLModeler.getEditingDomain(), (Element)newRelationship,
									relQualifiedStereoTypeName);

							// The stereotype is applied as a separate history operation because it
							// needs the element that the composite created.
							history.execute(applyStereoTypeCommand, monitor, null);
						} catch (ExecutionException e) {
		                    // A failure in any step is logged, and the steps after it are skipped.
		                    logger.log(
		                        Level.SEVERE,
		                        Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
		                        e);
						} finally {
							// monitor.done runs in finally so the task ends even when a step
							// throws.
							monitor.done();
						}
					}
				});
		} catch (InvocationTargetException e) {
			logger.log(
				Level.SEVERE,
				Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
				e);
		} catch (InterruptedException e) {
			logger.log(
				Level.SEVERE,
				Messages.formatString("FSMTabbedProperties.CHANGE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
				e);
		}
	}


	/**
	 * Create a new format, relate it to the mapper and select it.
	 */
	protected void newButtonPressed() {
		try {
			PlatformUI.getWorkbench().getProgressService().busyCursorWhile(
					new IRunnableWithProgress() {

						public void run(IProgressMonitor monitor) {
							IWorkspaceCommandStack iWorkspaceCommandStack = (IWorkspaceCommandStack)UMLModeler.getEditingDomain().getCommandStack();

							IOperationHistory history = iWorkspaceCommandStack.getOperationHistory();

							monitor.beginTask("Creating EPP Format", //$NON-NLS-1$
									IProgressMonitor.UNKNOWN);

							try {
								// The composite is built now but only filled after the new class
								// exists, because the dependency needs that class as its supplier.
								CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(
				                		UMLModeler.getEditingDomain(), "Create new Mapper Format"); //$NON-NLS-1$

				                // create a command to create a class in the container of the selected element
								Map requestParameters = new HashMap();
								String qualifiedStereoTypeName =
									new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString(); //$NON-NLS-1$
								// The "stereotype" request parameter passes the qualified format
								// stereotype to the create request, so the new class is made with
								// that stereotype.
								requestParameters.put("stereotype", qualifiedStereoTypeName); //$NON-NLS-1$
								// Class creation is executed on its own before the composite,
								// because its result is needed to build the dependency.
								ICommand createClassCommand = UMLElementFactory.getCreateElementCommand(
										FormatIDPropertySection.this.getEObject().eContainer(),
										UMLElementTypes.CLASS, requestParameters);

								// execute the command

								history.execute(
										createClassCommand,
										monitor,
										null);

								EObject newFormat = (EObject) createClassCommand.getCommandResult().getReturnValue();

				                // Delete the existing Relationship(s)

				                Element element = (Element) getEObject();

				                // Same filter as in comboListModified: only dependencies of this
				                // section's kind are destroyed, and the other kind is left
				                // untouched.
				                for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(
										element, org.eclipse.uml2.uml.Class.class, new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()).iterator(); ownedElementsIterator.hasNext();) { //$NON-NLS-1$
									Relationship obj = ownedElementsIterator.next();
									if(ISFFormat){
										if(isISFRelationahip(obj)){
											compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
										}
									} else {
										if(!isISFRelationahip(obj)){
											compositeCommand.add(UMLElementFactory.getDestroyElementCommand(obj));
										}
									}
								}


				                // Create a command to associate this new format with the mapper
				                ICommand createRelationshipCommand = UMLElementFactory.getCreateRelationshipCommand(
				                		FormatIDPropertySection.this.getEObject().eContainer(),
				                		UMLElementTypes.DEPENDENCY,
				                		FormatIDPropertySection.this.getEObject(),
				                		newFormat);

				                compositeCommand.add(createRelationshipCommand);

								// All destroys and the new link run as one composite operation.
								history.execute(
										compositeCommand,
										monitor,
										null);

								EObject newRelationship = (EObject) createRelationshipCommand.getCommandResult().getReturnValue();

								String relQualifiedStereoTypeName = ISFFormat ? EPPFormat.qualifiedStereotypeName_ISF_Relationship : EPPFormat.qualifiedStereotypeName_EXT_Relationship ;

								ApplyStereoTypeCommand applyStereoTypeCommand = new ApplyStereoTypeCommand(
										UMLModeler.getEditingDomain(), (Element)newRelationship,
										relQualifiedStereoTypeName);

								history.execute(applyStereoTypeCommand, monitor, null);

								// The name is the message text with the count that
								// CommonModelUtil.getElementCount returns for format-stereotyped
								// elements under the new class's owner. It is taken after the
								// class exists, so a count of 3 yields the prefix followed by 3.
								String newName = Messages.getString("EPP_OBJECT_FORMAT_Name") + CommonModelUtil.getElementCount(((Element)newFormat).getOwner(), new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString());  //$NON-NLS-1$

								// Give the new class a name
								history.execute(
										new SetElementNameCommand(UMLModeler.getEditingDomain(), (org.eclipse.uml2.uml.Class)newFormat, newName),
										monitor,
										null);

								// Make the new Format the selected entry
								selectNewElement(newFormat);

							} catch (ExecutionException e) {
								logger.log(
								Level.SEVERE,
								Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
								e);
							} finally {
								monitor.done();
							}
						}
					});
		} catch (InvocationTargetException e) {
			logger.log(
				Level.SEVERE,
				Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
				e);
		} catch (InterruptedException e) {
			logger.log(
				Level.SEVERE,
				Messages.formatString("FSMTabbedProperties.CREATE_CHANNEL_MAPPER_ERROR", new Object[] { e.getMessage() }), //$NON-NLS-1$
				e);
		}

	}





	/**
	 * isISFRelationahip
	 * Check whether the passed in relationship has the ISF relationship
	 * stereotype applied
	 *
	 * @param obj - the relationship to check
	 * @return true if the ISF relationship stereotype is found
	 * else false
	 */
	private static boolean isISFRelationahip(Relationship obj){
		// getAppliedStereotype returns null when the stereotype is not applied, so a dependency
		// with no stereotype counts as non-ISF.
		if(obj.getAppliedStereotype(EPPFormat.qualifiedStereotypeName_ISF_Relationship) != null){
			return true;
		}
		return false;
	}


	protected void initComboList() {
		// Replaces the inherited comboList field with a freshly scanned list.
		comboList = getComboList();
	}

	public List<org.eclipse.uml2.uml.Class>  getComboList() {
		// On any error the list built so far is returned and the error is logged; callers never
		// receive null.
		List<org.eclipse.uml2.uml.Class> result = new ArrayList<org.eclipse.uml2.uml.Class>();
		try {
			Element element = (Element) getEObject();

			// allOwnedElements is recursive, so format classes nested in packages anywhere in the
			// mapper's model are found.
			EList allOwnedElements = element
				.getModel().allOwnedElements();
            Iterator allOwnedElementsIter = allOwnedElements
				.iterator();

            // process all model elements
            while (allOwnedElementsIter.hasNext()) {
                Object elementObject = allOwnedElementsIter.next();
				if(elementObject instanceof org.eclipse.uml2.uml.Class){
					org.eclipse.uml2.uml.Class classObject = (org.eclipse.uml2.uml.Class) elementObject;
					String qualifiedStereoTypeName = new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString(); //$NON-NLS-1$
					// Only classes carrying the format stereotype become choices. The result
					// follows the model's element order, and that order is the index used by
					// comboListModified and isEqual.
					if(classObject.getAppliedStereotype(qualifiedStereoTypeName) != null){
						result.add(classObject);
					}
				}
            }
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error retrieving the list of Formats.", e); //$NON-NLS-1$
		}
		return result;
	}


	/**
	 * Sets the combo text to the qualified name of the first supplier of each dependency of this
	 * kind that points at a format class. If several match, the last one wins; if none match, the
	 * text is left as it was.
	 */
	protected void setComboSelected() {
		try {
			Element element = (Element) getEObject();
			for (Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(
					element, org.eclipse.uml2.uml.Class.class, new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()).iterator(); ownedElementsIterator.hasNext();) { //$NON-NLS-1$
				Relationship obj = ownedElementsIterator.next();
				// Relationships that are not Dependencies are skipped, because only a Dependency
				// exposes suppliers here.
				if(obj instanceof Dependency){
					if(ISFFormat){
						// Only process relationship with required sterotype
						if(isISFRelationahip(obj))
						{
							EList suppliers = ((Dependency)obj).getSuppliers();
							Iterator supplierIterator = suppliers.iterator();
							// Only the first supplier of a dependency is looked at.
							if(supplierIterator.hasNext()){
								NamedElement ne = (NamedElement)supplierIterator.next();
								if(ne.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()) != null){ //$NON-NLS-1$
									combo.setText(ne.getQualifiedName());
								}
							}
						}
					} else {
						if(!isISFRelationahip(obj)){
							EList suppliers = ((Dependency)obj).getSuppliers();
							Iterator supplierIterator = suppliers.iterator();
							if(supplierIterator.hasNext()){
								NamedElement ne = (NamedElement)supplierIterator.next();
								if(ne.getAppliedStereotype(new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString()) != null){ //$NON-NLS-1$
									combo.setText(ne.getQualifiedName());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error attempting to determine the selected Format entry.", e); //$NON-NLS-1$
		}
	}


	/**
	 * Compares the comboList entry at index with the current target by qualified name. Here the
	 * relationships are filtered by the ISF or EXT relationship stereotype itself, so with
	 * ISFFormat false only EXT-stereotyped dependencies are considered.
	 */
	protected boolean isEqual(int index) {
		boolean result = false;
		try {
			org.eclipse.uml2.uml.Class entry = comboList.get(index);
			String currentEntry = null;

			Element element = (Element) getEObject();

			// only the first matching relationship is considered
			Iterator<Relationship> ownedElementsIterator = CommonModelUtil.getRelationships(
					element,
					ISFFormat? EPPFormat.qualifiedStereotypeName_ISF_Relationship : EPPFormat.qualifiedStereotypeName_EXT_Relationship,
					org.eclipse.uml2.uml.Class.class, new StringBuilder(String.valueOf(profileName)).append("::").append(stereoTypeName).toString(), null).iterator(); //$NON-NLS-1$
			// Only the first matching relationship is read, and only its first supplier.
			if (ownedElementsIterator.hasNext()) {
				Relationship obj = ownedElementsIterator.next();
				if(obj instanceof Dependency){
						EList suppliers = ((Dependency)obj).getSuppliers();
						Iterator supplierIterator = suppliers.iterator();
						if(supplierIterator.hasNext()){
							NamedElement ne = (NamedElement)supplierIterator.next();
							currentEntry = ne.getQualifiedName();
						}
					}
			}
			// If there is no current target or no entry, the result stays false. An exception such
			// as an index outside comboList is logged and also yields false.
			if((currentEntry != null)&&(entry != null)) {
				result = currentEntry.equals(entry.getQualifiedName());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error checking the equality of selected Format entry against current entry.", e); //$NON-NLS-1$
		}
		return result;
	}


}
