package com.ibm.pmp.tools.fsmextr;

import com.ibm.pmp.common.propertypages.FsmExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tools.fsmextr.FSMStateMachine.FSMState;
import com.ibm.pmp.tools.fsmextr.FSMStateMachine.FSMTransition;
import com.ibm.pmp.tools.fsmextr.FSMStateMachine.ResolutionAction;
import com.ibm.pmp.tools.fsmextr.FSMUmlModel.FSMEvent;
import com.ibm.pmp.tools.fsmextr.FSMUmlModel.FSMExpContext;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;
import com.ibm.pmp.tools.fsmextr.objects.EPPPublishRule;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.ModelUtil;
import com.ibm.pmp.tools.util.TemplateUtil;
import com.ibm.pmp.tools.util.ZSeriesTemplateUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.StateMachine;

/**
 * Generates an exported FSM for use in production
 */
public class FSMExtractor {

	private final static String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";  //$NON-NLS-1$

	/**
	 * Users representation of the model
	 */
	private FSMUmlModel fsmModel;

	/**
	 * UML representation of the model
	 */
	private Model umlModel;

	/**
	 * IResource
	 */
	private IResource iResource;

	/**
	 * IFolder
	 */
	private IFolder iFolder;

	/**
	 * IFile
	 */
	private IFile iFile;

	/**
	 * Exception.
	 */
	private FSMExtractorException fsmExtractorException = null;

	/**
	 * locates the SQL templates used for the output file content
	 */
	private TemplateUtil templateUtil;

	// Name of the Export File
	private String outputFile;

	private String tableSchemaName = null;

	/**
	 * output file content
	 */
	private StringBuffer results = new StringBuffer();

	private static final Logger LOGGER = Logger.getLogger(FSMExtractor.class.getName());

	// DateFormatter for formatting dates and time.
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss z");
	private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat FILENAME_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
	private static final SimpleDateFormat FILENAME_TIME_FORMAT = new SimpleDateFormat("HHmmss");
	private static final String RUNTIME_MODE = "RunTime_Mode"; //$NON-NLS-1$
	private static final String DEVELOPMENT_MODE = "DEVELOPMENT"; //$NON-NLS-1$

	/**
	 * New line separator used in the output (always CRLF).
	 */
	private String NEWLINE;
	private String NEWLINE_UNIX;

	/**
	 * FSMExtractor constructor.
	 */
	public FSMExtractor() {
		// The date formats are static and shared by all instances. Every new extractor resets
		// their zone to the JVM default at that moment, so all timestamps written into the script
		// use the local zone.
		DATE_FORMAT.setTimeZone(TimeZone.getDefault());
		TIME_FORMAT.setTimeZone(TimeZone.getDefault());
		TIMESTAMP_FORMAT.setTimeZone(TimeZone.getDefault());
		FILENAME_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
		FILENAME_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
		NEWLINE = "\r\n";
		NEWLINE_UNIX = "\n";
	}

	/**
	 * Executes the extractor
	 * 
	 * @param monitor
	 * @throws InterruptedException
	 */
	public void execute(IProgressMonitor monitor) throws InterruptedException {

		// A null monitor is replaced so the progress calls below never need null checks.
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}

		try {
			/* start the task */
			monitor.beginTask("", 100); //$NON NLS$

			// read the UML model
			fsmModel = new FSMUmlModel();
			// The model must be traversed before toSQLEventTypes and toSQLFsm run, because both
			// read the events and state machines collected in fsmModel.
			fsmModel.traverseModel(umlModel);

			// templateUtil must be assigned before any template lookup, since every formatting
			// method reads it.
			if (FsmExtractorPropPersist.getzSeriesCompatible(iResource)) {
				//z-Series mode
				templateUtil = new ZSeriesTemplateUtil(FsmExtractorPlugin.getDefault(),
						FsmExtractorPropPersist.getDatabaseVersion(iResource));
			}
			else {
				templateUtil = new TemplateUtil(FsmExtractorPlugin.getDefault(),
						FsmExtractorPropPersist.getDatabaseVersion(iResource));
			}
			// tableSchemaName stays null unless table prefixing is on. formatSchemaCommand emits
			// SET SCHEMA only when prefixing is off, so the schema appears either as a table
			// prefix or as SET SCHEMA, never both.
			if (FsmExtractorPropPersist.getPrefixTabsWithSchema(iResource)) {
				tableSchemaName = FsmExtractorPropPersist.getSchemaName(iResource);
			}

			//Worked
			monitor.worked(2);
			// Cancelling throws InterruptedException. The finally block still calls done, and
			// whatever is already in results is kept.
			if (monitor.isCanceled()) throw new InterruptedException();

			//substitute any markers in the filename
			outputFile = outputFile.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_MODELNAME")), (umlModel.getName() == null ? null : Matcher.quoteReplacement(umlModel.getName())));
			outputFile = outputFile.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_DATE")), FILENAME_DATE_FORMAT.format(new Date(
					System.currentTimeMillis())));
			outputFile = outputFile.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_TIME")), FILENAME_TIME_FORMAT.format(new Date(
					System.currentTimeMillis())));

			//Check the RUNTIME_MODE value and prepend the warning
			//statement if the value is DEVELOPMENT
			String mode = Messages.getString(RUNTIME_MODE);
			// RunTime_Mode is a key into the message bundle. Only an exact, case-sensitive match
			// with DEVELOPMENT turns on the warning here and the post-script before COMMIT.
			if (mode != null && mode.equals(DEVELOPMENT_MODE)) {
				results.append(Messages.getString("FSMExtractor.DEVELOPMENT_MODE_WARNING_COMMENT"));
			}

			results.append(this.formatCommentTemplate());

			results.append(this.formatMessages());

			if (monitor.isCanceled()) throw new InterruptedException();

			// The script is built in a fixed order. It starts with the optional development
			// warning, then the comment header, then unsaved-model messages, SET SCHEMA, SET PATH
			// (v1.08 only), the DELETEs, the application rows (v1.08 only), event types, FSMs, the
			// development post-script, COMMIT, and QUIT (Oracle only).
			results.append(NEWLINE).append(NEWLINE).append(this.formatSchemaCommand());

			// If DB2 Version is v1.08 then add 'set path'
			if (FsmExtractorPropPersist.getDatabaseVersion(iResource).equals("v1.08")) {
				// The version check is an exact string comparison with "v1.08".
				results.append(NEWLINE).append(NEWLINE).append(this.formatFunctionPathCommand());
			}

			// Create the EPPApplication object
			EPPApplication eppApplication = new EPPApplication(umlModel);

			// The purge statements for this application name and version come before every insert.
			// This lets the same script be run again to replace earlier rows instead of colliding
			// with them.
			results.append(NEWLINE).append(NEWLINE).append(this.formatDeleteStatements(eppApplication));

			if (monitor.isCanceled()) throw new InterruptedException();

			// Add the SQL statements for Application Version table, (if DB2 version is v1.08)
			// and Event type table
			if (FsmExtractorPropPersist.getDatabaseVersion(iResource).equals("v1.08")) {
				results.append(NEWLINE).append(
						this.toSQLApplication(eppApplication, new SubProgressMonitor(monitor, 10)));
				results.append(NEWLINE).append(
						this.getSQLAppVersionStatement(eppApplication, new SubProgressMonitor(monitor, 10)));
			}

			results.append(NEWLINE).append(this.toSQLEventTypes(eppApplication, new SubProgressMonitor(monitor, 40)));

			results.append(NEWLINE).append(this.toSQLFsm(eppApplication, new SubProgressMonitor(monitor, 58)));
			// In development mode the post-script comes before COMMIT, so it runs in the same
			// transaction as the inserts.
			if (mode != null && mode.equals(DEVELOPMENT_MODE)) {
				results.append(NEWLINE).append(formatPostScriptStatements());
			}
			results.append(NEWLINE).append("COMMIT;");
			// QUIT is added only for Oracle. The DBMS type is compared without regard to case.
			if (FsmExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_ORACLE"))) {
				results.append(NEWLINE).append("QUIT;");
			}

		}
		finally {
			monitor.done();
		}

		// The whole generated script is logged at INFO level.
		LOGGER.info("The generated SQL statements are: [" + results.toString() + "].");
	}

	/**
	 * @param umlModel
	 *            The UML model to get the Application Name from
	 * @return The Application Name from the model
	 */
	private String getApplicationName(Model umlModel) {
		EPPApplication eppModel = new EPPApplication(umlModel);
		return eppModel.getApplicationName();
	}

	private String getLastChangedTime() {
		String time;

		// Get the model's resource
		final Resource resource = ((EObject)umlModel).eResource();
		// A model with unsaved changes is stamped with the current time. Otherwise the stamp is
		// the resource file's local time stamp.
		if (resource.isModified()) {
			time = TIMESTAMP_FORMAT.format(new Date(System.currentTimeMillis()));
		}
		else {
			// use the IResource local time...
			time = TIMESTAMP_FORMAT.format(new Date(iResource.getLocalTimeStamp()));
		}
		return time;
	}

	/**
	 * Formats the FSM Extractor Comment statements for the Output file.
	 * 
	 * @return The formatted SQL Comment statements.
	 */
	private String formatCommentTemplate() {
		String result = null;
		String tempOutputFileName = null;

		// get the Comment Template from the Project Properties
		result = "-- " + FsmExtractorPropPersist.getCommentTemplate(iResource);

		// Quote the outputFile, otherwise Matcher will fail with IllegalArgumentException: Illegal group reference,
		// if the file name contains a '$'
		tempOutputFileName = Matcher.quoteReplacement(outputFile);

		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_FILENAME")), tempOutputFileName);

		// Remove any escape chars for backslashes
		result = result.replaceAll("\\\\", "");

		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_PLUGIN_VERSION")), Messages.getString("FSMExtractor.PLUGIN_BUILD"));

		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_DATABASE_VERSION")), FsmExtractorPropPersist.getDatabaseVersion(iResource));
		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_DATE")), DATE_FORMAT.format(new Date(System.currentTimeMillis())));
		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_MODELNAME")), (umlModel.getName() == null ? null : Matcher.quoteReplacement(umlModel.getName())));
		result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_TIME")), TIME_FORMAT.format(new Date(System.currentTimeMillis())));

		// Get the model's resource
		final Resource resource = ((EObject)umlModel).eResource();
		// This is the same choice as getLastChangedTime: the current time for an unsaved model,
		// otherwise the file's local time stamp.
		if (resource.isModified()) {
			result = result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_MODEL_LASTCHANGED")), TIMESTAMP_FORMAT.format(new Date(
					System.currentTimeMillis())));
		}
		else {
			result =result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_MODEL_LASTCHANGED")), TIMESTAMP_FORMAT.format(new Date(
					iResource.getLocalTimeStamp())));
		}
		// Each CRLF becomes CRLF followed by "-- ", so every line of a multi-line template stays
		// an SQL comment. For example, "-- A\r\nB" becomes "-- A\r\n-- B". Line breaks that are a
		// bare LF get no prefix.
		result = result.replaceAll(NEWLINE, NEWLINE + "-- ");

		return result;
	}

	/**
	 * Formats any warning messages
	 * 
	 * @return The formatted warning messages suitable for inclusion in comments
	 *         of the output
	 */
	private String formatMessages() {
		String result = ""; //$NON NLS$

		// check if the model is modifed...
		final Resource resource = ((EObject)umlModel).eResource();
		// The unsaved-model warning begins with NEWLINE so that the replace below turns it into a
		// new comment line. When the model is saved the result is empty.
		if (resource.isModified()) {
			result = NEWLINE + Messages.getString("FSMExtractor.MODEL_UNSAVED_MSG");
		}

		if (null != result) {
			result = result.replaceAll(NEWLINE, NEWLINE + "-- ");
		}

		return result;
	}

	/**
	 * Formats the FSM Extractor SET SCHEMA Command
	 * 
	 * @return The formatted SET SCHEMA statement.
	 */
	private String formatSchemaCommand() {
		String result = "";

		try {
			String schemaName = FsmExtractorPropPersist.getSchemaName(iResource);

			// SET SCHEMA needs a non-empty schema name and prefixing turned off. A DBMS type other
			// than DB2 or Oracle yields an empty string.
			if (null != schemaName && (schemaName.length() > 0) && !FsmExtractorPropPersist.getPrefixTabsWithSchema(iResource)) {
				if (FsmExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_DB2"))) {
					result = Messages.formatString("FSMExtractor.SCHEMA_STATEMENT_DB2", new Object[] {schemaName});
				}
				else if (FsmExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_ORACLE"))) {
					result = Messages.formatString("FSMExtractor.SCHEMA_STATEMENT_ORACLE", new Object[] {schemaName});
				}
			}
		}
		catch (Exception ex) {

			// Errors are logged and an empty string is returned, so script generation carries on
			// without the statement.
			FsmExtractorLog.logError("Error creating the SET SCHEMA statement.", ex);

		}

		return result;
	}

	/**
	 * Formats the FSM Extractor SET PATH Command
	 * 
	 * @return The formatted SET PATH statement.
	 */
	private String formatFunctionPathCommand() {
		String result = "";

		try {
			String schemaName = FsmExtractorPropPersist.getSchemaName(iResource);

			// SET PATH does not depend on the prefixing setting. It uses the configured schema
			// name whenever the DBMS is DB2 or Oracle.
			if (FsmExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_DB2"))) {
				result = Messages.formatString("FSMExtractor.FUNCTION_PATH_STATEMENT_DB2", new Object[] {schemaName});
			}
			else if (FsmExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_ORACLE"))) {
				result = Messages.formatString("FSMExtractor.FUNCTION_PATH_STATEMENT_ORACLE", new Object[] {schemaName});
			}

		}

		catch (Exception ex) {
			FsmExtractorLog.logError("Error creating the SET SCHEMA statement.", ex);
		}

		return result;
	}

	/**
	 * Formats the DELETE Statements that purge the records of the application version
	 * 
	 * @param eppApplication
	 * @return formatted Delete Statement
	 */

	private String formatDeleteStatements(EPPApplication eppApplication) {
		String sqlDeleteStatements = "";

		try {
			sqlDeleteStatements = templateUtil.getTemplate(Messages.getString("FSMExtractor.SQL_TEMPLATE_PURGE_DB_RECORDS"));
			sqlDeleteStatements = templateUtil.map(sqlDeleteStatements, "SCHEMA_NAME", tableSchemaName, false, ".");
			sqlDeleteStatements = templateUtil.map(sqlDeleteStatements, "APP_NAME", eppApplication.getApplicationName());
			sqlDeleteStatements = templateUtil.map(sqlDeleteStatements, "APP_VERSION", eppApplication.getVersion());
		}
		catch (Exception excp) {

			FsmExtractorLog.logError("Error creating the DELETE statements.", excp);

		}
		return sqlDeleteStatements;

	}

	/**
	 * Formats the Development Mode Post Script Command
	 * 
	 * @return The formatted Post Script statement.
	 */
	private String formatPostScriptStatements() {
		String sqlPostScriptStatements = "";

		try {

			sqlPostScriptStatements = FsmExtractorPropPersist.getpostScriptTemplate(iResource);

			// Substitute the schema name marker (empty when no schema prefix is used)
            sqlPostScriptStatements = sqlPostScriptStatements.replaceAll ("\\$\\{SCHEMA_NAME\\}", (tableSchemaName == null ? "" : tableSchemaName));
			// Remove empty quoted schema prefixes left by the substitution
			sqlPostScriptStatements = sqlPostScriptStatements.replaceAll(" \"\".", " ");
			sqlPostScriptStatements = sqlPostScriptStatements + NEWLINE;
		}
		catch (Exception excp) {

			FsmExtractorLog.logError("Error creating the Development Mode Post Script statements.", excp);

		}

		return sqlPostScriptStatements;
	}

	/**
	 * Converts all the EPP Event Types for the specified EPP Application into SQL statements.
	 * 
	 * @param eppApplication
	 *            The associated EPPApplication
	 * @param monitor
	 *            The IProgressMonitor to use
	 * @return A string builder containing the SQL statements
	 */
	private String toSQLEventTypes(EPPApplication eppApplication, final IProgressMonitor monitor) {
		IProgressMonitor progress = monitor;
		if (progress == null) {
			progress = new NullProgressMonitor();
		}
		StringBuffer sb = new StringBuffer();

		List<FSMEvent> fsmEvents = new ArrayList<FSMEvent>(fsmModel.getEppEvents().values());
		progress.beginTask("", fsmEvents.size());

		// Events are sorted so the script order does not depend on the order of the map's values.
		Collections.sort(fsmEvents);

		for (FSMEvent fsmEvent : fsmEvents) {
			sb.append(insertSQLEvent(eppApplication, fsmEvent));
			progress.worked(1);
		}

		progress.done();
		// translateNull is applied once to the whole joined event block, not to each row
		// separately.
		return templateUtil.translateNull(sb.toString());
	}

	/**
	 * creates a SQL statement from a UML model Application.
	 * 
	 * @param eppApplication
	 * @param monitor
	 * @return sqlResAct - SQL Application statement.
	 */

	private String toSQLApplication(EPPApplication eppApplication, final IProgressMonitor monitor) {
		IProgressMonitor progress = monitor;
		String sqlResAct = null;

		if (progress == null) {
			progress = new NullProgressMonitor();
		}

		sqlResAct = templateUtil.getTemplate(Messages.getString("FSMExtractor.SQL_TEMPLATE_APPLICATION"));
		sqlResAct = templateUtil.map(sqlResAct, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlResAct = templateUtil.map(sqlResAct, "APP_NAME", eppApplication.getApplicationName());

		progress.done();
		return templateUtil.translateNull(sqlResAct);
	}

	private String getSQLAppVersionStatement(EPPApplication eppApplication, final IProgressMonitor monitor) {
		IProgressMonitor progress = monitor;
		String sqlResAct = null;

		if (progress == null) {
			progress = new NullProgressMonitor();
		}

		sqlResAct = templateUtil.getTemplate(Messages.getString("FSMExtractor.SQL_TEMPLATE_APP_VERSION"));
		sqlResAct = templateUtil.map(sqlResAct, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlResAct = templateUtil.map(sqlResAct, "APP_NAME", eppApplication.getApplicationName());
		sqlResAct = templateUtil.map(sqlResAct, "APP_VERSION", eppApplication.getVersion());
		sqlResAct = templateUtil.map(sqlResAct, "MODEL_NAME", umlModel.getName());
		// Instructing a NULL (Effectiveness/Refresh After) needs to insert a NULL
		// Effective
		// Effective can be one of NULL, < Current Time | Effective Date <Date/Time> | Effective Date Now>
		if (eppApplication.getEffective() == null || eppApplication.getEffective().isNullFlag()) { // Null
			sqlResAct = templateUtil.map(sqlResAct, "EFFECTIVE_DATETIME", null);
		}
		else { // something other than NULL
			if (eppApplication.getEffective().isDeployFlag()) { // pseudo "Deploy Now"
				sqlResAct = templateUtil.map(sqlResAct, "EFFECTIVE_DATETIME", "CURRENT TIMESTAMP");
			}
			else { // explicit date/time
				sqlResAct = templateUtil.map(sqlResAct, "EFFECTIVE_DATETIME", "'" + eppApplication.getEffective().getDateStr() + "'");
			}
		}

		// AutoRefreshAfter
		// AutoRefreshAfter can be one of NULL, < Current Time | Auto Refresh After Date <Date/Time> | Auto Refresh After Now>
		if (eppApplication.getRefreshAfter() == null || eppApplication.getRefreshAfter().isNullFlag()) { // Null
			sqlResAct = templateUtil.map(sqlResAct, "AUTO_REFRESH_AFTER", null);
		}
		else { // something other than NULL
			if (eppApplication.getRefreshAfter().isDeployFlag()) { // pseudo "Deploy Now"
				sqlResAct = templateUtil.map(sqlResAct, "AUTO_REFRESH_AFTER", "CURRENT TIMESTAMP");
			}
			else { // explicit date/time
				sqlResAct = templateUtil.map(sqlResAct, "AUTO_REFRESH_AFTER", "'" + eppApplication.getRefreshAfter().getDateStr() + "'");
			}
		}
		// The last-saved value always comes from the file's local time stamp, even when the model
		// has unsaved changes. This differs from the last-changed marker in the header.
		sqlResAct = templateUtil.map(sqlResAct, "MODEL_LAST_SAVED", TIMESTAMP_FORMAT.format(new Date(iResource.getLocalTimeStamp())));
		sqlResAct = templateUtil.map(sqlResAct, "MODEL_EXPORT", TIMESTAMP_FORMAT.format(new Date(System.currentTimeMillis())));
		// The comment header is rebuilt here and flattened into one value. Every "--" and every
		// CRLF is stripped, so "-- A\r\n-- B" becomes " A B". Because the header is formatted a
		// second time, its date and time markers may differ slightly from the header at the top of
		// the script.
		sqlResAct = templateUtil.map(sqlResAct, "MODEL_EXTRACT_COMMENT", formatCommentTemplate().replaceAll("--", "").replaceAll("\r\n", ""));
		// MODIFIER carries outputFile after its markers have been substituted.
		sqlResAct = templateUtil.map(sqlResAct, "MODIFIER", "SCRIPT:" + outputFile);

		progress.done();
		return templateUtil.translateNull(sqlResAct);
	}

	/**
	 * Converts all the EPP FSMs for the specified EPP Application into SQL statements.
	 * 
	 * @param eppApplication
	 *            The associated EPPApplication
	 * @param monitor
	 *            The IProgressMonitor to use
	 * @return A string builder containing the SQL statements
	 */
	private String toSQLFsm(EPPApplication eppApplication, final IProgressMonitor monitor) {

		IProgressMonitor progress = monitor;

		if (progress == null) {
			progress = new NullProgressMonitor();
		}

		StringBuffer sqlStmt = new StringBuffer();
		String fsmSql;

		List<FSMStateMachine> stateMachines = new ArrayList<FSMStateMachine>(fsmModel.getEppFSMs().values());
		progress.beginTask("", stateMachines.size());

		// State machines are sorted for the same reason. Their states and transitions are written
		// in the order the state machine returns them.
		Collections.sort(stateMachines);

		for (FSMStateMachine statemachine : stateMachines) {
			LOGGER.info("Processing statemachine: " + statemachine.getStateMachine().getName());

			fsmSql = insertSQLFsm(eppApplication, statemachine);
			LOGGER.info("SQL for statemachine (" + statemachine.getStateMachine().getName() + ") is: " + fsmSql);
			sqlStmt.append(fsmSql);
			progress.worked(1);
		}
		// The FSM block always ends with a CRLF, even when there are no state machines.
		sqlStmt.append("\r\n");

		progress.done();

		return templateUtil.translateNull(sqlStmt.toString());
	}

	private String insertSQLFsm(EPPApplication eppApplication, FSMStateMachine statemachine) {
		String sqlFsm = templateUtil.getTemplate(Messages.getString("FSMExtractor.SQL_TEMPLATE_INSERT_FSM"));
		sqlFsm = templateUtil.map(sqlFsm, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlFsm = templateUtil.map(sqlFsm, "ID", statemachine.getId().toString());
		sqlFsm = templateUtil.map(sqlFsm, "OBJ_TYPE", statemachine.getObjType());
		sqlFsm = templateUtil.map(sqlFsm, "OBJ_SELECT_TEMPLATE", statemachine.getObjSelectTemplate());
		sqlFsm = templateUtil.map(sqlFsm, "fsmName", statemachine.getName());

		sqlFsm = templateUtil.map(sqlFsm, "APP_VERSION", eppApplication.getVersion());
		sqlFsm = templateUtil.map(sqlFsm, "APP_NAME", eppApplication.getApplicationName());
		sqlFsm = templateUtil.map(sqlFsm, "DELETE_FLAG", "N");
		sqlFsm = templateUtil.map(sqlFsm, "MODIFIER", "SCRIPT:" + outputFile);

		// Append states
		StringBuffer sqlStates = new StringBuffer();
		for (FSMState state : statemachine.getStates()) {
			sqlStates.append(insertSQLState(eppApplication, state, statemachine));
		}

		// State rows are nested into the FSM template through its states placeholder. Transitions
		// are nested the same way just below.
		sqlFsm = templateUtil.map(sqlFsm, "states", sqlStates.toString());

		// Append transitions
		StringBuffer sqlTransitions = new StringBuffer();
		for (FSMTransition transition : statemachine.getTransitions()) {
			sqlTransitions.append(insertSQLTransition(eppApplication, transition, statemachine));
		}

		sqlFsm = templateUtil.map(sqlFsm, "transitions", sqlTransitions.toString());

		return sqlFsm;
	}

	/**
	 * insert State into SQL
	 * 
	 * @param eppApplication
	 * @param state
	 * @param fsmStatemachine
	 * @return sqlState - string with inserted fsm state
	 */

	private String insertSQLState(EPPApplication eppApplication, FSMState state, FSMStateMachine fsmStatemachine) {
		String sqlState = templateUtil.getTemplate(Messages.getString("FSMExtractor.SQL_TEMPLATE_INSERT_STATE"));

		sqlState = templateUtil.map(sqlState, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlState = templateUtil.map(sqlState, "ID", state.getID().toString());
		sqlState = templateUtil.map(sqlState, "fsmID", fsmStatemachine.getId().toString());
		sqlState = templateUtil.map(sqlState, "stateName", state.getName());
		sqlState = templateUtil.map(sqlState, "OperationsAlertFlag", state.getOperationsAlertFlag());
		sqlState = templateUtil.map(sqlState, "CustomerAlertFlag", state.getCustomerAlertFlag());
		sqlState = templateUtil.map(sqlState, "ImageFile", state.getImageFile());

		sqlState = templateUtil.map(sqlState, "APP_VERSION", eppApplication.getVersion());
		sqlState = templateUtil.map(sqlState, "APP_NAME", eppApplication.getApplicationName());

		// Append the resolution actions
		String sqlResolutionAction = "";

		ArrayList<FSMStateMachine.ResolutionAction> resolutionActions = state.getResolutionActions();
		// Resolution actions are sorted before being concatenated so their order in the script is
		// stable.
		Collections.sort(resolutionActions);
		for (FSMStateMachine.ResolutionAction action : resolutionActions) {
			sqlResolutionAction += insertResolutionAction(eppApplication, action);
		}
		sqlState = templateUtil.map(sqlState, "resolutionsActions", sqlResolutionAction);
		LOGGER.info("The SQL for State (" + state.getName() + ") is: " + sqlState);

		return sqlState;
	}

	/**
	 * insert resolution action into SQL
	 * 
	 * @param eppApplication
	 * @param resolutionAction
	 * @return sqlResAct - string with inserted resolution action
	 */

	private String insertResolutionAction(EPPApplication eppApplication, ResolutionAction resolutionAction) {
		String sqlResAct = templateUtil.getTemplate("insertResolveActionTable.sql");

		sqlResAct = templateUtil.map(sqlResAct, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlResAct = templateUtil.map(sqlResAct, "ID", resolutionAction.getId().toString());
		sqlResAct = templateUtil.map(sqlResAct, "stateID", resolutionAction.getStateId().toString());
		sqlResAct = templateUtil.map(sqlResAct, "ResolutionAction", resolutionAction.getResolutionAction());
		sqlResAct = templateUtil.map(sqlResAct, "DualControlFlag", resolutionAction.getDualControlFlag());

		sqlResAct = templateUtil.map(sqlResAct, "APP_VERSION", eppApplication.getVersion());
		sqlResAct = templateUtil.map(sqlResAct, "APP_NAME", eppApplication.getApplicationName());

		return sqlResAct;
	}

	/**
	 * insert Event object into SQL
	 * 
	 * @param eppApplication
	 * @param event
	 * @return sqlEvent - String with inserted event
	 */

	private String insertSQLEvent(EPPApplication eppApplication, FSMEvent event) {
		String sqlEvent = templateUtil.getTemplate("insertEventTypeTable.sql");

		sqlEvent = templateUtil.map(sqlEvent, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlEvent = templateUtil.map(sqlEvent, "ID", event.getId().toString());
		sqlEvent = templateUtil.map(sqlEvent, "Type", event.getName());
		// A missing message id maps to the text "null". A missing catalog maps to an empty string
		// instead.
		sqlEvent = templateUtil.map(sqlEvent, "msgId", ((event.getMsgId() == null) ? "null" : event.getMsgId().toString()));
		sqlEvent = templateUtil.map(sqlEvent, "msgCatalog", ((event.getMsgCatalog() == null) ? "" : event.getMsgCatalog()));
		sqlEvent = templateUtil.map(sqlEvent, "logEventFlag", event.getLogEventFlag());
        sqlEvent = templateUtil.map(sqlEvent, "renderAsMsg", event.getRenderAsMsg());
		sqlEvent = templateUtil.map(sqlEvent, "aggregThresh", ((event.getAggregThreshold() == null) ? "null" : event.getAggregThreshold().toString()));

		sqlEvent = templateUtil.map(sqlEvent, "APP_VERSION", eppApplication.getVersion());
		sqlEvent = templateUtil.map(sqlEvent, "APP_NAME", eppApplication.getApplicationName());

		LOGGER.info("The SQL for event (" + event.getName() + ") is: " + sqlEvent);

		// Add the Context Expression Parameters
		StringBuffer sb = new StringBuffer();
		for (FSMExpContext context : event.getExpContexts()) {
			sb.append(insertSQLExpContext(eppApplication, context, event));
		}
		sqlEvent = templateUtil.map(sqlEvent, "eventExpContext", sb.toString());

		// Add the Publish Rules
		//If DB2 Version is v1.08 then add Publish Rule inserts
		if (FsmExtractorPropPersist.getDatabaseVersion(iResource).equals("v1.08")) {

			StringBuffer publishRulesSB = new StringBuffer();
			for (EPPPublishRule publishRule : event.getPublishRules()) {
				publishRulesSB.append(insertSQLPublishRule(eppApplication, publishRule, event));
			}

			sqlEvent = templateUtil.map(sqlEvent, "eventPublishRules", publishRulesSB.toString());

		}
		return sqlEvent;
	}

	/**
	 * Inserts the specified expression context into the SQL statement
	 * 
	 * @param eppApplication
	 * @param context
	 * @param event
	 * @return sqlExpContext - String with inserted context
	 */
	private String insertSQLExpContext(EPPApplication eppApplication, FSMExpContext context, FSMEvent event) {
		String sqlExpContext = templateUtil.getTemplate("insertEventExpContextTable.sql");

		sqlExpContext = templateUtil.map(sqlExpContext, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlExpContext = templateUtil.map(sqlExpContext, "ID", context.getId().toString());
		sqlExpContext = templateUtil.map(sqlExpContext, "eventTypeID", event.getId().toString());
		sqlExpContext = templateUtil.map(sqlExpContext, "type", context.getType());
		sqlExpContext = templateUtil.map(sqlExpContext, "dataType", context.getDataType());
		sqlExpContext = templateUtil.map(sqlExpContext, "cardinality", context.getCardinality().toString());
		sqlExpContext = templateUtil.map(sqlExpContext, "aggregFlag", context.getAggregFlag());
		sqlExpContext = templateUtil.map(sqlExpContext, "aggregSep", context.getAggregSeparator());

		sqlExpContext = templateUtil.map(sqlExpContext, "APP_VERSION", eppApplication.getVersion());
		sqlExpContext = templateUtil.map(sqlExpContext, "APP_NAME", eppApplication.getApplicationName());
		LOGGER.info("The SQL for event context (" + context.getType() + ") is: " + sqlExpContext);
		return sqlExpContext;
	}

	/**
	 * Inserts the specified publish rule into the SQL statement
	 * 
	 * @param eppApplication
	 * @param publishRule
	 * @param event
	 * @return sqlPublishRule - String with inserted publish rule
	 */
	private String insertSQLPublishRule(EPPApplication eppApplication, EPPPublishRule publishRule, FSMEvent event) {

		String sqlPublishRule = templateUtil.getTemplate("insertPublishRuleTable.sql");

		sqlPublishRule = templateUtil.map(sqlPublishRule, "SCHEMA_NAME", tableSchemaName, false, ".");
		sqlPublishRule = templateUtil.map(sqlPublishRule, "ID", publishRule.getId().toString());
		sqlPublishRule = templateUtil.map(sqlPublishRule, "eventTypeID", event.getId().toString());
		sqlPublishRule = templateUtil.map(sqlPublishRule, "name", ModelUtil.escape(publishRule.getName()));
		sqlPublishRule = templateUtil.map(sqlPublishRule, "description", ModelUtil.escape(publishRule.getDescription()));
		sqlPublishRule = templateUtil.map(sqlPublishRule, "filter", ModelUtil.escape(publishRule.getFilter()));
		// A blank or whitespace-only base is ignored. Otherwise the base is prepended with no
		// separator, so "/base/" + "evt" becomes "/base/evt".
		if (eppApplication.getPublishLocationBase() != null && eppApplication.getPublishLocationBase().trim().length() != 0)
			sqlPublishRule = templateUtil.map(sqlPublishRule, "location", ModelUtil.escape(eppApplication.getPublishLocationBase() + publishRule.getLocation()));
		else
			sqlPublishRule = templateUtil.map(sqlPublishRule, "location", ModelUtil.escape(publishRule.getLocation()));
		sqlPublishRule = templateUtil.map(sqlPublishRule, "emitter", ModelUtil.escape(publishRule.getEmitter()));
		sqlPublishRule = templateUtil.map(sqlPublishRule, "ext_event_name", ModelUtil.escape(publishRule.getExtEventName()));
		sqlPublishRule = templateUtil.map(sqlPublishRule, "param", ModelUtil.escape(publishRule.getParam()));

		sqlPublishRule = templateUtil.map(sqlPublishRule, "APP_VERSION", eppApplication.getVersion());
		sqlPublishRule = templateUtil.map(sqlPublishRule, "APP_NAME", eppApplication.getApplicationName());

		LOGGER.info("The SQL for Publish Rule (" + publishRule.getName() + ") is: " + sqlPublishRule);

		return sqlPublishRule;
	}

	/**
	 * The method inserts a transition into SQL.
	 * 
	 * @param eppApplication
	 * @param transition
	 * @param fsmStateMachine
	 * @return strTransition - String with the inserted transition
	 */

	private String insertSQLTransition(EPPApplication eppApplication, FSMTransition transition, FSMStateMachine fsmStateMachine) {

		String strTransition = templateUtil.getTemplate("insertTransitionTable.sql");

		strTransition = templateUtil.map(strTransition, "SCHEMA_NAME", tableSchemaName, false, ".");
		strTransition = templateUtil.map(strTransition, "ID", transition.getId().toString());
		strTransition = templateUtil.map(strTransition, "fsmID", fsmStateMachine.getId().toString());
		strTransition = templateUtil.map(strTransition, "eventTypeId", transition.getEventTypeId().toString());
		strTransition = templateUtil.map(strTransition, "sourceState", transition.getFromStateName());
		strTransition = templateUtil.map(strTransition, "targetState", transition.getToStateName());
		strTransition = templateUtil.map(strTransition, "objFilter", transition.getObjFilter());
		strTransition = templateUtil.map(strTransition, "action", transition.getFsmActionName());
		strTransition = templateUtil.map(strTransition, "eventFilter", transition.getEventFilter());
		strTransition = templateUtil.map(strTransition, "overrideSelection", transition.getOverrideSelection());
		// A transition with no priority of its own takes the Priority stereotype value from its
		// containing state machine. That value is cast to String.
		if (transition.getPriority() == null) {
			//get the priority from the statemachine
			StateMachine sm = transition.getTransition().containingStateMachine();
			String smPriority = (String)CommonModelUtil.getStereotypePropertyValue(sm, FSMStateMachine.qualifiedStereotypeName, CommonMessages.getString("PROFILE_STEREOTYPE_ATTRIBUTE_NAME_Priority"));
			strTransition = templateUtil.map(strTransition, "priority", smPriority);
		}
		else {
			strTransition = templateUtil.map(strTransition, "priority", transition.getPriority());
		}

		strTransition = templateUtil.map(strTransition, "APP_VERSION", eppApplication.getVersion());
		strTransition = templateUtil.map(strTransition, "APP_NAME", eppApplication.getApplicationName());

		return strTransition;
	}

	public String getOutputFile() {
		return outputFile;
	}

	/**
	 * This must be set before execute. A null name makes the marker substitution throw
	 * NullPointerException.
	 */
	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}

	/**
	 * Deletes the output file, ignoring any error.
	 */
	@SuppressWarnings("unused")
	private void cleanupOutputFiles() {
		try {
			// Any error from the delete is swallowed.
			File file = new File(getOutputFile());
			file.delete();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Open the SQL file in the Workbench
	 * 
	 * @throws FSMExtractorException
	 */
	public void openFile() throws FSMExtractorException {
		MessageDisplayHelper messageDisplayHelper;
		boolean overWrite = false;
		// Get the project so that you can create the folder.
		IProject iProject = iResource.getProject();
		// Get the folder with specified name
		// This is where the output will be stored.
		iFolder = iProject.getFolder(Messages.getString("FSMExtractor.OUTPUT_FOLDER_NAME"));
		// Folder should exist in the project - create if it doesn't.
		if (! (iFolder.exists())) {
			try {
				// The output folder is created on demand. A failure is rethrown as
				// FSMExtractorException using the folder name.
				iFolder.create(true, true, null);
			}
			catch (CoreException excp) {
				throw new FSMExtractorException(Messages.formatString("FSMExtractor.MSG_FOLDER_CREATE_ERROR", new Object[] {Messages
						.getString("FSMExtractor.OUTPUT_FOLDER_NAME")}), excp);
			}
		}
		// Get the file on which we're going to store contents.
		iFile = iFolder.getFile(outputFile);
		// Get the byte stream from the FSMExtractor contents.
		// Used the result as the content of the file.
		// The content is encoded as UTF-8 to match the charset set on the file.
		InputStream source = new ByteArrayInputStream(results.toString().getBytes(Charset.forName("UTF-8")));

		try {
			// If the file exists the user is asked before it is overwritten. Declining returns
			// without writing the file or opening an editor.
			if (iFile.exists()) {

				messageDisplayHelper = new MessageDisplayHelper();
				overWrite = messageDisplayHelper.displayQuestionInUI(4, 1, Messages.getString("FSMExtractor.MESSAGE_BOX_TITLE"),
						Messages.formatString("FSMExtractor.MSG_FILE_OVERWRITE", new Object[] {iFile.getProjectRelativePath()}));

				if (overWrite) {
					iFile.setContents(source, true, false, null);
				}
				else {
					return;
				}
			}
			else {
				iFile.create(source, true, null);
			}
		}
		catch (CoreException excp) {
			throw new FSMExtractorException(Messages.formatString("FSMExtractor.MSG_FILE_UPDATE_ERROR", new Object[] {outputFile}), excp);
		}

		try {
			// A failure to mark the charset is only logged as a warning. The file is still opened
			// afterwards.
			iFile.setCharset("UTF-8", null); //$NON-NLS-1$
			LOGGER.log(Level.INFO, new StringBuilder("Characterset used in the File [").append(getOutputFile()).append("] is[").append(
					iFile.getCharset()).append("].").toString());
		}
		catch (CoreException e) {
			LOGGER.log(Level.WARNING, Messages.formatString("FSMExtractor.MSG_FILE_ENCODING_UPDATE_ERROR", new Object[] {outputFile}));
		}

		// get the Editor for V7.5
		IEditorDescriptor sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().findEditor(Messages.getString("FSMExtractor.SQL_EDITOR_ID_V75")); //$NON-NLS-1$

		// get the Editor for V7.0
		if (null == sqlEditor) {
			sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().findEditor(Messages.getString("FSMExtractor.SQL_EDITOR_ID_V70")); //$NON-NLS-1$
		}

		// when there no V7.5 or V7.0 sql editors available use
		// default text editor
		if (null == sqlEditor) {
			sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor("*.txt"); //$NON-NLS-1$

		}

		openFileinUIEditor(iFile, sqlEditor);
	}

	private void openFileinUIEditor(final IFile file, final IEditorDescriptor sqlEditor) throws FSMExtractorException {

		// initialize the exception to null.

		fsmExtractorException = null;
		// display the sql file in the editor
		Display display = PlatformUI.getWorkbench().getDisplay();

		// syncExec blocks until the editor has been opened on the UI thread. Any failure there is
		// stored in fsmExtractorException so it can be thrown from this thread.
		display.syncExec(new Runnable() {

			public void run() {

				try {
					// use the active page to open the editor
					IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

					// open the editor on the sql file
					IDE.openEditor(page, iFile, sqlEditor.getId(), true);

				}
				catch (Exception e) {
					FsmExtractorLog.logError(Messages.formatString("FSMExtractor.ERROR_OPEN_FILE_MESSAGE", new Object[] {Platform.getLogFileLocation().toString()}),
							e);
					//Update the exception object so that it can be thrown from the non-UI thread
					fsmExtractorException = new FSMExtractorException(e);
				}
			}
		});

		// The field is reset to null before each syncExec, so only an error from this call is
		// thrown.
		if (null != fsmExtractorException) {
			//If there was an error throw the Exception
			throw fsmExtractorException;
		}
	}

	public void setIdCounter(int value) {
		NextIdMap.resetCounter(value);
	}

	/**
	 * The resource supplies every project property and the output folder, so it must be set before
	 * execute and openFile.
	 */
	public void setIResource(IResource file) {
		this.iResource = file;
	}

	/**
	 * The model must be set before execute. Its name and eResource are read throughout.
	 */
	public void setModel(Model model) {
		umlModel = model;
	}
}
