/*
 * Validates the selected UML model and then generates SQL from it, reporting progress and checking
 * for cancellation between steps. run spends 50 of its 100 ticks on batch validation, 45 on
 * FSMExtractor and 5 on opening the output file. A validation problem opens an error dialog on the
 * UI thread, and the user's answer decides whether generation goes on. The output file and
 * starting id are read from properties persisted on the IResource the selection adapts to.
 * Cancellation is logged and rethrown as InterruptedException, and any other failure is logged,
 * shown in an error dialog and rethrown wrapped in InvocationTargetException.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.tools.fsmextr.FSMExtractor;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.PMPErrorDialog;
import com.ibm.xtools.uml.navigator.ModelServerElement;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.validation.model.Category;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.service.IBatchValidator;
import org.eclipse.emf.validation.service.IConstraintDescriptor;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.uml.Model;

public class GenerateSqlActionWithProgress implements IRunnableWithProgress {

    private static final String copyright = "Licensed materials - Property of Northwind Software  5655-FIN 5724-D96  (C) Copyright Northwind Software 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Software.";
    /**
     * Set by the constructor or selectionChanged; run casts it both to ModelServerElement and to
     * IAdaptable, so it has to be both.
     */
    private Object selectedElement = null;
    /**
     * Filled in during run from the selected element's adapter and shared with FSMExtractor as the
     * source of its persisted settings.
     */
    private IResource iResource = null;
    private static Logger logger = Logger.getLogger(GenerateSqlActionWithProgress.class.getName());

    /**
     * Mutable holder, because the anonymous Runnable passed to syncExec can only capture final
     * variables and needs a way to return the dialog result.
     */
    private static class Response {
        int response = 0;
    }

    /**
     * 
     * @param element
     *            Selected element from the object model.
     */
    public GenerateSqlActionWithProgress(Object element) {
        selectedElement = element;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core
     * .runtime.IProgressMonitor)
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        // A null monitor is swapped for a no-op monitor so every later call on it can be made
        // without null checks.
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }

        // The 100 units are split as 50 for validation, 45 for extraction and 5 for opening the
        // file, which adds back up to 100.
        monitor.beginTask("SQL Extraction in progress...", 100);

        Model model = null;

        try {

            ModelServerElement modelServerElement = (ModelServerElement) selectedElement;

            model = (Model) modelServerElement.getElement();

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            monitor.subTask("Validating the model.");

            // validateModel receives a child monitor worth 50 of the parent's 100 ticks, so its
            // own 100 internal ticks scale down to half of the bar.
            final IStatus results = validateModel(model, new SubProgressMonitor(monitor, 50));
            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            // A status that is not OK covers warnings as well as errors, so the dialog appears for
            // either.
            if (!results.isOK()) {
                final Response response = new Response();
                // The dialog has to be opened on the UI thread, and syncExec blocks this worker
                // thread until the user closes it, so response is filled in before the check
                // below.
                Display.getDefault().syncExec(new Runnable() {
                    public void run() {
                        PMPErrorDialog pMPErrorDialog = new PMPErrorDialog(
                                null,
                                Messages.getString("GenerateSqlAction.MESSAGE_BOX_TITLE"), Messages.getString("FSMExtractor.MSG_MODEL_VALIDATION_FAIL"), CommonModelUtil.getSortedMultiStatus(results),
                                6);
                        response.response = new Integer(pMPErrorDialog.open());
                    }
                });
                // When the dialog returns 3, run ends here without generating SQL; the finally
                // block still calls monitor.done.
                if (response.response == 3) {
                    return;
                }
            }

            monitor.subTask("Generating the SQL statements.");

            // The same selected element is adapted to an IResource; that resource supplies the
            // persisted output file name and initial id counter.
            IAdaptable adaptable = (IAdaptable) selectedElement;
            iResource = (IResource) adaptable.getAdapter(IResource.class);

            String outputFile = FsmExtractorPropPersist.getOutputFile(iResource);
            int initId = FsmExtractorPropPersist.getInitId(iResource);

            FSMExtractor fsmExtractor = new FSMExtractor();
            fsmExtractor.setOutputFile(outputFile);
            fsmExtractor.setIdCounter(initId);

            fsmExtractor.setModel(model);
            fsmExtractor.setIResource(iResource);
            // Extraction gets 45 ticks of the parent monitor, and cancellation is checked again
            // only after it returns.
            fsmExtractor.execute(new SubProgressMonitor(monitor, 45));

            if (monitor.isCanceled()) {
                throw new InterruptedException();
            }

            monitor.subTask("Opening the file.");
            fsmExtractor.openFile();
            monitor.worked(5);

            MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.INFO_MSG, MessageDisplayHelper.NO_WAIT,
                    Messages.getString("GenerateSqlAction.MESSAGE_BOX_TITLE"), Messages
                            .getString("GenerateSqlAction.SUCCESS_MESSAGE"));

        } catch (InterruptedException ex) {
            // Cancellation is logged at INFO and rethrown unchanged, so the caller of
            // busyCursorWhile receives the InterruptedException.
            FsmExtractorLog.logError(Messages.getString("GenerateSqlAction.MESSAGE_INTERRUPTED"), ex);
            logger.log(Level.INFO, Messages.getString("GenerateSqlAction.MESSAGE_INTERRUPTED"), ex);
            throw ex;

        } catch (Exception ex) {
            FsmExtractorLog.logError(ex);
            logger.log(Level.SEVERE, Messages.formatString("GenerateSqlAction.ERROR_MESSAGE", new Object[] { Platform
                    .getLogFileLocation().toString() }), ex);

            // WAIT keeps the error dialog up before the exception is wrapped and rethrown to the
            // caller.
            MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.ERROR_MSG, MessageDisplayHelper.WAIT,
                    Messages.getString("GenerateSqlAction.MESSAGE_BOX_TITLE"), Messages.formatString(
                            "GenerateSqlAction.ERROR_MESSAGE", new Object[] { Platform.getLogFileLocation().toString() }));
            throw new InvocationTargetException(ex);

        } finally {
            // Runs on every exit path, including the early return after the validation dialog.
            monitor.done();
        }

    }

    /**
     * Validate the model
     * 
     * @param model
     *            The UML model
     * @param monitor
     *            Display the progress indicator
     * @return Returns the results of running the batchValidation.
     */
    protected IStatus validateModel(Model model, IProgressMonitor monitor) {
        if (monitor == null) {
            monitor = new NullProgressMonitor();
        }
        // Starts as OK so there is a defined value, but batch.validate replaces it; an exception
        // from validate propagates after the finally block.
        IStatus result = Status.OK_STATUS;

        try {
            monitor.beginTask("Validating the model", 100);
            IBatchValidator batch = (IBatchValidator) ModelValidationService.getInstance().newValidator(
                    EvaluationMode.BATCH);

            // The batch validator evaluates the model's constraints and reports them as one
            // IStatus, using the full 100 ticks of this method's task.
            result = batch.validate(model, new SubProgressMonitor(monitor, 100));

        } finally {
            monitor.done();
        }

        return result;
    }

    /**
     * Returns true when any entry of filteredCategories is "ALL" in any letter case, or exactly
     * equals the path of one of the constraint's categories. For example, filters {"x/y"} with a
     * category path "x/y" give true, {"all"} gives true for every constraint, and an empty array
     * gives false.
     */
    protected boolean isFilteredCategory(IConstraintDescriptor constraint, String[] filteredCategories) {
        boolean retValue = false;

        Set<Category> constraintCategories = constraint.getCategories();

        for (int i = 0; i < filteredCategories.length; i++) {

            if (filteredCategories[i].equalsIgnoreCase("ALL")) {
                retValue = true;
                break;
            }

            // Unlike the "ALL" test above, category paths are compared case-sensitively.
            Iterator<Category> categoryIt = constraintCategories.iterator();
            while (categoryIt.hasNext()) {
                Category category = categoryIt.next();
                if (category.getPath().equals(filteredCategories[i])) {
                    retValue = true;

                    break;
                }
            }
            // Stops the outer loop as well, since a single match decides the result.
            if (retValue == true) {
                break;
            }
        }

        return retValue;
    }

    /**
     * @see IActionDelegate#selectionChanged(IAction, ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // Same selection handling as the action delegate: the first element of a structured
        // selection, or null when the selection is empty.
        IStructuredSelection structuredSelection = (IStructuredSelection) selection;
        selectedElement = structuredSelection.getFirstElement();
    }

}
