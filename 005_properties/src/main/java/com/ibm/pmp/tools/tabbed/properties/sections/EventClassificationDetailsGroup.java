/*
 * Supplies the Create action for signals: it builds a classification scheme package and, inside
 * it, a classification code class named after the selected signal. It asks for a package location,
 * and only when one is chosen and the selection is a Signal does it queue two commands, scheme
 * first and code second, and run them as one composite. On success, the second result becomes
 * classificationCode and the inherited refresh repopulates the fields.
 */
package com.ibm.pmp.tools.tabbed.properties.sections;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.tabbed.properties.utils.Messages;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.util.ArrayList;

import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Signal;

/**
 * Classification details section for signals; creates the event type classification code.
 */
public class EventClassificationDetailsGroup extends
		ClassificationDetailsGroup {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	@Override
	protected void createButtonPressed() {
		
		org.eclipse.uml2.uml.Package packageLocation;
		String schemeName = null;
		CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM"); //$NON-NLS-1$
		// The stereotype names are resolved through CommonMessages here, not through the Messages
		// lookup that the base class uses.
		String classificationSchemeStereoTypeName = CommonModelUtil
		.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME")); //$NON-NLS-1$ //$NON-NLS-2$
		String classificationCodeStereoTypeName = CommonModelUtil
		.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE")); //$NON-NLS-1$ //$NON-NLS-2$

		Element object = (Element) getEObject();
	  	// Asks for the target package within the selected element's model; a null result cancels
	  	// the whole creation.
	  	packageLocation = CommonModelUtil.getFolderLocation(
				Messages.getString("FSMTabbedProperties.LABEL_TITLE_PACKAGE_LOCATION"), //$NON-NLS-1$
				object.getModel());
	  	// Everything through the refresh lies inside this block, so for a non-Signal selection or
	  	// a cancelled location nothing is created.
	  	if ((packageLocation != null) && (object instanceof Signal)) {
	  		// The scheme package always gets this fixed name, whatever the signal is called.
	  		schemeName = "EVTTYPE";
	  	

		ArrayList<CreateEPPElementCommand> commands = new ArrayList<CreateEPPElementCommand>();

		// Need to clear all static variables prior to creating this
		CreateEPPElementCommand.clearCache();
		
		// Set on the shared command class before either command is built.
		CreateEPPElementCommand.setOverwriteFlag(true);

		// Create the classification scheme package command
		CreateEPPElementCommand createEPPSchemeCommand = new CreateEPPElementCommand(
				UMLModeler.getEditingDomain(),
				Messages
						.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_SCHEME"), //$NON-NLS-1$
				null, packageLocation,
				UMLElementTypes.PACKAGE,
				schemeName, 
				classificationSchemeStereoTypeName, null);
		// The scheme command must come first, because the code command below takes it as its
		// container instead of an existing package.
		commands.add(createEPPSchemeCommand);

		// Create the classification code inside the scheme
		commands.add(new CreateEPPElementCommand(
				UMLModeler.getEditingDomain(),
				Messages
						.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_CODE"), //$NON-NLS-1$
				null, createEPPSchemeCommand,
				UMLElementTypes.CLASS, ((NamedElement)object).getName(),
				classificationCodeStereoTypeName, null));

		// Wrap all commands in one composite command in the order they
		// were added
		CommandResult cmdResult = executeAsCompositeCommand(
				"Create EPP Classification Code", commands); //$NON-NLS-1$

	        if (cmdResult.getStatus().isOK()) {
	        	// The return value is a list of created elements in command order, so index 0 is
	        	// the scheme package and index 1 is the code class.
	        	ArrayList<Element> allResults = (ArrayList<Element>) cmdResult.getReturnValue();
	        	classificationCode = (Element)allResults.get(1);
	        	// refresh looks the class up again by name, re-enables the fields and Navigate,
	        	// and disables Create.
	        	refresh();
	        }
		}
}
}
