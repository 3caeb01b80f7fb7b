/*
 * Creates a publish-rule attribute under the selected element and, when that element is a Signal,
 * makes sure the Signal also carries the event publish rule stereotype. getCommand gathers both
 * steps in one composite transactional command on the UML editing domain. The
 * CreateEPPElementCommand always comes first. The ApplyStereoTypeCommand follows only when the
 * Signal does not have that stereotype yet.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.commands.ApplyStereoTypeCommand;
import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.xtools.modeler.ui.UMLModeler;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Signal;

public class AddPEEventPublishRule extends AddPEEventAttribute
{
	private static final String copyright = 
		"Licensed materials - Property of Example  " 
		+ "5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public AddPEEventPublishRule() 
	{
		super(CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE") ));
	}

	public Map<String, Object> getStereoTypeAttributes() 
	{
		Map<String, Object> result = new HashMap<String, Object>();
		
		return result;
	}

	String getDefaultName()
	{
		return Messages.getString("EPP_OBJECT_PUBLISH_RULE_Name") +
			CommonModelUtil.getElementCount((Element)getSelectedElement(), getQualifiedStereotypeName());
	}
	
	public ICommand getCommand() 
	{
		// Clear the cache of elements in the model.
		CreateEPPElementCommand.clearCache();
		
		CompositeTransactionalCommand compositeCommand = new CompositeTransactionalCommand(UMLModeler.getEditingDomain(), "Create Publish Rule.");
		
		// This command uses the element type, default name and empty attribute map of this class.
		// The stereotype name is resolved again from the same message key that the constructor
		// uses.
		CreateEPPElementCommand commandCreateEvent = new CreateEPPElementCommand(UMLModeler.getEditingDomain(), 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_PE_OBJECT"),
				null,
				getSelectedElement(),
				getElementType(),
				getDefaultName(),
				CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_PUBLISH_RULE") ),
				getStereoTypeAttributes());
		compositeCommand.add(commandCreateEvent);		

		String relQualifiedStereoTypeName = CommonModelUtil.getQualifiedStereotypeName(Messages.getString("PROFILE_STEREOTYPE_NAME_PMP_EVENT_PUBLISH_RULE") );
		
		// A selection that is not a Signal gets only the create command. A Signal that already has
		// the event publish rule stereotype is not changed, so the stereotype is never applied a
		// second time.
		if(getSelectedElement() instanceof Signal)
		{
			Signal event = (Signal)getSelectedElement();
			
			if ( event.getAppliedStereotype(relQualifiedStereoTypeName) == null )
			{
				ApplyStereoTypeCommand applyStereoTypeCommand = new ApplyStereoTypeCommand(UMLModeler.getEditingDomain(), (Element)getSelectedElement(), relQualifiedStereoTypeName);
				compositeCommand.add(applyStereoTypeCommand);
			}
		}

		return compositeCommand;
	}
}
