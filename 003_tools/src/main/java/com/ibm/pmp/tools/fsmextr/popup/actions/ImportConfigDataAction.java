/*
 * Imports configuration data into the selected model after the user picks a database connection
 * and then a target package. run opens the connection dialog first, preselecting the profile last
 * stored on the selected resource; a cancelled dialog or a missing connection ends the run. It
 * then asks for a package inside the selected element's model, and only a non-null package leads
 * to ImportConfigDataActionWithProgress under the busy cursor. The chosen package lives in a
 * static field, so the next run passes it back to the folder prompt. Failures are logged to the
 * extractor log and to a java.util.logging logger.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.dbconnection.DBConnectionDialog;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.IManagedConnection;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;

public class ImportConfigDataAction implements IObjectActionDelegate {

    private static final String copyright = "Licensed materials - Property of Northwind Software  5655-FIN 5724-D96  (C) Copyright Northwind Software 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";

    /**
     * Written by selectionChanged and read by run, which casts it to ModelServerElement and its
     * wrapped element to a UML Element.
     */
    private Object selectedElement = null;

    private static Logger logger = Logger.getLogger(ImportConfigDataAction.class.getName());

    /**
     * Static, so all instances share it; run passes the previous choice into getFolderLocation and
     * stores the new result, which may be null.
     */
    private static org.eclipse.uml2.uml.Package targetPackage;

    private static String lastSelectedConnectionProfile;

    public ImportConfigDataAction() {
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

            // The connection is requested before the folder, so cancelling the connection dialog
            // ends the run without showing the folder prompt.
            Connection conn = getSelectedConnection();

            if (conn == null) {
                return;
            }

            // The element's owning model limits where the target package can be picked, whatever
            // element inside that model was selected.
            targetPackage = CommonModelUtil.getFolderLocation(Messages
                    .getString("UpdateClassificationsAction.CONTEXT_DIALOG_TITLE"), ((Element) (((ModelServerElement) selectedElement)
                    .getElement())).getModel(), targetPackage);

            // A null package leaves the progress runnable unstarted.
            if (null != targetPackage) {
                progressService.busyCursorWhile(new ImportConfigDataActionWithProgress(selectedElement, targetPackage,
                        conn));
            }

        } catch (Exception e) {
            FsmExtractorLog.logError(e);
            logger.log(Level.SEVERE, Messages.formatString("ImportConfigData.ERROR_MESSAGE", new Object[] { Platform
                    .getLogFileLocation().toString() }), e);

        }
    }

    /**
     * Asks the profile for a managed connection of the JDBC Connection type and unwraps its raw
     * connection; when the profile offers no such managed connection, null is returned.
     */
    public Connection getJavaConnectionForProfile(IConnectionProfile profile) {

        IManagedConnection mc = profile.getManagedConnection("java.sql.Connection");
        if (mc != null) {
            return (Connection) mc.getConnection().getRawConnection();
        } else {
            return null;
        }
    }

    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        selectedElement = structuredSelection.getFirstElement();

        ModelServerElement modelServerElement = (ModelServerElement) selectedElement;
        if ((modelServerElement != null) && (modelServerElement.getElement() != null)
                && (modelServerElement.getElement() instanceof Model)) {
            // Enabling follows isEPPModel only when the selection wraps a Model; for other
            // elements the previous enabled state stays.
            action.setEnabled(CommonModelUtil.isEPPModel((Model) modelServerElement.getElement()));
        }
    }

    /**
     * Prompt the user to select a database connection.
     */
    public static Connection getSelectedConnection() {

        Connection result = null;

        // The dialog is parented on the active window's shell and preselects the profile name from
        // getLastSelectedProfile, which may be null.
        DBConnectionDialog dlg = new DBConnectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                getLastSelectedProfile());

        int dialogResult = dlg.open();
        // The result stays null both when the dialog is cancelled and when it closes without
        // producing a connection.
        if (dialogResult != Window.CANCEL) {
            if (dlg.getConnection() != null) {
                result = dlg.getConnection();
            }
        }
        return result;
    }

    /**
     * Get the last selected profile stored for the current selection.
     * 
     * @return the profile name, or null if none could be found
     */
    private static String getLastSelectedProfile() {

        String result = null;
        try {
            // The selection comes from the workbench selection service, not from the
            // selectedElement field of an action instance.
            ISelection iselection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService()
                    .getSelection();
            IResource iresource = CommonModelUtil.extractSelection(iselection);
            if (iresource != null)
                result = ConfigDataExtractorPropPersist.getLastUsedConnectionProfileName(iresource);
        } catch (Exception e) {
            // Any failure while reading the stored name is logged as a warning and null is
            // returned, so the dialog then opens with no preselection.
            logger.log(Level.WARNING, "Error retrieveing the last selected connection profile name.", e);
        }
        return result;

    }

}
