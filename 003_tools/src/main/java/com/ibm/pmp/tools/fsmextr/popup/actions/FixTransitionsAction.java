/*
 * Popup-menu action that converts transitions in a selected model. selectionChanged stores the
 * first selected element and enables the action only for models that CommonModelUtil.isEPPModel
 * accepts. run starts FixTransitionsActionWithProgress under the workbench progress service and
 * only logs a failure, because the runnable shows its own error dialog.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.uml2.uml.Model;

public class FixTransitionsAction implements IObjectActionDelegate {

	private static final String copyright =
		"Licensed materials - Property of Example Vendor  " +
		"5655-FIN 5724-D96  " + 
		"(C) Copyright Example Vendor 2005,2011  " + 
		"All Rights Reserved. " + 
		"US Government Users Restricted Rights - " + 
		"Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Example Vendor.";
		
	private Object selectedElement = null;
	private static Logger logger = Logger.getLogger(FixTransitionsAction.class.getName());
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
	}

	public void run(IAction action) {
		IProgressService progressService = null;
		try {			
			progressService = PlatformUI.getWorkbench().getProgressService();
			// The stored element is handed on, although the runnable collects its models from the
			// modeler's current selection.
			progressService.busyCursorWhile(new FixTransitionsActionWithProgress(selectedElement));
		} catch (Exception x) {
			FsmExtractorLog.logError(x);
			logger.log(Level.SEVERE, Messages.formatString("FixTransitionsAction.ERROR_MESSAGE", new Object[]{Platform.getLogFileLocation().toString()}),x);
		}
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection actionSelection = (IStructuredSelection)selection;
		selectedElement = actionSelection.getFirstElement();
		
		//check whether the selection is a EPP Model. If not, disable the popup menu
		ModelServerElement msElement = (ModelServerElement)selectedElement;
		// The cast has no type check; a null first element skips enablement, and an element that
		// is not a Model leaves the action's enabled state as it was.
		if (msElement != null && msElement.getElement() != null && msElement.getElement() instanceof Model  )
		{			
			Model currentModel = (Model)msElement.getElement(); 
			action.setEnabled( CommonModelUtil.isEPPModel( currentModel ) );
		}
	}

}
