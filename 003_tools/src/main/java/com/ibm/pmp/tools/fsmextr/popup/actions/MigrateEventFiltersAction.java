/*
 * Starts event filter migration for the model selected in the navigator. selectionChanged stores
 * the first selected element, and run passes it to MigrateEventFiltersActionWithProgress, which
 * runs under the workbench busy cursor. The action's enabled state changes only when the selection
 * wraps a UML Model, and is then set from CommonModelUtil.isEPPModel. An exception from the run,
 * including a cancellation reported as InterruptedException, is logged to the extractor log and,
 * at SEVERE level, with a message that names the platform log file location.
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

public class MigrateEventFiltersAction implements IObjectActionDelegate {

    private static final String copyright = "Licensed materials - Property of Northwind Software  5655-FIN 5724-D96  (C) Copyright Northwind Software 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";
    /**
     * Written by selectionChanged and read by run; null when the latest structured selection was
     * empty.
     */
    private Object selectedElement = null;
    private static Logger logger = Logger.getLogger(MigrateEventFiltersAction.class.getName());

    public MigrateEventFiltersAction() {
        super();
    }

    /**
     * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
    }

    /**
     * @see IActionDelegate#run(IAction)
     */
    public void run(IAction action) {
        IProgressService progressService = null;
        try {
            progressService = PlatformUI.getWorkbench().getProgressService();
            // busyCursorWhile blocks until migration finishes, and any exception it throws ends in
            // the catch below instead of reaching the workbench.
            progressService.busyCursorWhile(new MigrateEventFiltersActionWithProgress(selectedElement));

        } catch (Exception e) {
            FsmExtractorLog.logError(e);
            logger.log(Level.SEVERE, Messages.formatString("MigrateEventFiltersAction.ERROR_MESSAGE", new Object[] {
                    Platform.getLogFileLocation().toString() }), e);
        }

    }

    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        selectedElement = structuredSelection.getFirstElement();

        // The cast expects navigator elements; a null selection or a non-Model element leaves the
        // enabled state unchanged.
        ModelServerElement modelServerElement = (ModelServerElement) selectedElement;
        if ((modelServerElement != null) && (modelServerElement.getElement() != null)
                && (modelServerElement.getElement() instanceof Model)) {
            action.setEnabled(CommonModelUtil.isEPPModel((Model) modelServerElement.getElement()));
        }
    }

}
