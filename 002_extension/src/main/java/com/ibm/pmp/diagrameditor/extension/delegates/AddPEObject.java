/*
 * Base action delegate that adds a stereotyped model element under the selected element. doRun
 * asks the subclass for a default name, builds a CreateEPPElementCommand through getCommand from
 * the subclass's element type and stereotype attributes, executes it and keeps its result in
 * lastResult. A followup then takes the created element from that result, runs the active-filter
 * check and, in the Project Explorer, reveals it in the modeler navigator. The execute override
 * defers this followup until a composite operation it is running has finished, so openComposite
 * and lastResult carry state between execute and doRun.
 */
package com.ibm.pmp.diagrameditor.extension.delegates;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.utils.Messages;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.modeler.ui.internal.FilterUtil;
import com.ibm.xtools.uml.navigator.util.UMLNavigatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.operations.ICompositeOperation;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.emf.core.edit.MEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.ui.action.AbstractModelActionDelegate;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.navigator.CommonNavigator;

public abstract class AddPEObject extends AbstractModelActionDelegate implements IObjectActionDelegate {
	
	private static final String copyright = "Licensed materials - Property of Example Vendor. All Rights Reserved."; 
	
	private static Logger logger = Logger.getLogger(AddPEObject.class.getName());

	/**
	 * Stereotype applied to the new element; set by the constructor and never changed.
	 */
	private String qualifiedStereotypeName;
	/**
	 * Set by doRun just before getCommand reads it, so a getCommand call on its own uses the name
	 * from the last run, or null before any run.
	 */
	private String defaultName;
	/**
	 * Optional fixed name from the two-argument constructor, exposed through getConstantName; null
	 * when the one-argument constructor is used.
	 */
	private String constantName;

	/**
	 * Non-null only while execute is running a composite operation; doRun checks it to decide
	 * whether to run the followup itself.
	 */
	private ICompositeOperation openComposite;
	/**
	 * Result of the last executed create command, consumed and cleared by doPostExecutionFollowup.
	 */
	private CommandResult lastResult;
	
	public AddPEObject(String qualifiedStereotypeName) {
		super();
		this.qualifiedStereotypeName = qualifiedStereotypeName;
		constantName = null;
	}

	// Constructor which also takes a constant name
	public AddPEObject(String qualifiedStereotypeName, String name) {
		super();
		this.qualifiedStereotypeName = qualifiedStereotypeName;
		constantName = name;
	}

	/**
	 * Subclass hooks: the element type to create (getCreateElementRequest treats null as no
	 * request), the stereotype attribute values handed to the command, and the default name for
	 * the new element.
	 */
	abstract IElementType getElementType();
	abstract Map<String, Object> getStereoTypeAttributes();
	abstract String getDefaultName();

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
				
	}

	protected void doRun(IProgressMonitor progressMonitor) {
		
		// Must come before getCommand, which reads the defaultName field instead of calling
		// getDefaultName.
		defaultName = getDefaultName();
		
		ICommand command = getCommand();
		// When the command is null or cannot execute, nothing runs and nothing is logged.
		if (command != null && command.canExecute()) {
			IStatus executeResult = execute(command, progressMonitor, null);
			// A nonzero status code is only logged; the command result is still captured and the
			// followup still runs.
			if (executeResult.getCode() != 0) {
				logger.log(Level.WARNING, "Problem executing 'create element' command ["+executeResult.getCode()+"]["+executeResult.getMessage()+"].");
			}
			lastResult = command.getCommandResult();
			// Inside a composite opened by execute, the followup is left to execute so it runs
			// after the whole composite completes.
			if (openComposite == null) {
				doPostExecutionFollowup();
			}
		}
	}
	
	
	// Creates the command that builds the EPP element with its stereotype and attributes
	public ICommand getCommand() {
		CreateEPPElementCommand.clearCache();
		// Arguments are the modeler's editing domain, a localized label, null, the selected
		// element, the subclass's element type, the current defaultName, the stereotype and the
		// subclass's attribute map.
		return new CreateEPPElementCommand(UMLModeler.getEditingDomain(), 
				Messages.getString("EPP_COMMAND_LABEL_CREATE_PE_OBJECT"), 
				null, 
				this.getSelectedElement(), 
				getElementType(), 
				defaultName, 
				qualifiedStereotypeName, 
				getStereoTypeAttributes());
	}


	// standard one that is not used
	private ICommand getCommand_OLD() {		
		ICommand result = null;
		CreateElementRequest request = getCreateElementRequest();
		request.setParameter("stereotype", qualifiedStereotypeName);
		if (request != null) {
			IElementType contextType = ElementTypeRegistry.getInstance().getElementType(request.getEditHelperContext());
			if (contextType != null) {
				ICommand createCommand = contextType.getEditCommand(request);
				if (createCommand != null && createCommand.canExecute()) {
					result = createCommand;
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when the subclass gives no element type, so callers must check for null.
	 */
	protected CreateElementRequest getCreateElementRequest() {
		IElementType elementType = getElementType();
		if (elementType != null)
			return new CreateElementRequest(getSelectedElement(), elementType);
		else
			return null;
	}

	/**
	 * Adapts the first item of the structured selection to EObject; it assumes the selection is
	 * non-empty and its first item is IAdaptable, and getAdapter may return null.
	 */
	protected EObject getSelectedElement() {
		EObject selection = (EObject) ((IAdaptable) getStructuredSelection().getFirstElement()).getAdapter(EObject.class);
		return selection;
	}
	
	/**
	 * Takes the created element from lastResult, either the return value itself or the first entry
	 * when the command returned an ArrayList. Only an element that still belongs to a resource is
	 * post-processed, and lastResult is cleared at the end so one result is handled at most once.
	 */
	private void doPostExecutionFollowup() {
		EObject newElement = null;
		if (lastResult != null)
			if (lastResult.getReturnValue() instanceof EObject) {
				newElement = (EObject)lastResult.getReturnValue();
			} else if (lastResult.getReturnValue() instanceof ArrayList) {
				ArrayList arl = (ArrayList) lastResult.getReturnValue();
				newElement = (EObject)arl.get(0);
			}
		
		if (newElement != null && newElement.eResource() != null) {
			postElementCreation(newElement);
		}
		lastResult = null;
	}

	/**
	 * Runs FilterUtil's active-filter check on the new element before selecting it; subclasses can
	 * override to add steps.
	 */
	protected void postElementCreation(EObject newElement) {
		FilterUtil.checkActiveFilters(newElement);
		selectNewElement(newElement);		
	}
	
	/**
	 * Acts only when the active part's site is the Project Explorer; navigation is queued with
	 * Display.asyncExec to run later on the UI thread, passing a one-item list holding the new
	 * element.
	 */
	protected void selectNewElement(final EObject newElement) {
		IWorkbenchPart part = getWorkbenchPart();
		if (part != null) {
			final IWorkbenchPartSite site = part.getSite(); 
			if (site != null && site.getId().equals("org.eclipse.ui.navigator.ProjectExplorer")) { //$NON-NLS-1$
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						CommonNavigator navigator = (CommonNavigator) site.getPart();
						navigator.getCommonViewer();
						List list = new ArrayList();
						list.add(newElement);
						UMLNavigatorUtil.navigateToModelerNavigator(list);
					}
				});
			}
		}
	}

	/**
	 * For a composite operation, openComposite is set for the duration of super.execute, so doRun
	 * running inside it skips its own followup; the field is reset afterwards. Other operations
	 * execute unchanged.
	 */
	@Override
	protected IStatus execute(IUndoableOperation operation, IProgressMonitor progressMonitor, IAdaptable info) {		
		IStatus result = null;
		if (operation instanceof ICompositeOperation) {			
			openComposite = (ICompositeOperation) operation;
			result = super.execute(operation, progressMonitor, info);
			doPostExecutionFollowup();	// Followup runs here once the composite operation has been executed
			openComposite = null;
		} else {
			result = super.execute(operation, progressMonitor, info);
		}
		return result;
	}



	private EObject getSelectedEObject() {
		List elements = UMLModeler.getUMLUIHelper().getSelectedElements();
		if (elements.size() > 0) {
			Object object = elements.get(0);
			if (object instanceof EObject) {
				return ((EObject) object);
			}
		}
		return null;
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

	public String getConstantName() {
		return constantName;
	}
	
	/**
	 * Returns the shared MEditingDomain instance, whereas getCommand passes UMLModeler's editing
	 * domain to the command.
	 */
	protected TransactionalEditingDomain getEditingDomain(){
		return (MEditingDomain.INSTANCE);
	}
	
	public String getQualifiedStereotypeName() {
		return qualifiedStereotypeName;
	}

}
