/*
 * Background job that validates the selected model and then generates SQL from it, run by
 * ConfigDataGenerateSqlAction through the progress service. run splits its 100 monitor units into
 * 50 for batch validation, 45 for ConfigDataExtractor and 5 for opening the output file. If
 * validation reports problems, an error dialog on the UI thread lets the user stop or go on. The
 * output file and the starting id come from properties stored on the selected element's adapted
 * IResource. Cancellation is checked between stages and surfaces as an InterruptedException; any
 * other failure is reported and wrapped in an InvocationTargetException.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.tools.fsmextr.ConfigDataExtractor;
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

public class ConfigDataGenerateSqlActionWithProgress implements
		IRunnableWithProgress {

	private static final String copyright =
		"Licensed materials - Property of Example Vendor  " +
		"5655-FIN 5724-D96  " + 
		"(C) Copyright Example Vendor 2005,2011  " + 
		"All Rights Reserved. " + 
		"US Government Users Restricted Rights - " + 
		"Use, duplication or disclosure restricted by GSA ADP " + 
		"Schedule Contract with Example Vendor.";
	
	public ConfigDataGenerateSqlActionWithProgress(Object element)
	{
		selectedElement = element;
	}
	/**
	 * The element passed in by the caller; it must be a ModelServerElement that wraps a Model and
	 * can adapt to IResource.
	 */
	private Object selectedElement = null;
	private IResource iResource = null;
	private static Logger logger = Logger.getLogger(ConfigDataGenerateSqlActionWithProgress.class.getName());

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {
		// A null monitor is replaced so that the checks and progress calls below never need a null
		// test.
		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		
		// The 100 units are used up as 50 + 45 + 5 by the three stages below.
		monitor.beginTask("SQL Extraction in progress...", 100);
		Model mdl = null;
		
		try {
						
			ModelServerElement msElement = (ModelServerElement)selectedElement;
			// Neither cast is checked, so a different element type raises a ClassCastException,
			// which the generic catch reports as an error.
			mdl = (Model)msElement.getElement();	
			
			if (monitor.isCanceled())
			{
				throw new InterruptedException();
			}
			monitor.subTask("Validating the model.");
			// The sub-monitor consumes 50 of the parent's units, however many units validateModel
			// declares internally.
			IStatus modelValidationStatus = validateModel(mdl, new SubProgressMonitor(monitor, 50));
			if (monitor.isCanceled())
			{
				throw new InterruptedException();
			}
			// A status that is not OK covers warnings as well as errors, because isOK is false for
			// any severity above OK.
			if ( !modelValidationStatus.isOK() )
			{
				// The dialog runs in an anonymous Runnable, which can only capture final locals,
				// so its return code comes back through this mutable holder.
				final Response response = new Response();
				// syncExec blocks this worker thread until the dialog has closed on the UI thread,
				// so response is set before it is read.
				Display.getDefault().syncExec(new Runnable() {
				
					public void run()
					{
						PMPErrorDialog errDialog = new PMPErrorDialog( null,
																		Messages.getString("ConfigDataGenerateSqlAction.MESSAGE_BOX_TITLE"),
																		Messages.getString("FSMExtractor.MSG_MODEL_VALIDATION_FAIL"),
																		CommonModelUtil.getSortedMultiStatus( modelValidationStatus ),
																		6 );
						response.response = new Integer( errDialog.open() );
					}								
				});
				
				// A dialog return code of 3 ends run here without generating SQL, and monitor.done
				// still runs in finally; any other code goes on to generation even though
				// validation failed.
				if( response.response == 3 ) return;
			}
			
			monitor.subTask("Generating the SQL statements.");
			
			
			//Get the output settings from the properties of the selected resource
			IAdaptable ia = (IAdaptable)selectedElement;
			// The adapted resource holds the persisted extractor settings and is also handed to
			// the extractor.
			iResource = (IResource)ia.getAdapter(IResource.class);	
			String outputFile = ConfigDataExtractorPropPersist.getOutputFile(iResource);
			// idCounter is the starting id read from the resource properties and passed on as the
			// extractor's counter.
			int idCounter = ConfigDataExtractorPropPersist.getInitId(iResource);

			ConfigDataExtractor configDataExtractor = new ConfigDataExtractor();
			
			// All four setters must be called before execute, because the extractor takes its
			// output file, id start, model and resource from them.
			configDataExtractor.setOutputFile(outputFile);
			configDataExtractor.setIdCounter(idCounter);
			configDataExtractor.setModel(mdl);
			configDataExtractor.setIResource(iResource);
			
			// Extraction gets 45 units; cancellation is only noticed after it returns.
			configDataExtractor.execute(new SubProgressMonitor(monitor, 45));
						
			if (monitor.isCanceled())
			{
				throw new InterruptedException();
			}
			
			monitor.subTask("Opening the file.");
			// The file is opened only after extraction has finished, and the final 5 units are
			// reported afterwards.
			configDataExtractor.openFile();
			monitor.worked(5);
	
			MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.INFO_MSG, MessageDisplayHelper.NO_WAIT,
					Messages.getString("ConfigDataGenerateSqlAction.MESSAGE_BOX_TITLE"), Messages.getString("ConfigDataGenerateSqlAction.SUCCESS_MESSAGE"));
		} catch (InterruptedException x) {
			FsmExtractorLog.logError(Messages.getString(
					"ConfigDataGenerateSqlAction.MESSAGE_INTERRUPTED"), x);
			logger.log(Level.INFO, Messages.getString(
					"ConfigDataGenerateSqlAction.MESSAGE_INTERRUPTED"), x);
			// Cancellation is logged at INFO and rethrown unchanged, so the progress service sees
			// an InterruptedException rather than a failure.
			throw x;
		} catch (Exception x) {
			FsmExtractorLog.logError(x);
			logger.log(Level.SEVERE, Messages.formatString("ConfigDataGenerateSqlAction.ERROR_MESSAGE", new Object[]{Platform.getLogFileLocation().toString()}),x);
			MessageDisplayHelper.displayMsgInUI(MessageDisplayHelper.ERROR_MSG, MessageDisplayHelper.WAIT,
					Messages.getString("ConfigDataGenerateSqlAction.MESSAGE_BOX_TITLE"), Messages.formatString("ConfigDataGenerateSqlAction.ERROR_MESSAGE", new Object[]{org.eclipse.core.runtime.Platform.getLogFileLocation().toString()}));
			// Other exceptions are written to both logs, shown in a waiting error dialog that
			// names the log file, and then wrapped as the runnable contract requires.
			throw new InvocationTargetException(x);
		} finally {
			monitor.done();
		}

	}
	
	/**
	 * Holds the dialog's return code; 0 until the dialog sets it.
	 */
	private static class Response{ int response = 0; }
	
	/**
	 * Runs every batch-mode constraint registered with the EMF validation service against the
	 * model and returns the combined status, or OK_STATUS if validate is never reached. All 100 of
	 * this method's units go to the validator's sub-monitor, and done is called even if validation
	 * throws.
	 */
	protected IStatus validateModel(Model mdl, IProgressMonitor aMonitor)
	{
		IProgressMonitor monitor = aMonitor;
		if (monitor == null)
		{
			monitor = new NullProgressMonitor();
		}
		IStatus result = Status.OK_STATUS;
		try
		{
			monitor.beginTask("Validating the model", 100);
			
			IBatchValidator validator = (IBatchValidator)ModelValidationService.getInstance().newValidator(EvaluationMode.BATCH);

			result = validator.validate(mdl, new SubProgressMonitor(monitor, 100));
		}
		finally
		{
			monitor.done();
		}
		return result;
	}
	
	/**
	 * This method specifies if a constraint descriptor is in a category that is in a list of categories.
	 * @param cd the constraint descriptor to check
	 * @param categories the category paths; an entry "ALL" matches every constraint
	 * @return true if the constraint belongs to one of the categories
	 */
	protected boolean isFilteredCategory(IConstraintDescriptor cd, String categories[])
	{
		Set<Category> constraintCategories = cd.getCategories();
		int index = 0;
		boolean result = false;
		// Entries are checked in array order and the loop stops at the first match; an empty array
		// returns false. Example: for {"x/y", "ALL"} with no category path "x/y", index 0 fails,
		// index becomes 1, and "ALL" makes the result true.
		while (index < categories.length && result == false)
		{
			// "ALL" is compared without regard to case, while category paths below must match
			// exactly, including case.
			if (categories[index].equalsIgnoreCase("ALL"))
			{
				result = true;
			}
			else
			{
				Iterator itor = constraintCategories.iterator();
				while (itor.hasNext())
				{
					Category category = (Category)itor.next();
					if (category.getPath().equals(categories[index]))
					{
						result = true;
						break;
					}
				}
				// Only reached for non-ALL entries; an ALL match ends the loop through result, so
				// index need not advance there.
				index++;
			}
		}
		return result;
	}

	/**
	 * Replaces the stored element with the first selected one, with no enablement check, unlike
	 * the menu actions.
	 */
	@SuppressWarnings("unchecked")
	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection actionSelection = (IStructuredSelection)selection;
		selectedElement = actionSelection.getFirstElement();
        
	}
}
