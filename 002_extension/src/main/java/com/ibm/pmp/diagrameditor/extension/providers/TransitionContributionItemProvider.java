package com.ibm.pmp.diagrameditor.extension.providers;

import com.ibm.pmp.diagrameditor.extension.actions.AddDEObjFilterConstraintAction;
import com.ibm.pmp.diagrameditor.extension.actions.AddDEObjectSelectorConstraintAction;
import com.ibm.xtools.umlnotation.UMLDiagramKind;

import org.eclipse.gmf.runtime.common.ui.services.action.contributionitem.AbstractContributionItemProvider;
import org.eclipse.gmf.runtime.common.ui.util.IWorkbenchPartDescriptor;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Class that will manager the menu and action items that will display in the right-click menu
 *
 */
public class TransitionContributionItemProvider extends
		AbstractContributionItemProvider {
	private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  "+ //$NON-NLS-1$
											"(C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government "+ //$NON-NLS-1$
											"Users Restricted Rights - Use, duplication or disclosure restricted "+ //$NON-NLS-1$
											"by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

																																										
	// these are the action ids that are looked for and created from our extension point
	public static String ACTION_ADD_OBJECT_FILETER_CONSTRAINT		= "EPP OBJECTFILTER CONSTRAINT";
	public static String ACTION_ADD_OBJECT_SELECTOR_CONSTRAINT			= "EPP OBJECTSELECTOR CONSTRAINT";														
	
																			
																				

	/**
	 * Maps the two constraint action ids to their actions. Matching uses equals, so the ids must
	 * be identical to the action ids in the contribution.
	 */
	@Override
	protected IAction createAction(String actionId, IWorkbenchPartDescriptor partDescriptor) {
		// The page of the invoking part is handed to the created action.
		IWorkbenchPage page = partDescriptor.getPartPage();
		// called when a menu is (just) selected - we need to specify what action class to use

                if (actionId.equals(ACTION_ADD_OBJECT_FILETER_CONSTRAINT)){
                     return new AddDEObjFilterConstraintAction(page);
                   } 
		else if (actionId.equals(ACTION_ADD_OBJECT_SELECTOR_CONSTRAINT)){
                     return new AddDEObjectSelectorConstraintAction(page);
                   } 
		else {
			// Any other id is left to the base class.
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

}
