/*
 * Binds AddDEConstraintAction to the stereotype "PMP FSM Profile::PMP_ObjFilter". The action is
 * enabled for an empty selection, or for one selected transition that no constraint with that
 * stereotype already constrains. Running it creates a constraint whose request carries that
 * stereotype name and links it to the transition by a reference connection. Its init gives it the
 * label "Channel3", the id "EPP_ADD_CHANNEL3" and the transition-guard icon.
 */
package com.ibm.pmp.diagrameditor.extension.actions;

import com.ibm.xtools.uml.type.UMLElementTypes;
import com.ibm.xtools.uml.ui.diagram.internal.l10n.UMLDiagramResourceManager;

import org.eclipse.gmf.runtime.emf.type.ui.ElementTypeImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

public class AddDEChannelAction3 extends AddDEConstraintAction {

	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	private static String OBJFILTER_STEREOTYPE_NAME = "PMP FSM Profile::PMP_ObjFilter";//$NON-NLS-1$
	
	/** creates a new <code>AddDEChannelAction3</code>
	 * 
	 * @param workbenchPage Workbench page
	 */
	public AddDEChannelAction3(IWorkbenchPage workbenchPage) {
		super(workbenchPage, OBJFILTER_STEREOTYPE_NAME);
	}

	/** initializes the action properties
	 */
	@Override
	public void init() {
		super.init();
		
		// The label and id are all that set this class apart from AddDEChannelAction2, which binds
		// the same stereotype, tooltip and icon.
		setText("Channel3");
		setId("EPP_ADD_CHANNEL3");
		setToolTipText(
			UMLDiagramResourceManager.AddConstraintAction_ActionToolTipText);
		setImageDescriptor(new ElementTypeImageDescriptor(
			UMLElementTypes.TRANSITION_GUARD));
		setHoverImageDescriptor(getImageDescriptor());
	}
	
}
