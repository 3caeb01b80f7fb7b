/*
 * Imports configuration records read over a JDBC connection into a UML model as one undoable
 * operation, reporting to a progress monitor. run visits each selected Model, loads records into
 * an EPPDatabase, asks getCreateElementCommands to build a tree of composite operations from the
 * per-kind helper methods, and executes that tree through the workspace operation history under an
 * undo context made for that model. After execution the model is batch validated; a cancellation
 * or a dialog return code of 3 undoes every operation in that context and restores the resource's
 * modified flag.
 */
package com.ibm.pmp.tools.fsmextr.popup.actions;

import com.ibm.pmp.common.commands.CreateEPPElementCommand;
import com.ibm.pmp.common.commands.CreateRelationshipCommand;
import com.ibm.pmp.common.exceptions.CancelException;
import com.ibm.pmp.common.exceptions.EPPUserException;
import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.tools.fsmextr.FsmExtractorLog;
import com.ibm.pmp.tools.fsmextr.dao.EPPDAOFactory;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ServiceDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ValueDTO;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPDatabase;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueKey;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.PMPErrorDialog;
import com.ibm.xtools.modeler.ui.UMLModeler;
import com.ibm.xtools.uml.type.UMLElementTypes;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.commands.operations.DefaultOperationHistory;
import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.UndoContext;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.service.IBatchValidator;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.emf.workspace.CompositeEMFOperation;
import org.eclipse.emf.workspace.IWorkspaceCommandStack;
import org.eclipse.gmf.runtime.common.core.command.CompositeCommand;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;

public class ImportConfigDataActionWithProgress implements
		IRunnableWithProgress, IOperationHistoryListener {

	/**
	 * Workspace object that run adapts to an IResource to look up the importer schema name;
	 * selectionChanged replaces it with the first element of a structured selection.
	 */
	private Object selectedElement = null;

	/**
	 * Set in run from the selected element's adapter and used only to read the persisted importer
	 * schema name.
	 */
	private IResource iResource = null;

	/**
	 * Target package for all imported elements; when null, run skips every model without reading
	 * records or showing a message.
	 */
	private org.eclipse.uml2.uml.Package configDataPackage = null;

	/**
	 * Source of the extracted records; when null, no records are read and no element commands are
	 * added to the composite. Nothing in this class closes it, so the caller keeps ownership.
	 */
	private Connection conn = null;

	private Hashtable<BigDecimal, CreateEPPElementCommand> eppServiceCommands = new Hashtable<BigDecimal, CreateEPPElementCommand>();

	private Hashtable<BigDecimal, CreateEPPElementCommand> eppChannelCommands = new Hashtable<BigDecimal, CreateEPPElementCommand>();

	/**
	 * Keyed by a command's name followed by its qualified stereotype name. removeDups fills it and
	 * never clears it, so keys stay seen for the life of this instance across every composite it
	 * walks.
	 */
	Hashtable<String, CreateEPPElementCommand> modelElements = new Hashtable<String, CreateEPPElementCommand>();

	/**
	 * Captured when the object is built; run casts its command stack to IWorkspaceCommandStack to
	 * reach the shared operation history.
	 */
	final TransactionalEditingDomain domain = UMLModeler.getEditingDomain();

	/**
	 * Captured at construction, so run processes the selection current when this object was
	 * created, not when run starts.
	 */
	final List<EObject> elements = UMLModeler.getUMLUIHelper()
			.getSelectedElements();

	/**
	 * Log
	 */
	private static Logger logger = Logger.getLogger(ImportConfigDataActionWithProgress.class
			.getName());

	private static int PROGRESS_COMMITT_AMOUNT = 30;

	/**
	 * Only stores the arguments; nothing is read from the database until run is called.
	 */
	public ImportConfigDataActionWithProgress(Object selectedElement,
			Package configDataPackage, Connection conn) {
		this.selectedElement = selectedElement;
		this.configDataPackage = configDataPackage;
		this.conn = conn;
	}

	/**
	 * Errors reach the caller in four ways: an EPPUserException shows its message and is wrapped
	 * in InvocationTargetException; an InterruptedException is rethrown unchanged; any other
	 * exception whose cause is a CancelException is only logged, so run returns normally; every
	 * other exception is logged, reported with the log file location and wrapped. The monitor is
	 * marked done in every case.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		IProgressMonitor progressMonitor = monitor;
		Resource modelResource = null;
		boolean undo = false;
		boolean modelResourceAlreadyModified = false;
		int totalworkloadCount = 0;

		// Replacing a null monitor lets every later step call the monitor without null checks.
		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}
		try {
			// Both casts assume the editing domain uses a workspace command stack backed by
			// DefaultOperationHistory; a ClassCastException here lands in the generic catch and is
			// reported as an import error.
			final DefaultOperationHistory history = (DefaultOperationHistory) ((IWorkspaceCommandStack) domain
					.getCommandStack()).getOperationHistory();
			IAdaptable adaptable = (IAdaptable) selectedElement;
			iResource = (IResource) adaptable.getAdapter(IResource.class);

			// Elements that are not a Model are skipped. Each model gets its own composite, undo
			// context and success or undo decision, and undo is reset so one model's outcome
			// cannot leak into the next.
			for (Iterator<EObject> iter = elements.iterator(); iter.hasNext();) {
				Object object = iter.next();

				if (object instanceof Model) {
					Model model = (Model) object;
					undo = false;
					// Each model gets its own undo context, so getUndoHistory below finds only the
					// operations executed by this import of that model, and the dispose call clears
					// only those. Other entries in the shared workspace history stay untouched.
					IUndoContext undoContext = new UndoContext();
					EPPApplication eppApplication = new EPPApplication(model);

					// Remember whether the resource was already modified so an
					// undo can restore its state.
					modelResource = ((EObject) model).eResource();
					modelResourceAlreadyModified = modelResource.isModified();

					if (configDataPackage != null) {
						final CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
								domain,
								Messages.getString("EPP_COMMAND_LABEL_IMPORT_CONFIG_DATA"));
						compositeCommand.addContext(undoContext);

						if (conn != null) {
							// The task length is UNKNOWN, so the worked(1) calls made by the
							// helper methods only show activity, not a percentage.
							progressMonitor.beginTask(Messages
									.getString("ImportConfigData.PROGRESS_START_MESSAGE"),
									IProgressMonitor.UNKNOWN);

							// The DAO factory and the database are given the same schema name,
							// read from the properties persisted on the selected resource.
							EPPDAOFactory eppDAOFactory = EPPDAOFactory
									.getDAOFactory(
											conn,
											ConfigDataExtractorPropPersist
													.getImporterSchemaName(iResource));

							EPPDatabase eppDataBase = new EPPDatabase(
									conn,
									ConfigDataExtractorPropPersist
											.getImporterSchemaName(iResource),
									eppDAOFactory);

							// Records must be loaded before getRecordCount and the getters used by
							// getCreateElementCommands return anything useful.
							eppDataBase.retieveRecords(progressMonitor,
									eppApplication);
							totalworkloadCount = eppDataBase.getRecordCount();

							// Only builds the nested operations; nothing touches the model until
							// history.execute runs them below.
							compositeCommand.add(getCreateElementCommands(
									domain, configDataPackage, eppDataBase,
									progressMonitor));
						}

						// A cancellation during retrieval or command building ends here before
						// anything is executed, so no undo is needed.
						if (progressMonitor.isCanceled()) {
							throw new InterruptedException();
						}

						if (compositeCommand.canExecute()
								&& !progressMonitor.isCanceled()) {
							progressMonitor.subTask(Messages
									.getString("ImportConfigData.PROGRESS_COMMITTING_CHANGES"));

							// The listener is attached only for the execute call and removed in
							// the finally block, so a failing execute cannot leave it registered
							// on the shared history.
							history.addOperationHistoryListener(this);
							// The static caches of both command classes are cleared right before
							// execution, so this run starts with empty caches.
							CreateEPPElementCommand.clearCache();
							CreateRelationshipCommand.clearCache();

							IStatus iStatus;
							try {
								// The sub monitor gets half the record count as parent ticks; for
								// example 400 records give 200 ticks. Because the parent task
								// length is UNKNOWN, these ticks do not produce a percentage.
								iStatus = history.execute(
										compositeCommand,
										new SubProgressMonitor(progressMonitor,
												(totalworkloadCount / 2)), null);
							} finally {
								history.removeOperationHistoryListener(this);
							}

							// Only direct children and grandchildren of the result status are
							// inspected. Each one with a nonzero code adds a line such as
							// "[4][message]" followed by CR LF; deeper nesting is not included.
							if (!iStatus.isOK()
									|| progressMonitor.isCanceled()) {
								IStatus listS[] = iStatus.getChildren();
								StringBuffer errorMsgBuffer = new StringBuffer();

								for (int x = 0; x < listS.length; x++) {
									IStatus statusOne = listS[x];

									if (statusOne.getCode() != 0) {
										errorMsgBuffer.append(
												new StringBuilder("[")
														.append(statusOne
																.getCode()))
												.append("][")
												.append(statusOne.getMessage())
												.append("]").toString();
										errorMsgBuffer.append("\r\n");
									}

									IStatus listStat[] = statusOne
											.getChildren();

									for (int y = 0; y < listStat.length; y++) {
										IStatus nestedStatus = listStat[y];

										if (nestedStatus.getCode() != 0) {
											errorMsgBuffer
													.append(new StringBuilder(
															"[")
															.append(nestedStatus
																	.getCode()))
													.append("][")
													.append(nestedStatus
															.getMessage())
													.append("]").toString();
											errorMsgBuffer.append("\r\n");
										}
									}
								}

								// The SEVERE entry is written only when at least one child carried
								// a nonzero code.
								if (errorMsgBuffer.length() > 0) {
									logger.log(Level.SEVERE,
											new StringBuilder(" ")
													.append(errorMsgBuffer)
													.toString());
								}

								// A failure without cancellation becomes a CoreException that the
								// generic catch logs, reports and wraps. When the user cancelled,
								// control falls through so the undo path below can roll back
								// whatever was executed.
								if (!progressMonitor.isCanceled()) {
									throw new CoreException(iStatus);
								}
							}

							// Validation runs unless execution failed without a cancellation. It
							// gets 50 ticks of the parent monitor.
							IStatus results = validateModel(model,
									new SubProgressMonitor(progressMonitor, 50));

							// Cancellation wins over the validation result: undo is set without
							// showing the dialog.
							if (progressMonitor.isCanceled()) {
								undo = true;
							} else if (!results.isOK()) {
								// A holder object is needed because the anonymous Runnable cannot
								// assign a local variable; syncExec blocks until the dialog
								// closes, so the field is set before it is read below.
								final Response response = new Response();

								Display.getDefault().syncExec(new Runnable() {
									public void run() {
										// The dialog opens on the UI thread and lists the
										// validation statuses sorted by CommonModelUtil.
										PMPErrorDialog pmpErrorDialog = new PMPErrorDialog(
												null,
												Messages.getString("ImportConfigData.MESSAGE_BOX_TITLE"),
												Messages.getString("FSMExtractor.MSG_MODEL_VALIDATION_FAIL"),
												CommonModelUtil
														.getSortedMultiStatus(results),
												6);

										response.response = new Integer(
												pmpErrorDialog.open());
									}
								});

								// Apart from a cancellation, a dialog return code of 3 is the only
								// value that triggers the undo. Any other code keeps the imported
								// elements, even though validation failed.
								if (response.response == 3) {
									undo = true;
								}
							}
						}

						// Every operation recorded under this model's undo context is undone, then
						// dispose flushes the context from the undo and redo histories. The
						// modified flag is cleared only if the resource was clean before the
						// import; a resource that was already dirty stays dirty.
						if (undo) {
							IUndoableOperation[] undoableOperations = history
									.getUndoHistory(undoContext);

							for (int x = 0; x < undoableOperations.length; x++) {
								history.undoOperation(undoableOperations[x],
										new NullProgressMonitor(), null);
							}

							history.dispose(undoContext, true, true, true);

							if (!modelResourceAlreadyModified
									&& modelResource.isModified()) {
								modelResource.setModified(false);
							}

							// After rolling back, a cancellation is reported to the caller as
							// InterruptedException; an undo chosen in the dialog ends quietly
							// without the success message.
							if (progressMonitor.isCanceled()) {
								throw new InterruptedException();
							}
						} else {
							// Shown once per imported model that was neither cancelled nor rolled
							// back.
							MessageDisplayHelper
									.displayMsgInUI(
											MessageDisplayHelper.INFO_MSG,
											MessageDisplayHelper.WAIT,
											Messages.getString("ImportConfigData.MESSAGE_BOX_TITLE"),
											Messages.getString("ImportConfigData.SUCCESS_MESSAGE"));
						}
					}
				}
			}
		} catch (EPPUserException ex) {
			// User errors show their own localized message instead of the generic message that
			// points to the log file.
			MessageDisplayHelper
					.displayMsgInUI(
							MessageDisplayHelper.ERROR_MSG,
							MessageDisplayHelper.WAIT,
							Messages.getString("ImportConfigData.MESSAGE_BOX_TITLE"),
							ex.getLocalizedMessage());
			throw new InvocationTargetException(ex);
		} catch (InterruptedException ex) {
			throw ex;
		} catch (Exception ex) {
			// A cancellation wrapped as the cause of another exception is logged only, and run
			// then returns normally to its caller.
			if (ex.getCause() instanceof CancelException) {
				logger.log(Level.INFO, Messages.getString("User has cancelled."));
			} else {
				FsmExtractorLog.logError(ex);
				logger.log(
						Level.SEVERE,
						Messages.formatString(
								"ImportConfigData.ERROR_MESSAGE",
								new Object[] { Platform.getLogFileLocation()
										.toString() }), ex);
				MessageDisplayHelper
						.displayMsgInUI(
								MessageDisplayHelper.ERROR_MSG,
								MessageDisplayHelper.WAIT,
								Messages.getString("ImportConfigData.MESSAGE_BOX_TITLE"),
								Messages.formatString(
										"ImportConfigData.ERROR_MESSAGE",
										new Object[] { Platform
												.getLogFileLocation()
												.toString() }));
				throw new InvocationTargetException(ex);
			}
		} finally {
			// Runs on every path, including the rethrown exceptions, so the progress dialog always
			// closes.
			progressMonitor.done();
		}
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted objects.
	 */
	private IUndoableOperation getCreateElementCommands(
			final TransactionalEditingDomain domain,
			Package configDataPackage, EPPDatabase eppDataBase,
			IProgressMonitor monitor) {
		// The helpers run in a fixed order: classifications, calendar groups, values, service
		// participants, then orphaned services, parties, channels, mappers and formats. Each
		// contributes one nested composite, which the outer composite runs in the order added.
		// Seven of the helpers build their own package command with the interfaces location
		// string.
		CompositeEMFOperation result = new CompositeEMFOperation(domain,
				Messages.getString("UpdateClassificationsAction.COMMAND_LABEL_CREATE_VALUES"));

		monitor.subTask(Messages
				.getString("ImportConfigData.PROGRESS_CREATING_CLASSIFICATION_COMMANDS"));
		result.add(getCreateClassificationCommands(domain,
				eppDataBase.getClassifications(), configDataPackage, monitor));
		result.add(getCreateCalendarGroupCommands(domain,
				eppDataBase.getAllCalendarGroups(), configDataPackage, monitor));
		monitor.subTask(Messages
				.getString("ImportConfigData.PROGRESS_CREATING_VALUE_COMMANDS"));
		result.add(getCreateValueCommands(domain, eppDataBase.getValues(),
				configDataPackage, monitor));
		monitor.subTask(Messages
				.getString("ImportConfigData.PROGRESS_CREATING_INTERFACE_COMMANDS"));
		result.add(getCreateSvcParticipantsCommands(domain,
				eppDataBase.getServiceParticipants(), configDataPackage,
				monitor));
		result.add(getCreateServiceCommands(domain, eppDataBase
				.getOrphanedServices(), configDataPackage, monitor));
		result.add(getCreatePartyCommands(domain, eppDataBase
				.getOrphanedParties(), configDataPackage, monitor));
		result.add(getCreateChannelCommands(domain, eppDataBase
				.getOrphanedChannels(), configDataPackage, monitor));
		result.add(getCreateMapperCommands(domain, eppDataBase
				.getOrphanedMappers(), configDataPackage, monitor));
		result.add(getCreateFormatCommands(domain, eppDataBase
				.getOrphanedFormats(), configDataPackage, monitor));
		return result;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted classification.
	 */
	private IUndoableOperation getCreateClassificationCommands(
			final TransactionalEditingDomain domain,
			Collection<ClassificationDTO> classifications, Package targetPackage,
			IProgressMonitor monitor) {
		// The package command is added first so it runs before the element commands that receive
		// it as their parent. An empty collection yields a composite holding only that package
		// command; an exception is logged and the composite built so far is returned.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("UpdateClassificationsAction.COMMAND_LABEL_CREATE_VALUES"));

		try {

			CreateEPPElementCommand createValuesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_CLASSIFICATION_PACKAGE"),
					null, targetPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_CLASSIFICATIONS"),
					null, null);
			compositeCommand.add(createValuesPackageCommand);

			for (Iterator<ClassificationDTO> iter = classifications.iterator(); iter
					.hasNext();) {
				ClassificationDTO classificationDTO = iter.next();
				EPPClassificationCode eppClassificationCode = new EPPClassificationCode(
						classificationDTO);
				compositeCommand.add(eppClassificationCode
						.getCreateElementCommand(domain,
								createValuesPackageCommand));
				// One tick per record; against the UNKNOWN task length this only shows activity.
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted value.
	 */
	private IUndoableOperation getCreateValueCommands(
			final TransactionalEditingDomain domain,
			Collection<ValueDTO> values, Package targetPackage,
			IProgressMonitor monitor) {
		// Same shape as the classification helper: a values package command first, then one
		// element command per value, each given the package command as its parent.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("UpdateClassificationsAction.COMMAND_LABEL_CREATE_VALUES"));

		try {

			CreateEPPElementCommand createValuesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_VALUES_PACKAGE"),
					null, targetPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_VALUES"),
					null, null);
			compositeCommand.add(createValuesPackageCommand);

			for (Iterator<ValueDTO> iter = values.iterator(); iter.hasNext();) {
				ValueDTO valueDTO = iter.next();
				EPPValueKey eppValueKey = new EPPValueKey(valueDTO);
				compositeCommand.add(eppValueKey.getCreateElementCommand(domain,
						createValuesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted service participants .
	 */
	private IUndoableOperation getCreateSvcParticipantsCommands(
			final TransactionalEditingDomain domain,
			Collection<SvcParticipantDTOWarpper> serviceParticipants,
			Package targetPackage, IProgressMonitor monitor) {
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));
		// Collected nowhere in this method; the returned composite holds all commands.
		List<CompositeCommand> compostiteCommandList = new ArrayList<CompositeCommand>();

		try {

			// The parent is the configDataPackage field rather than targetPackage;
			// getCreateElementCommands passes that same field, so both name the same package.
			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, configDataPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<SvcParticipantDTOWarpper> spIter = serviceParticipants
					.iterator(); spIter.hasNext();) {
				SvcParticipantDTOWarpper svcParticipantDTOWarpper = spIter
						.next();
				EPPServiceParticipant eppServiceParticipant = new EPPServiceParticipant(
						svcParticipantDTOWarpper);

				compositeCommand.add(eppServiceParticipant
						.getCreateElementCommand(domain,
								createInterfacesPackageCommand));
				monitor.worked(1);
			}

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted channel.
	 */
	private IUndoableOperation getCreateChannelCommands(
			final TransactionalEditingDomain domain,
			Collection<ChannelDTOWarpper> orphanedChannels,
			Package targetPackage, IProgressMonitor monitor) {
		// Unlike the other helpers this one has no catch, so an exception reaches run through
		// getCreateElementCommands and is handled by run's generic catch.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
				null, configDataPackage, UMLElementTypes.PACKAGE,
				Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
				null, null);
		compositeCommand.add(createInterfacesPackageCommand);

		for (Iterator<ChannelDTOWarpper> iter = orphanedChannels.iterator(); iter
				.hasNext();) {
			ChannelDTOWarpper channelDTOWarpper = iter.next();
			EPPChannel eppChannel = new EPPChannel(channelDTOWarpper);
			compositeCommand.add(eppChannel.getCreateElementCommand(domain,
					createInterfacesPackageCommand));
			monitor.worked(1);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted Mappers.
	 */
	private IUndoableOperation getCreateMapperCommands(
			final TransactionalEditingDomain domain,
			Collection<MapperDTOWarpper> orphanedMappers, Package targetPackage,
			IProgressMonitor monitor) {
		// Orphaned mappers go under an interfaces package command built from the configDataPackage
		// field; a failure is logged and the partial composite is returned.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		try {

			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, configDataPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<MapperDTOWarpper> iter = orphanedMappers.iterator(); iter
					.hasNext();) {
				MapperDTOWarpper mapperDTOWarpper = iter.next();
				EPPMapper eppMapper = new EPPMapper(mapperDTOWarpper);
				compositeCommand.add(eppMapper.getCreateElementCommand(domain,
						createInterfacesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted Formats.
	 */
	private IUndoableOperation getCreateFormatCommands(
			final TransactionalEditingDomain domain,
			Collection<FormatDTO> orphanedFormats, Package targetPackage,
			IProgressMonitor monitor) {
		// Orphaned formats get the same treatment as mappers, each element command receiving the
		// interfaces package command as its parent.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		try {

			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, configDataPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<FormatDTO> iter = orphanedFormats.iterator(); iter
					.hasNext();) {
				FormatDTO formatDTO = iter.next();
				EPPFormat eppMapper = new EPPFormat(formatDTO);
				compositeCommand.add(eppMapper.getCreateElementCommand(domain,
						createInterfacesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted service.
	 */
	private IUndoableOperation getCreateServiceCommands(
			final TransactionalEditingDomain domain,
			Collection<ServiceDTO> orphanedServices, Package targetPackage,
			IProgressMonitor monitor) {
		// Orphaned services use targetPackage as the parent of their interfaces package command,
		// which run supplies as configDataPackage.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		try {

			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, targetPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<ServiceDTO> Iter = orphanedServices.iterator(); Iter
					.hasNext();) {
				ServiceDTO serviceDTO = Iter.next();
				EPPService eppService = new EPPService(serviceDTO);
				compositeCommand.add(eppService.getCreateElementCommand(domain,
						createInterfacesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted involved party.
	 */
	private IUndoableOperation getCreatePartyCommands(
			final TransactionalEditingDomain domain,
			Collection<PartyDTOWarpper> parties, Package targetPackage,
			IProgressMonitor monitor) {
		// Orphaned involved parties are wrapped one by one and attached below their own interfaces
		// package command.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		try {

			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, targetPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<PartyDTOWarpper> iter = parties.iterator(); iter
					.hasNext();) {
				PartyDTOWarpper partyDTOWrapper = iter.next();
				EPPInvolvedParty eppInvolvedParty = new EPPInvolvedParty(
						partyDTOWrapper);
				compositeCommand.add(eppInvolvedParty.getCreateElementCommand(
						domain, createInterfacesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/*
	 * The purpose of this method is to create the UML modeling objects for each
	 * FSM extracted calendar group.
	 */
	private IUndoableOperation getCreateCalendarGroupCommands(
			final TransactionalEditingDomain domain,
			Collection<CalendarGroupDTOWrapper> calendarGroups,
			Package targetPackage, IProgressMonitor monitor) {
		// Calendar groups are placed under the interfaces location as well, with one element
		// command per group wrapper.
		CompositeEMFOperation compositeCommand = new CompositeEMFOperation(
				domain,
				Messages.getString("EPP_COMMAND_LABEL_CREATE_SERVICE_PARTICIPANT"));

		try {
			CreateEPPElementCommand createInterfacesPackageCommand = new CreateEPPElementCommand(
					domain,
					Messages.getString("EPP_COMMAND_LABEL_CREATE_INTERFACES_PACKAGE"),
					null, targetPackage, UMLElementTypes.PACKAGE,
					Messages.getString("ImportConfigData.PACKAGE_LOCATION_INTERFACES"),
					null, null);
			compositeCommand.add(createInterfacesPackageCommand);

			for (Iterator<CalendarGroupDTOWrapper> iter = calendarGroups
					.iterator(); iter.hasNext();) {
				CalendarGroupDTOWrapper calendarGroupDTOWrapper = iter.next();
				EPPCalendarGroup eppCalendarGroup = new EPPCalendarGroup(
						calendarGroupDTOWrapper);
				compositeCommand
						.add(eppCalendarGroup.getCreateElementCommand(domain,
								createInterfacesPackageCommand));
				monitor.worked(1);
			}

			return compositeCommand;
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Error occurred.", e);
		}

		return compositeCommand;
	}

	/**
	 * Removes element creation commands whose name and stereotype were already
	 * seen, descending into nested composite operations.
	 */
	private void removeDups(CompositeEMFOperation compositeCommand) {
		int index = 0;
		IUndoableOperation iundo = null;
		CreateEPPElementCommand existingEPPElementCommand = null;

		// Walks the composite depth first, visiting nested CompositeEMFOperation children before
		// later siblings; CompositeCommand children are skipped without being inspected.
		for (Iterator<IUndoableOperation> ccIterator = compositeCommand
				.iterator(); ccIterator.hasNext();) {
			index = modelElements.size();
			iundo = ccIterator.next();

			if (iundo instanceof CompositeEMFOperation) {
				removeDups((CompositeEMFOperation) iundo);
			} else if (iundo instanceof CompositeCommand) {
			} else if (iundo instanceof CreateEPPElementCommand) {
				CreateEPPElementCommand createEPPElementCommand = (CreateEPPElementCommand) iundo;
				existingEPPElementCommand = null;
				// String.valueOf turns a null name into "null". A name "Acct" with stereotype name
				// "S::T" gives the key "AcctS::T", and a later command with the same pair is
				// removed from its composite.
				String commandKey = new String(new StringBuilder(
						String.valueOf(createEPPElementCommand.getName()))
						.append(createEPPElementCommand
								.getQualifiedStereoTypeName()).toString());
				existingEPPElementCommand = (CreateEPPElementCommand) modelElements
						.get(commandKey);

				if (existingEPPElementCommand == null) {
					modelElements.put(commandKey, createEPPElementCommand);
				} else {
					// Removal goes through the composite's own iterator, so the first command seen
					// for a key stays and later ones leave the operation tree.
					ccIterator.remove();
				}
			}
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// Assumes a structured selection; the first element replaces the object that run adapts to
		// a resource.
		IStructuredSelection structuredSelection = ((IStructuredSelection) selection);
		selectedElement = structuredSelection.getFirstElement();
	}

	public void historyNotification(OperationHistoryEvent event) {
		// Registered only while the import composite executes; it reads the operation from DONE
		// events and changes no state.
		if (event.getEventType() == OperationHistoryEvent.DONE) {
			IUndoableOperation currentOperation = event.getOperation();
		}
	}

	/**
	 * Runs a batch validation of the given model.
	 * 
	 * @param model
	 *            Model - The model to validate.
	 * @return returns The IStatus result of the batch validation.
	 */
	protected IStatus validateModel(Model model, IProgressMonitor monitor) {
		// A null monitor is replaced so callers may omit it; in run this monitor is itself a
		// 50-tick slice of the import monitor.
		IProgressMonitor progressMonitor = monitor;

		if (progressMonitor == null) {
			progressMonitor = new NullProgressMonitor();
		}

		// Stays OK only if validate returns without assigning; an exception from the validator
		// propagates after the monitor is marked done.
		IStatus results = Status.OK_STATUS;

		try {
			// All 100 ticks go to the validator's sub monitor.
			progressMonitor.beginTask("Validating the model", 100);
			IBatchValidator validator = (IBatchValidator) ModelValidationService
					.getInstance().newValidator(EvaluationMode.BATCH);
			results = validator.validate(model, new SubProgressMonitor(
					progressMonitor, 100));
		} finally {
			progressMonitor.done();
		}

		return results;
	}

	/**
	 * Holds the return code of the error dialog opened on the UI thread.
	 */
	private static class Response {
		/**
		 * Starts at 0, so unless the dialog returns 3 the imported elements are kept.
		 */
		int response = 0;
	}
}
