package com.ibm.pmp.tools.fsmextr;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.common.utils.MessageDisplayHelper;
import com.ibm.pmp.common.utils.NextIdMap;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueCategory;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.TemplateUtil;
import com.ibm.pmp.tools.util.ZSeriesTemplateUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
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
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.uml2.uml.Model;

/**
 * Extracts configuration data from UML model.
 */
public class ConfigDataExtractor {
    private static final String copyright =
        "Licensed materials - Property of ExampleSoft " + " 5655-FIN 5724-D96 " + " (C) Copyright ExampleSoft Corp. 2005,2011 " + " All Rights Reserved."
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Corp.";
    /**
     * Carries a failure out of the syncExec runnable, whose run() cannot throw a checked
     * exception; it is cleared before each open and read once syncExec returns.
     */
    private FSMExtractorException fsmExtractorException = null; // instance of the FSMExtractorException (used in the openFileinUIEditor)

    private Model umlModel;
    private EPPApplication application;
    private IResource iResource;
    private IFolder iFolder;
    private IFile iFile;
    private TemplateUtil templateUtil;
    private String outputFile;

    /**
     * Holds the whole generated script, which openFile writes as UTF-8. The shown code never
     * clears it, so a second execute on the same instance appends a second script after the first.
     */
    private StringBuffer results = new StringBuffer();

    private static final Logger LOGGER = Logger.getLogger(ConfigDataExtractor.class.getName());

    /**
     * These formats are static and shared by every instance; each constructor call resets their
     * time zone to the JVM default.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss z");
    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
    /**
     * The file name formats have no separators, so the result can sit in a file name: yyyyMMdd
     * gives eight digits and HHmmss gives six, so 14:05:09 becomes 140509.
     */
    private static final SimpleDateFormat FILENAME_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat FILENAME_TIME_FORMAT = new SimpleDateFormat("HHmmss");
    private String NEWLINE; // CRLF line separator

    private String NEWLINE_UNIX; // LF line separator

    /*
     * List for all the Objects to be processed (from the User model)
     */
    List<EPPApplication> eppApplications = new ArrayList<EPPApplication>();
    List<EPPServiceParticipant> eppServiceParticipants = new ArrayList<EPPServiceParticipant>();
    List<EPPService> eppOrphanedServices = new ArrayList<EPPService>();
    List<EPPChannel> eppOrphanedChannels = new ArrayList<EPPChannel>();
    List<EPPInvolvedParty> eppOrphanedParties = new ArrayList<EPPInvolvedParty>();
    List<EPPMapper> eppOrphanedMappers = new ArrayList<EPPMapper>();
    List<EPPFormat> eppOrphanedFormats = new ArrayList<EPPFormat>();
    List<EPPClassificationScheme> eppSchemes = new ArrayList<EPPClassificationScheme>();
    List<EPPValueCategory> eppValuesCategories = new ArrayList<EPPValueCategory>();
    List<EPPCalendarGroup> eppCalendarGroups = new ArrayList<EPPCalendarGroup>();

    /** Section type of the channel statements */
    private static final int CHANNEL = 0;

    /** Section type of the mapper statements */
    private static final int MAPPER = 1;

    /** Section type of the format statements */
    private static final int FORMAT = 2;

    /** Section type of the service statements */
    private static final int SERVICE = 3;

    /** Section type of the service participant statements */
    private static final int SVC_PARTICIPANT = 4;

    /** Section type of the calendar group statements */
    private static final int CALENDAR_GROUP = 5;

    /** Section type of the involved party statements */
    private static final int PARTY = 6;

    /** Section type of the calendar statements */
    private static final int CALENDAR = 7;

    /** Section type of the schedule statements */
    private static final int SCHEDULE = 8;

    /** Section type of the calendar party relation statements */
    private static final int CAL_PARTY_REL = 9;

    /** Section type of the object statements */
    private static final int OBJ = 10;

    /** Section type of the object value statements */
    private static final int OBJ_VALUE = 11;

    /** Section type of the classification statements */
    private static final int CLASSIFICATION = 12;

    /** Section type of the value statements */
    private static final int VALUE = 13;

    /**
     * Constructor.
     */
    public ConfigDataExtractor() {
        // set default time settings
        DATE_FORMAT.setTimeZone(TimeZone.getDefault());
        TIME_FORMAT.setTimeZone(TimeZone.getDefault());
        TIMESTAMP_FORMAT.setTimeZone(TimeZone.getDefault());
        FILENAME_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
        FILENAME_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
        // Every line of the generated script is joined with CRLF, whatever the host platform.
        NEWLINE = "\r\n";
        NEWLINE_UNIX = "\n";
    }

    /**
     * Generate the SQL statements for the model into the results buffer
     */
    public void execute(IProgressMonitor monitor) throws InterruptedException {
        // setModel, setIResource and setOutputFile must be called first, since umlModel,
        // iResource, application and outputFile are all read here. A null monitor is replaced so
        // the cancel checks and worked calls need no null tests.
        IProgressMonitor progress = monitor;
        if (progress == null) {
            progress = new NullProgressMonitor();
        }
        try {
            progress.beginTask("", 100); //$NON-NLS-1$

            // Retrieve requested Model Elements
            this.retrieveModelElements(umlModel);

            // Create Template Util that deals with the templates
            if (ConfigDataExtractorPropPersist.getzSeriesCompatible(iResource)) {
                templateUtil =
                    new ZSeriesTemplateUtil(FsmExtractorPlugin.getDefault(),
                            ConfigDataExtractorPropPersist.getDatabaseVersion(iResource));
            } else {
                templateUtil =
                    new TemplateUtil(FsmExtractorPlugin.getDefault(), ConfigDataExtractorPropPersist.getDatabaseVersion(iResource));
            }

            // Cancellation is checked only between steps. The InterruptedException leaves in
            // results whatever was appended so far, and the finally block still calls done.
            progress.worked(2);
            if (progress.isCanceled()) {
                throw new InterruptedException();
            }

            // Update the <name> marker with the model name input by the user and the date and time
            outputFile = this.getFileName();

            // Create an instance of Config Data SQL Formatter
            ConfigDataSQLFormatter configDataSQLFormatter =
                new ConfigDataSQLFormatter(application, iResource, templateUtil, outputFile);
            // By now outputFile holds the resolved name with its markers replaced; the formatter
            // receives that name, and openFile later creates the file under it.
            results.append(configDataSQLFormatter.formatCommentTemplate());
            results.append(configDataSQLFormatter.formatMessages());

            if (progress.isCanceled()) {
                throw new InterruptedException();
            }

            // Add the schema commands
            results.append(NEWLINE).append(NEWLINE).append(configDataSQLFormatter.formatSchemaCommand());

            // Add the Function statements
            if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
                .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) { // only add function path for database version 1.08
                // The function path, synch check, delete flag and application statements are
                // written only for database version 1.08; other versions go straight from the
                // schema command to the section inserts.
                results.append(NEWLINE).append(NEWLINE).append(configDataSQLFormatter.formatFunctionPathCommand());

                // Add the streamlined inserts Synch Check Processing
                results.append(NEWLINE).append(NEWLINE).append(configDataSQLFormatter.formatSynchCheckStatements());
            }

            // Oracle: add the session timestamp format statement
            if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("ConfigDataExtractor.DBMS_ORACLE"))) {
                results.append(NEWLINE).append(NEWLINE).append(Messages.getString("ConfigDataExtractor.ORACLE_SESSION_TIMESTAMP_FORMAT"));
            }

            // Oracle: add the session date format statement
            if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("ConfigDataExtractor.DBMS_ORACLE"))) {
                results.append(NEWLINE).append(NEWLINE).append(Messages.getString("ConfigDataExtractor.ORACLE_SESSION_DATE_FORMAT"));
            }

            // Add the delete flag update statement
            if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
                .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) {
                // The delete flag update is written before the section inserts, and the final
                // delete flag statements follow them further down. Keep this one before
                // formatSQLStatements and the final one after it.
                results.append(NEWLINE).append(NEWLINE).append(configDataSQLFormatter.formatUpdateDeleteFlagStatements());
                // Add the application and application version statements
                results.append(NEWLINE).append(configDataSQLFormatter.getSQLApplicationStatement(application));
                results.append(NEWLINE).append(Messages.getString("ConfigDataExtractor.COMMENT_APPLICATION")).append(NEWLINE).append(
                    configDataSQLFormatter.getSQLAppVersionStatement(application));
            }

            if (progress.isCanceled()) {
                throw new InterruptedException();
            }

            // Retrieve statements in the correct order
            results.append(NEWLINE).append(formatSQLStatements(configDataSQLFormatter, progress));
            // Add the update delete flag statement
            if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
                .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) {
                results.append(NEWLINE).append(configDataSQLFormatter.formatUpdateDeleteFlagFinalStatements());
            }
            // Add the end command, which commits the database
            results.append(NEWLINE).append("COMMIT;"); //$NON-NLS-1$
            // Add the Quit command
            if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(Messages.getString("FSMExtractor.DBMS_ORACLE"))) {
                // QUIT is written only for Oracle, and always after COMMIT.
                results.append(NEWLINE).append("QUIT;"); //$NON-NLS-1$
            }
        } finally {
            // Runs on normal completion, on cancellation and on any exception.
            progress.done();
        }
    }

    /**
     * Get the requested element's from the UML Model
     */
    private void retrieveModelElements(Model umlModel) {
        // Retrieve all the service participants
        eppServiceParticipants = CommonModelUtil.retrieveAllServiceParticipants(umlModel);

        // These assignments replace the empty lists set at construction. umlModel must not be
        // null, because allOwnedElements is called on it directly.
        eppOrphanedServices = CommonModelUtil.retrieveOrphanedServices(umlModel);
        eppOrphanedChannels = CommonModelUtil.retrieveOrphanedChannels(umlModel);
        eppOrphanedParties = CommonModelUtil.retrieveOrphanedParties(umlModel);
        eppOrphanedFormats = CommonModelUtil.retrieveOrphanedFormats(umlModel);
        eppOrphanedMappers = CommonModelUtil.retrieveOrphanedMappers(umlModel);

        eppSchemes = CommonModelUtil.retrieveAllSchemes(umlModel.allOwnedElements());
        eppValuesCategories = CommonModelUtil.retrieveAllValueCategories(umlModel.allOwnedElements());

        eppCalendarGroups = CommonModelUtil.retrieveAllCalendarGroups(umlModel);
    }

    /**
     * Collect the statements in the correct order, each section sorted by key
     */
    private String formatSQLStatements(ConfigDataSQLFormatter configDataSQLFormatter, IProgressMonitor monitor) {
        StringBuffer result = new StringBuffer();
        // The formatter is reset before any collector runs, because the getters below read what
        // the collectors stored in it.
        configDataSQLFormatter.reset();

        // Collect the ServiceParticipant insert statements
        configDataSQLFormatter.getServiceParticipantsInsertStatements(eppServiceParticipants, monitor);

        // Collect the Service insert statements
        configDataSQLFormatter.getServiceInsertStatements(eppOrphanedServices);

        // Collect the Channel insert statements
        configDataSQLFormatter.getChannelInsertStatements(eppOrphanedChannels);

        // Collect the Party insert statements
        configDataSQLFormatter.getPartyInsertStatements(eppOrphanedParties);

        // Collect the calendar group insert statements
        if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
            .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) {
            // Calendar groups are collected only for version 1.08, matching the other version
            // checks.
            configDataSQLFormatter.getCalendarGroupInsertStatements(eppCalendarGroups);
        }

        // Collect the Format insert statements
        configDataSQLFormatter.getFormatInsertStatements(eppOrphanedFormats);

        // Collect the Mapper insert statements
        configDataSQLFormatter.getMapperInsertStatements(eppOrphanedMappers);

        // Collect the Classification insert statements
        configDataSQLFormatter.getClassificationInsertStatements(eppSchemes, monitor);

        // Collect the Values insert statements
        configDataSQLFormatter.getValueSQLInserts(eppValuesCategories, monitor);

        // Begin sorted output
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppFormatStatements(), FORMAT));
        // The output order differs from the collection order above. Formats and mappers come
        // first, then calendar groups, parties, calendars, schedules and calendar party relations.
        // Channels, services, objects, service participants, object values, values and
        // classifications follow. Keep this order when adding a section.
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppMapperStatements(), MAPPER));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppCalendarGroupStatements(), CALENDAR_GROUP));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppInvolvedPartyStatements(), PARTY));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppCalendars(), CALENDAR));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppSchedules(), SCHEDULE));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppCalendarPartyRelStatements(), CAL_PARTY_REL));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppChannelStatements(), CHANNEL));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppServiceStatements(), SERVICE));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppObjectStatements(), OBJ));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppServiceParticipantStatements(), SVC_PARTICIPANT));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppObjValueStatements(), OBJ_VALUE));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppValueStatements(), VALUE));
        result.append(this.getSortedOutput(configDataSQLFormatter.getEppClassificationStatements(), CLASSIFICATION));

        return result.toString();
    }

    /**
     * Get the comments for each section of the output
     */
    private String getComments(int type) {

        // Returns null for a type that has no case. In the non-1.08 branch, CAL_PARTY_REL and
        // CALENDAR_GROUP have no case.
        String result = null;
        if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
            .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) {
            // Chooses the v1.08 message keys by the same database version check that execute uses.
            switch (type) {
                case FORMAT:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPFORMAT");
                    break;
                case MAPPER:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPMAPPER");
                    break;
                case SERVICE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPSERVICE");
                    break;
                case CHANNEL:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPCHANNEL");
                    break;
                case PARTY:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPPARTY");
                    break;
                case CALENDAR:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPCALENDAR");
                    break;
                case SCHEDULE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPSCHEDULE");
                    break;
                case CAL_PARTY_REL:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_CAL_PARTY_REL");
                    break;
                case CALENDAR_GROUP:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPCALENDARGROUPS");
                    break;
                case CLASSIFICATION:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPCLASSIFICATION");
                    break;
                case SVC_PARTICIPANT:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPSERVICE_PARTICIPANT");
                    break;
                case OBJ:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPOBJ");
                    break;
                case OBJ_VALUE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPOBJ_VALUE");
                    break;
                case VALUE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_v1.08_EPPVALUE");
                    break;
            }
        } else {
            switch (type) {
                case FORMAT:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPFORMAT");
                    break;
                case MAPPER:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPMAPPER");
                    break;
                case SERVICE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPSERVICE");
                    break;
                case CHANNEL:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPCHANNEL");
                    break;
                case PARTY:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPPARTY");
                    break;
                case CALENDAR:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPCALENDAR");
                    break;
                case SCHEDULE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPSCHEDULE");
                    break;
                case SVC_PARTICIPANT:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPSERVICE_PARTICIPANT");
                    break;
                case OBJ:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPOBJ");
                    break;
                case OBJ_VALUE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPOBJ_VALUE");
                    break;
                case VALUE:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPVALUE");
                    break;
                case CLASSIFICATION:
                    result = Messages.getString("ConfigDataExtractor.COMMENT_EPPCLASSIFICATION");
                    break;
            }
        }
        return result;
    }

    /**
     * Return the section comment followed by the values of the TreeMap, one per line
     */
    private String getSortedOutput(TreeMap eppObjectTreeMap, int type) {
        StringBuffer result = new StringBuffer();

        // An empty map yields an empty string, so a section with no statements gets no header
        // comment either.
        if (!eppObjectTreeMap.isEmpty()) {
            result.append(NEWLINE).append(this.getComments(type));
        }
        // Add the entrySet (key/value pairs in an iterator)
        Iterator iterator = eppObjectTreeMap.entrySet().iterator();
        Map.Entry entry;
        // A TreeMap iterates in ascending key order, so the output order does not depend on the
        // order of elements in the model. Only the values are written; the keys serve just for
        // sorting.
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            result.append(NEWLINE).append(entry.getValue());
        }
        return result.toString();
    }

    /**
     * Update the filename with the model name, the date and the time
     */
    private String getFileName() {
        String result = new String();
        // Each marker is replaced at every place it occurs. outputFile must already be set, or
        // this throws a NullPointerException.
        result = outputFile.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_MODELNAME")), (umlModel.getName() == null ? null : Matcher.quoteReplacement(umlModel.getName())));
        result =
            result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_DATE")), FILENAME_DATE_FORMAT
                .format(new Date(System.currentTimeMillis())));
        // The time is read from the clock again, separately from the date, so the two come from
        // two separate readings.
        result =
            result.replaceAll(Matcher.quoteReplacement(Messages.getString("FSMExtractor.MARKER_TIME")), FILENAME_TIME_FORMAT
                .format(new Date(System.currentTimeMillis())));
        return result;
    }

    /**
     * Open the file to get an iFile, and write the results to the file
     */
    public void openFile() throws FSMExtractorException {

        // get the iProject
        IProject iProject = this.iResource.getProject();

        // get the output folder
        this.iFolder = iProject.getFolder(Messages.getString("ConfigDataExtractor.OUTPUT_FOLDER_NAME")); //$NON-NLS-1$

        // create output folder if it does not exist
        if (!this.iFolder.exists()) {
            // The first argument to IFolder.create forces creation and the second marks the folder
            // as local.
            try {
                // Create the output folder with resources and local contents
                this.iFolder.create(true, true, null);
            } catch (CoreException excp) {
                throw new FSMExtractorException(Messages.formatString(
                    "ConfigDataExtractor.MSG_FOLDER_CREATE_ERROR", new Object[] { Messages.getString("ConfigDataExtractor.OUTPUT_FOLDER_NAME") }), excp);
            }
        }

        // get the output file name
        this.iFile = this.iFolder.getFile(this.outputFile);

        // Convert results to an input stream
        InputStream source = null;
        try {
            // The bytes are UTF-8 to match the charset set on the file below. The JVM must support
            // UTF-8, so this catch is not reached in practice.
            source = new ByteArrayInputStream(results.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException excp) {
            throw new FSMExtractorException(Messages.formatString(
                "ConfigDataExtractor.MSG_FOLDER_CREATE_ERROR", new Object[] { Messages.getString("ConfigDataExtractor.OUTPUT_FOLDER_NAME") }), excp);
        }

        // Check whether the file exists already. If yes, ask users confirmation to overwrite the file.
        try {
            // If the user declines to overwrite, the method returns at once: nothing is written,
            // no charset is set and no editor is opened.
            if (this.iFile.exists()) {
                MessageDisplayHelper messageDisplayHelper = new MessageDisplayHelper();
                Boolean overWrite =
                    messageDisplayHelper.displayQuestionInUI(
                        4,
                        1,
                        Messages.getString("ConfigDataGenerateSqlAction.MESSAGE_BOX_TITLE"), Messages.formatString(
                            "ConfigDataGenerateSqlAction.MSG_FILE_OVERWRITE", new Object[] { this.iFile.getProjectRelativePath() }));
                if (overWrite) {
                    // The first flag forces the write even if the resource is out of sync; the
                    // second keeps no local history.
                    this.iFile.setContents(source, true, false, null);
                } else {
                    return;
                }
            } else {
                // Create the new file
                this.iFile.create(source, true, null);
            }
        } catch (CoreException excp) {
            // A CoreException from either creating or overwriting the file is reported with the
            // output file name.
            throw new FSMExtractorException(Messages.formatString("FSMExtractor.MSG_FILE_UPDATE_ERROR", new Object[] { this.outputFile }), excp);
        }

        // Update the file encoding to utf-8. This is required to handle multi byte characters
        try {
            this.iFile.setCharset("UTF-8", null);
            // Logs the charset read back from the file, which confirms that setCharset took
            // effect.
            LOGGER.log(Level.INFO, new StringBuilder("Characterset used in the File [").append(getOutputFile()).append("] is[").append(
                this.iFile.getCharset()).append("].").toString());
        } catch (CoreException e) {
            // any failure in updating file encoding to utf-8 need not cause the load to fail
            // log a warning message and continue
            LOGGER.log(Level.WARNING, Messages.formatString("FSMExtractor.MSG_FILE_ENCODING_UPDATE_ERROR", new Object[] { this.outputFile }));
        }

        // get the *.sql editor id
        IEditorDescriptor sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().findEditor(Messages.getString("FSMExtractor.SQL_EDITOR_ID_V75"));
        // Editor lookup falls back in order: the V75 SQL editor, then the V70 one, then the
        // default editor for *.txt files.
        if (sqlEditor == null) { // the above method return null if plugin is not found
            sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().findEditor(Messages.getString("FSMExtractor.SQL_EDITOR_ID_V70"));
        }
        if (sqlEditor == null) { // the above method return null if plugin is not found
            // *.sql editor not found, get default editor
            sqlEditor = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor("*.txt"); //$NON-NLS-1$
        }

        openFileinUIEditor(this.iFile, sqlEditor);
    }

    /**
     * Open the file in the UI Editor. This runs through Display.syncExec from a Runnable.
     */
    private void openFileinUIEditor(final IFile file, final IEditorDescriptor sqlEditor) throws FSMExtractorException {

        // Reset the instance variable
        fsmExtractorException = null;
        // get the display on which to open the editor
        Display display = PlatformUI.getWorkbench().getDisplay();
        // syncExec blocks until run() has finished on the UI thread, so the field check after it
        // sees any exception that run() stored.
        display.syncExec(new java.lang.Runnable() {
            public void run() {
                try {
                    IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                    // open the file in the editor and activate it
                    IDE.openEditor(page, iFile, sqlEditor.getId(), true);

                } catch (Exception e) {
                    FsmExtractorLog.logError(Messages.formatString("FSMExtractor.ERROR_OPEN_FILE_MESSAGE", new Object[] { Platform.getLogFileLocation()
                        .toString() }), e);
                    // Any exception, runtime ones included, is logged with the log file location
                    // and then wrapped for the caller.
                    fsmExtractorException = new FSMExtractorException(e);
                }
            }
        });
        // rethrow any error raised while opening the editor
        if (fsmExtractorException != null) {
            throw fsmExtractorException;
        }

    }

    /**
     * @return String the output file name
     */
    public String getOutputFile() {
        return outputFile;
    }

    /**
     * Set the output file name
     * @param outputFile
     */
    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Reset the id counter to the given value.
     */
    public void setIdCounter(int value) {
        // resetCounter is a static call, so its effect is not tied to this extractor instance.
        NextIdMap.resetCounter(value);
    }

    /**
     * Set the iResource
     */
    public void setIResource(IResource resource) {
        this.iResource = resource;
    }

    /**
     * Set the Model
     */
    public void setModel(Model umlModel) {
        this.umlModel = umlModel;
        // The application is built from the model at this point, so calling setModel again
        // replaces both the model and the application.
        this.application = new EPPApplication(umlModel);
    }
}
