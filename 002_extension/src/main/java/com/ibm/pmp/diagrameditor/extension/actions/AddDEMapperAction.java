/*
 * Defines a diagram action that passes the fixed qualified stereotype name "PMP FSM
 * Profile::EPP_Mapper" to AddDEServiceParticipantAction. Its init gives it the label "Mapper", the
 * id "EPP_ADD_MAPPER", the constraint-action tooltip text and the UML class element-type icon,
 * with the same descriptor reused as the hover image.
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.l10n.UMLDiagramResourceManager;

import org.eclipse.gmf.runtime.emf.type.ui.ElementTypeImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class AddDEMapperAction extends AddDEServiceParticipantAction {

	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static String OBJFILTER_STEREOTYPE_NAME = "PMP FSM Profile::EPP_Mapper";//$NON-NLS-1$
	
	/** creates a new <code>AddDEMapperAction</code>
	 * 
	 * @param workbenchPage Workbench page
	 */
	public AddDEMapperAction(IWorkbenchPage workbenchPage) {
		super(workbenchPage, OBJFILTER_STEREOTYPE_NAME);
	}

	/** initializes the action properties
	 */
	@Override
	public void init() {
		// The superclass init runs first, so the values set below replace any that it assigned.
		super.init();
		
		setText("Mapper");
		setId("EPP_ADD_MAPPER");
		setToolTipText(
			UMLDiagramResourceManager.AddConstraintAction_ActionToolTipText);
		setImageDescriptor(new ElementTypeImageDescriptor(
			UMLElementTypes.CLASS));
		setHoverImageDescriptor(getImageDescriptor());
	}
	
}
