package com.ibm.pmp.diagrameditor.extension.providers;

import com.ibm.pmp.diagrameditor.extension.actions.AddDEChannelAction;
import com.ibm.pmp.diagrameditor.extension.actions.AddDEChannelAction2;
import com.ibm.pmp.diagrameditor.extension.actions.AddDEChannelAction3;
import com.ibm.pmp.diagrameditor.extension.actions.AddDEMapperAction;
import com.ibm.pmp.diagrameditor.extension.actions.AddEPPMenuManager;
import com.ibm.xtools.uml.ui.diagram.internal.editparts.UMLDiagramEditPart;
import com.ibm.xtools.uml.ui.diagram.internal.parts.IUMLModelingEditor;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.gmf.runtime.common.ui.services.action.contributionitem.AbstractContributionItemProvider;
import org.eclipse.gmf.runtime.common.ui.util.IWorkbenchPartDescriptor;
import org.eclipse.gmf.runtime.emf.core.edit.MObjectType;
import org.eclipse.gmf.runtime.emf.core.util.EObjectContainmentUtil;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Class that will manager the menu and action items that will display in the right-click menu
 *
 */
public class ClassDiagramContributionItemProvider extends
		AbstractContributionItemProvider {
	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  "+ //$NON-NLS-1$
											"(C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government "+ //$NON-NLS-1$
											"Users Restricted Rights - Use, duplication or disclosure restricted "+ //$NON-NLS-1$
											"by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$


																																										
	// these are the action ids that are looked for and created from our extension point
	public static String ACTION_ADD_CHANNEL		= "EPP CHANNEL";
	/**
	 * These ids are matched with equals, so the text, including case and spaces, must be identical
	 * to the action ids declared in the contribution.
	 */
	public static String ACTION_ADD_MAPPER		= "EPP MAPPER";
	public static String ACTION_ADD_CHANNEL2		= "EPP CHANNEL2";
	public static String ACTION_ADD_CHANNEL3		= "EPP CHANNEL3";
	public static String EPP_ADD_MENU			= "Add EPP";
												
	
																			
																				

	/**
	 * Creates the EPP add menu unless the selection is a visualizer object.
	 */	
	@Override
	protected IMenuManager createMenuManager(String menuId,	IWorkbenchPartDescriptor partDescriptor) {
		// The literal must equal the menu id in the contribution. If the id differs, or the
		// selection counts as a visualizer object, the base class builds the menu instead.
		if (menuId.equals("eppAddMenu") && !checkIsVisualizerObject(partDescriptor)){	//$NON-NLS-1$
			return new AddEPPMenuManager();
		}
		return super.createMenuManager(menuId, partDescriptor);
	}

	@Override
	protected IAction createAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		// Every action built here receives the page of the part it was invoked from.
		IWorkbenchPage page = partDescriptor.getPartPage();
		// called when a menu is (just) selected - we need to specify what action class to use

                if (actionId.equals(ACTION_ADD_CHANNEL)){
                     return new AddDEChannelAction(page);
                   } 
		else if (actionId.equals(ACTION_ADD_MAPPER)){
                     return new AddDEMapperAction(page);
                   } 
		else if (actionId.equals(ACTION_ADD_CHANNEL2)){
                    return new AddDEChannelAction2(page);
                }
		else if (actionId.equals(ACTION_ADD_CHANNEL3)){
                    return new AddDEChannelAction3(page);
                 } 
		else {
			// Ids not listed above fall through to the base class.
			return super.createAction(actionId, partDescriptor);
		}
	}
	
	private UMLDiagramKind[] getAllDiagramKinds(){
		return new UMLDiagramKind[]{UMLDiagramKind.FREEFORM_LITERAL, 
			    UMLDiagramKind.CLASS_LITERAL ,
			    UMLDiagramKind.USECASE_LITERAL ,
			    UMLDiagramKind.SEQUENCE_LITERAL ,
			    UMLDiagramKind.STATECHART_LITERAL ,
			    UMLDiagramKind.ACTIVITY_LITERAL ,
			    UMLDiagramKind.COMPONENT_LITERAL ,
				UMLDiagramKind.DEPLOYMENT_LITERAL ,
			    UMLDiagramKind.COMMUNICATION_LITERAL ,
			    UMLDiagramKind.STRUCTURE_LITERAL 
				};
	}	
	

	/**
	 * Returns true if the selected object is not part of the modeling editor's model.
	 */
	protected boolean checkIsVisualizerObject(IWorkbenchPartDescriptor partDescriptor) {
		// for a diagram edit part, decide by the kind of editor the part lives in
		Object theObj = getSelectedObject(partDescriptor);
		if (theObj instanceof UMLDiagramEditPart){
			// isAssignableFrom also counts subclasses and implementers of IUMLModelingEditor as
			// modeling editors.
			boolean isModeling  = IUMLModelingEditor.class.isAssignableFrom(partDescriptor.getPartClass());
			return !isModeling;	
		}	
		
		// Any other selection counts as a visualizer object unless it carries the MODELING object
		// type.
		return !EObjectContainmentUtil.hasMObjectType(theObj, MObjectType.MODELING);
		
	}	


}
