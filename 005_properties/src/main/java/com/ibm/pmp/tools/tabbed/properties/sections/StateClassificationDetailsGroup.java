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
import org.eclipse.uml2.uml.State;
import org.eclipse.uml2.uml.StateMachine;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Implementation of a select button used along with the group to create
 * an EPP_CLASSIFICATION_CODE class under an EPP_CLASSIFICATION_SCHEME package	
 * 
 */
public class StateClassificationDetailsGroup extends ClassificationDetailsGroup {
	
	/**
	 * Execute a command to (possibly) create a new EPP classification scheme.
	 */
	@Override
	protected void createButtonPressed() {
		
		// Stays null unless the state machine's object type is TRANSMISSION, TRANSACTION or BATCH,
		// and it is passed unchanged as the scheme name below.
		String schemeName = null;
				
		String qualifiedFSMStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_PMP_FSM")); //$NON-NLS-1$
		String classificationSchemeStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_SCHEME")); //$NON-NLS-1$
		String classificationCodeStereoTypeName = CommonModelUtil.getStereotypeQulifiedName(CommonMessages.getString("PROFILE_STEREOTYPE_NAME_EPP_CLASSIFICATION_CODE")); //$NON-NLS-1$
		
		Element object = (Element) getEObject();

		//get the package that we should create a new EPP classification scheme package under
		org.eclipse.uml2.uml.Package packageLocation = CommonModelUtil.getFolderLocation(Messages.getString("FSMTabbedProperties.LABEL_TITLE_PACKAGE_LOCATION"), object.getModel()); //$NON-NLS-1$
				
		// When no package location is returned, nothing is created and the section is left as it
		// was.
		if (packageLocation != null) {
			
			// Only a selected State is handled; any other element leaves the model untouched.
			if (object instanceof State) {
				
				StateMachine fsm = CommonModelUtil.getFSM((State) object);
				// The FSM stereotype must be applied to the state machine that owns the state,
				// because its ObjectType attribute chooses the scheme name.
				Stereotype stereotype = fsm.getAppliedStereotype(qualifiedFSMStereoTypeName);
				if (stereotype != null) {
					//find out the object type of the state machine
					String objectType = CommonModelUtil.
						getStereotypePropertyValueAsString(
								fsm, 
								qualifiedFSMStereoTypeName, 
								CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_ObjectType")); //$NON-NLS-1$
					
					if (objectType.equals("TRANSMISSION")) { //$NON-NLS-1$
						schemeName = "OBJSTATUS_PT"; //$NON-NLS-1$
						
					} else if (objectType.equals("TRANSACTION")) { //$NON-NLS-1$
						schemeName = "OBJSTATUS_TXN";  //$NON-NLS-1$
					}
										
					if (objectType.equals("BATCH")) { //$NON-NLS-1$
						schemeName = "OBJSTATUS_BAT"; //$NON-NLS-1$
					}
					
					ArrayList<CreateEPPElementCommand> commands =
						new java.util.ArrayList<CreateEPPElementCommand>();
					
					// These are class-wide settings on CreateEPPElementCommand, so they are set
					// before either command is built.
					CreateEPPElementCommand.clearCache();
					CreateEPPElementCommand.setOverwriteFlag(true);
					
					//pass in the same location object below in case we're doing multiple create commands
					CreateEPPElementCommand createEPPSchemeCommand = 
						new CreateEPPElementCommand(
								UMLModeler.getEditingDomain(),
								Messages.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_SCHEME"), //$NON-NLS-1$										  
								null,
								packageLocation,
								UMLElementTypes.PACKAGE, 
								schemeName,
								classificationSchemeStereoTypeName,
								null);

					commands.add(createEPPSchemeCommand);
					
					// The code command gets the scheme command as its location instead of a
					// package, so the scheme must be added first. The new class takes the selected
					// state's name.
					commands.add(new CreateEPPElementCommand(
												UMLModeler.getEditingDomain(),
												Messages.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_CODE"), //$NON-NLS-1$
												null,
												createEPPSchemeCommand,
												UMLElementTypes.CLASS, 
												((NamedElement)object).getName(),
												classificationCodeStereoTypeName,
												null));
									
					// Both commands run together as one composite command.
					CommandResult cmdResult = executeAsCompositeCommand("Create EPP Classification Code", commands); //$NON-NLS-1$
									
					// Result index 1 is the code class, matching the order the commands were added
					// (0 is the scheme, 1 is the code). On failure nothing is stored and no
					// refresh happens.
					if (cmdResult.getStatus().isOK()) {
						
						//it worked, get the return value
						ArrayList allResults = (ArrayList) cmdResult.getReturnValue();
						
						//update the local instance with the value of the newly created class
						this.classificationCode = (Element) allResults.get(1);
						
						//no change has been made to the stereotype property at this point, 
						//so the super class may not know about the new classification code
						refresh();			
					}	
				}
			}
		} 
	}
}
