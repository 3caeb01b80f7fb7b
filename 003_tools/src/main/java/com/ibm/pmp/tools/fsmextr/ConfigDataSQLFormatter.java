/*
 * Turns the model objects gathered for an application into SQL script text by filling named
 * templates from TemplateUtil with each object's columns. The script-level pieces are built fresh
 * on every call: the comment header, the unsaved-model message, the schema and function path
 * statements, the delete-flag updates, the sync checks and the purge. Each row-level INSERT
 * builder first checks a TreeMap cache for its object and returns an empty string when that object
 * was already written. Builders for rows that refer to other rows call each other, so referenced
 * parties, services, channels, mappers and formats come out ahead of the row that points at them.
 * The public list methods sort or walk their input and join the pieces. The caches stay filled
 * across calls until reset is called, and the getters hand out those same maps.
 */
package com.ibm.pmp.tools.fsmextr;

import com.ibm.pmp.common.propertypages.ConfigDataExtractorPropPersist;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarGroup;
import com.ibm.pmp.tools.fsmextr.objects.EPPCalendarPartyRel;
import com.ibm.pmp.tools.fsmextr.objects.EPPChannel;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationCode;
import com.ibm.pmp.tools.fsmextr.objects.EPPClassificationScheme;
import com.ibm.pmp.tools.fsmextr.objects.EPPFormat;
import com.ibm.pmp.tools.fsmextr.objects.EPPInvolvedParty;
import com.ibm.pmp.tools.fsmextr.objects.EPPMapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPObj;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueCatKeyWrapper;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueCategory;
import com.ibm.pmp.tools.fsmextr.objects.EPPObjValueKey;
import com.ibm.pmp.tools.fsmextr.objects.EPPService;
import com.ibm.pmp.tools.fsmextr.objects.EPPServiceParticipant;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysCalendar;
import com.ibm.pmp.tools.fsmextr.objects.EPPSysSchedule;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueCategory;
import com.ibm.pmp.tools.fsmextr.objects.EPPValueKey;
import com.ibm.pmp.tools.util.Messages;
import com.ibm.pmp.tools.util.TemplateUtil;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.uml2.uml.Model;

/**
 * The ConfigDataSQLFormatter is responsible for formatting the data which has 
 * been extracted by the Configuration Data Extractor into SQL statements for the
 * generated .sql file.
 * 
 * NOTE: The statements are stored in maps keyed by their objects.
 * 		 This allows for multiple use of the same object without having 
 * 		 multiple insert statements.
 */
public class ConfigDataSQLFormatter {
	
	private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96" //$NON-NLS-1$
        + "  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government" //$NON-NLS-1$
        + " Users Restricted Rights - Use, duplication or disclosure restricted" //$NON-NLS-1$
        + " by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	//Common class fields

	private Model umlModel = null;
	
	/**
	 * Supplies the APP_NAME and APP_VERSION values for most statements and, through getUmlModel,
	 * the model whose name and save state the header uses; set once by the constructor.
	 */
	private EPPApplication application = null;
	
	/**
	 * All ConfigDataExtractorPropPersist look-ups are made against this resource: schema name,
	 * prefix option, DBMS type, database version and comment template. Its local timestamp also
	 * serves as the model's last-saved time.
	 */
	private IResource iResource = null;
	
	/**
	 * Supplies every template by name and does all token filling (map) and the final translateNull
	 * pass; the builders never edit template text themselves, except for the regex replaces in the
	 * sync-check and purge methods.
	 */
	private TemplateUtil templateUtil = null;
	
	/**
	 * Goes into every MODIFIER column as "SCRIPT:" followed by this name, and into the file-name
	 * marker of the comment header.
	 */
	private String outputFile = null;
	
	/**
	 * Used as the SCHEMA_NAME token in every template. It stays null unless the project option to
	 * prefix tables with the schema is on; in that case formatSchemaCommand writes no separate
	 * schema statement.
	 */
	private String tableSchemaName = null;
	
	private static final Logger LOGGER = 
	  Logger.getLogger(ConfigDataSQLFormatter.class.getName());
	
	/**
	 * These formatters are static, so all instances share them. DATE_FORMAT and TIME_FORMAT fill
	 * the header's date and time markers. TIMESTAMP_FORMAT fills the model change, save and export
	 * times.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd"); //$NON-NLS-1$
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss z"); //$NON-NLS-1$
	private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //$NON-NLS-1$
	private static final SimpleDateFormat FILENAME_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd"); //$NON-NLS-1$
	private static final SimpleDateFormat FILENAME_TIME_FORMAT = new SimpleDateFormat("HHmmss"); //$NON-NLS-1$
	
	/**The newline string for output. */
	private String NEWLINE = "\r\n"; //$NON-NLS-1$
	private String NEWLINE_UNIX = "\n"; //$NON-NLS-1$
	
	// Maps for storing data
	
	private TreeMap<EPPServiceParticipant, String> eppServiceParticipantStatements
    = new TreeMap<EPPServiceParticipant, String>();
	
	/**
	 * Each cache maps a model object to its own row statement. TreeMap finds keys by their
	 * ordering, so an object counts as written once it compares equal to a stored key, even if it
	 * is a different instance. This one is keyed by a wrapper that holds the participant name, the
	 * value category and the key.
	 */
	private TreeMap<EPPObjValueCatKeyWrapper, String> eppObjValueStatements
    = new TreeMap<EPPObjValueCatKeyWrapper, String>();
	
	/**
	 * Filled only for database versions other than V1.08. There the object is its own row; under
	 * V1.08 its columns go into the participant row instead.
	 */
	private TreeMap<EPPObj, String> eppObjectStatements
    = new TreeMap<EPPObj, String>();
	
	/**
	 * Holds SERVICE rows; unlike the other caches its values are stored without the translateNull
	 * pass.
	 */
	private TreeMap<EPPService, String> eppServiceStatements
    = new TreeMap<EPPService, String>();
	
	/**
	 * PARTY rows. A party is stored here before its parent and calendar rows are built, which lets
	 * a parent chain that loops back end early.
	 */
	private TreeMap<EPPInvolvedParty, String> eppInvolvedPartyStatements
    = new TreeMap<EPPInvolvedParty, String>();
	
	/**
	 * CHANNEL rows only; the mapper, format and party rows placed ahead of a channel are cached
	 * under their own objects.
	 */
	private TreeMap<EPPChannel, String> eppChannelStatements
    = new TreeMap<EPPChannel, String>();
	
	/**
	 * MAPPER rows, whether reached from a channel or from getMapperInsertStatements.
	 */
	private TreeMap<EPPMapper, String> eppMapperStatements
    = new TreeMap<EPPMapper, String>();
	
	/**
	 * FORMAT rows. Formats can be reached from channels, mappers (including ISF formats) or the
	 * public format list, and each is written once.
	 */
	private TreeMap<EPPFormat, String> eppFormatStatements
    = new TreeMap<EPPFormat, String>();
	
	/**
	 * CLASSIFICATION rows keyed by code; the schemes themselves have no row.
	 */
	private TreeMap<EPPClassificationCode, String> eppClassificationStatements
    = new TreeMap<EPPClassificationCode, String>();
	
	/**
	 * VALUE rows keyed by value key.
	 */
	private TreeMap<EPPValueKey, String> eppValueStatements
    = new TreeMap<EPPValueKey, String>();
	
	/**
	 * Link rows between a party and a calendar group, written only for V1.08. Each call builds a
	 * new EPPCalendarPartyRel key, so repeats are caught only through that class's ordering.
	 */
	private TreeMap<EPPCalendarPartyRel, String> eppCalendarPartyRelStatements
    = new TreeMap<EPPCalendarPartyRel, String>();
	
	/**
	 * CALENDAR_GROUP rows. Only the V1.08 branch of the calendar group builder adds entries.
	 */
	private TreeMap<EPPCalendarGroup, String> eppCalendarGroupStatements
    = new TreeMap<EPPCalendarGroup, String>();
	
	/**
	 * Shared by both SYS_CALENDAR builders, the party overload and the calendar group overload, so
	 * a calendar written through one is skipped by the other.
	 */
	private TreeMap<EPPSysCalendar, String> eppCalendars
    = new TreeMap<EPPSysCalendar, String>();
	
	/**
	 * Shared by both SYS_SCHEDULE builders in the same way. A schedule reached from several
	 * parties or groups is written once, with the owner ID of whichever caller reached it first.
	 */
	private TreeMap<EPPSysSchedule, String> eppSchedules
    = new TreeMap<EPPSysSchedule, String>();

    /**
     * Creates the formatter for the given application and output file.
     */
    public ConfigDataSQLFormatter(EPPApplication application,
      IResource iResource, TemplateUtil templateUtil, String outPutFileName) {
    
    	this.application = application;
    	// The UML model gives the model name and, through its EMF resource, whether there are
    	// unsaved changes, which decides the header and message text.
    	this.umlModel = application.getUmlModel();
    	this.iResource = iResource;
    	this.outputFile = outPutFileName;
    	this.templateUtil = templateUtil;
    	
    	// The formatters are static, so each new formatter sets the shared instances to the JVM
    	// default zone in effect at that moment.
    	DATE_FORMAT.setTimeZone(TimeZone.getDefault());
    	TIME_FORMAT.setTimeZone(TimeZone.getDefault());
    	TIMESTAMP_FORMAT.setTimeZone(TimeZone.getDefault());
    	FILENAME_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
    	FILENAME_TIME_FORMAT.setTimeZone(TimeZone.getDefault());
    	
    	
    	// Configure the newlines and the optional table schema prefix.
    	
    	NEWLINE = "\r\n"; //$NON-NLS-1$
    	NEWLINE_UNIX = "\n"; //$NON-NLS-1$
    	
    	// Only with the prefix option set does tableSchemaName get a value. Otherwise it stays
    	// null whenever a SCHEMA_NAME token is filled.
    	if (ConfigDataExtractorPropPersist.getPrefixTabsWithSchema(iResource)) {
    		tableSchemaName = ConfigDataExtractorPropPersist.
    		  getSchemaName(iResource);
    	}
    	
    }
    
    /**
     * Formats the comment template.
     * @return
     */
    public String formatCommentTemplate() {
    	
    	// Local variables
    	
    	String result = ""; //$NON-NLS-1$
    	// Each marker is replaced with String.replaceAll, which reads its first argument as a
    	// regex and its second as a replacement pattern. quoteReplacement escapes backslashes and
    	// dollar signs, so a dollar sign in a file or model name is not read as a group reference.
    	String tempOutputFileName = null;
    	
    	// Get the raw comment template
    	
    	result = "-- " + ConfigDataExtractorPropPersist.getCommentTemplate(iResource); //$NON-NLS-1$

    	// Format the output file name (quote any special characters that may exist)
    	
    	tempOutputFileName = Matcher.quoteReplacement(this.outputFile);
    	
    	// Perform all token replacements
    	
    	result = result.replaceAll(Matcher.quoteReplacement( 
    	  Messages.getString("ConfigDataExtractor.MARKER_FILENAME")), //$NON-NLS-1$
    	  tempOutputFileName);
    	// Removes every backslash left in the text, including those the output file name brought
    	// in. A path such as C:\out\a.sql ends up as C:outa.sql. Markers filled after this step
    	// keep their backslashes.
    	result = result.replaceAll("\\\\", ""); //$NON-NLS-1$ //$NON-NLS-2$
    	// The plugin version marker gets the PLUGIN_BUILD string from the messages file.
    	result = result.replaceAll(Matcher.quoteReplacement( 
      	   Messages.getString("ConfigDataExtractor.MARKER_PLUGIN_VERSION")), //$NON-NLS-1$
      	   Messages.getString("ConfigDataExtractor.PLUGIN_BUILD")); //$NON-NLS-1$
  	    // The database version marker gets the version chosen in the project properties, the same
  	    // value the builders compare against V1.08.
  	    result = result.replaceAll(Matcher.quoteReplacement( 
      	   Messages.getString("ConfigDataExtractor.MARKER_DATABASE_VERSION")), //$NON-NLS-1$
      	   ConfigDataExtractorPropPersist.getDatabaseVersion(this.iResource));
    	// The date and time markers each read the clock separately, as yyyy-MM-dd and HH:mm:ss
    	// with the zone.
    	result = result.replaceAll(Matcher.quoteReplacement( 
      	   Messages.getString("ConfigDataExtractor.MARKER_DATE")), //$NON-NLS-1$
      	   DATE_FORMAT.format(new Date(System.currentTimeMillis())));
    	// The model name is escaped before it is used as the replacement, for the same reason as
    	// the file name.
    	result = result.replaceAll(Matcher.quoteReplacement( 
      	  Messages.getString("ConfigDataExtractor.MARKER_MODELNAME")), //$NON-NLS-1$
      	   this.umlModel.getName() == null ? null : Matcher.quoteReplacement(this.umlModel.getName()));
      	result = result.replaceAll(Matcher.quoteReplacement( 
      	   Messages.getString("ConfigDataExtractor.MARKER_TIME")), //$NON-NLS-1$
      	   TIME_FORMAT.format(new Date(System.currentTimeMillis())));
      	// If the model's EMF resource has unsaved changes, the last-changed marker gets the
      	// current time. Otherwise it gets the local timestamp of iResource.
      	Resource rc = ((EObject)this.umlModel).eResource();
        if (rc.isModified()) {
  	      result = result.replaceAll(Matcher.quoteReplacement( 
	        Messages.getString("ConfigDataExtractor.MARKER_MODEL_LASTCHANGED")), //$NON-NLS-1$
	        TIMESTAMP_FORMAT.format(new Date(System.currentTimeMillis())));
        } else {
      	  result = result.replaceAll(Matcher.quoteReplacement( 
	         Messages.getString("ConfigDataExtractor.MARKER_MODEL_LASTCHANGED")), //$NON-NLS-1$
	         TIMESTAMP_FORMAT.format(new Date(this.iResource.getLocalTimeStamp())));
        }
      	// Puts a comment marker after every CRLF so each line of a multi-line template stays an
      	// SQL comment. For example, "-- A\r\nB" becomes "-- A\r\n-- B".
      	result  = result.replaceAll(NEWLINE, NEWLINE + "-- "); //$NON-NLS-1$
      	
      	// The result has no trailing newline; callers place it in the script themselves.
      	return result;
    }
    
    /**
     * Formats the model unsaved message.
     * @return
     */
    public String formatMessages() {
    	
    	// Returns "" when the model is saved, so a caller can append the result without checking.
    	String result = ""; //$NON-NLS-1$

    	// Check for model unsaved message
        
        Resource rc = ((EObject)this.umlModel).eResource();
      	// For an unsaved model the message starts on a new line, and the CRLF replacement below
      	// puts "-- " after every CRLF, the leading one included. For example, the message "MSG"
      	// becomes "\r\n-- MSG".
      	if (rc.isModified()) {
      		result = NEWLINE + Messages.getString(
      		  "ConfigDataExtractor.MODEL_UNSAVED_MSG"); //$NON-NLS-1$
      	}
      	if (result != null) {
      	    result = result.replaceAll(NEWLINE, NEWLINE + "-- "); //$NON-NLS-1$
      	}
      	
      	return result;
    }

    /**
     * Formats the SCHEMA statement.
     * @return
     */
    public String formatSchemaCommand() {
    	
    	String result = ""; //$NON-NLS-1$
    	// Returns "" unless a non-empty schema name is set and tables are not prefixed with it; in
    	// the prefixed case the schema already appears in each table name.
    	String schemaName = ConfigDataExtractorPropPersist.getSchemaName(iResource);
    	
    	if (schemaName != null 
    	  && schemaName.length() > 0
    	  && !ConfigDataExtractorPropPersist.getPrefixTabsWithSchema(iResource)) {
    		
    		// The DBMS type is compared, ignoring case, with the DB2 and Oracle names from the
    		// messages file. Any other type leaves the result "".
    		if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(
    		  Messages.getString("ConfigDataExtractor.DBMS_DB2"))) { //$NON-NLS-1$
    			
    			result = com.ibm.pmp.tools.util.Messages.formatString(
    			  "ConfigDataExtractor.SCHEMA_STATEMENT_DB2", new Object[] { schemaName }); //$NON-NLS-1$
    			
    		} else if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(
      		  Messages.getString("ConfigDataExtractor.DBMS_ORACLE"))) { //$NON-NLS-1$
  			
    			result = com.ibm.pmp.tools.util.Messages.formatString(
    			  "ConfigDataExtractor.SCHEMA_STATEMENT_ORACLE", new Object[] { schemaName }); //$NON-NLS-1$
  			
    		}
    	} 

    	return result;
    }
    
    /**
     * Set the function path for DB2 and Oracle.
     * @return the function path statement, or an empty string if none was constructed
     */
    public String formatFunctionPathCommand() {
        // Unlike formatSchemaCommand, this builds a statement for any DB2 or Oracle project,
        // whether or not tables are prefixed and whatever the schema name is. It reads the
        // FSMExtractor message keys rather than the ConfigDataExtractor ones.
        String result = ""; //$NON-NLS-1$
        try {
            String schemaName = ConfigDataExtractorPropPersist.getSchemaName(iResource);

            if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(
              Messages.getString("FSMExtractor.DBMS_DB2"))) { //$NON-NLS-1$
                result =
              com.ibm.pmp.tools.util.Messages.formatString(
                      "FSMExtractor.FUNCTION_PATH_STATEMENT_DB2", new Object[] { schemaName }); //$NON-NLS-1$

            } else if (ConfigDataExtractorPropPersist.getDBMSType(iResource).equalsIgnoreCase(
              Messages.getString("FSMExtractor.DBMS_ORACLE"))) { //$NON-NLS-1$

                result = com.ibm.pmp.tools.util.Messages.formatString(
                  "FSMExtractor.FUNCTION_PATH_STATEMENT_ORACLE", new Object[] { schemaName }); //$NON-NLS-1$

            }
        } catch (final Exception ex) {
            // Any exception from the property look-ups or the formatting is logged, and the method
            // still returns normally with result still "".
            FsmExtractorLog.logError(
            "Error creating the SET SCHEMA statement.", ex); //$NON-NLS-1$
        }
        return result;
    }

	
	/**
	 * This method will format the Update statement for data updates in the Config Data
	 * 
	 * @return A String representing the correlated set of Update statements in the output.
	 */
	public String formatUpdateDeleteFlagStatements() {
	
		// The message key names the template, and TemplateUtil loads it. The SCHEMA_NAME, APP_NAME
		// and APP_VERSION tokens are then filled for the current application.
		String sqlUpdateDeleteFlagsStatements = ""; //$NON-NLS-1$
		
		// Add the update section
		
		sqlUpdateDeleteFlagsStatements = this.templateUtil.getTemplate(Messages.getString(
		 "ConfigDataExtractor.SQL_TEMPLATE_UPDATE_DELETE_FLAGS")); //$NON-NLS-1$
		
		// The five-argument map passes false and "." along with the schema name; every INSERT
		// builder fills SCHEMA_NAME the same way.
		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$

		// APP_NAME and APP_VERSION are the only application tokens in these update templates, so
		// the statements act on this application's rows.
		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		
		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
		
		return sqlUpdateDeleteFlagsStatements;
		
	}
	
	/**
	 * This method will format the final Update statement for data updates in the Config Data
	 * 
	 * @return A String representing the correlated set of Update statements in the output.
	 */
	public String formatUpdateDeleteFlagFinalStatements() {
	
		// Same token filling as formatUpdateDeleteFlagStatements, applied to the FINAL update
		// template.
		String sqlUpdateDeleteFlagsStatements = ""; //$NON-NLS-1$
	
		// Add the update section
		
		sqlUpdateDeleteFlagsStatements = this.templateUtil.getTemplate(Messages.getString(
		 "ConfigDataExtractor.SQL_TEMPLATE_UPDATE_DELETE_FLAGS_FINAL")); //$NON-NLS-1$
		
		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$

		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		
		sqlUpdateDeleteFlagsStatements = this.templateUtil.map(sqlUpdateDeleteFlagsStatements,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
		
		return sqlUpdateDeleteFlagsStatements;
		
	}
	
	/**
	 * This method will format the Checks for config entries in the EPP DB 
	 * 
	 * @return A String representing the correlated set of Select statements for the Check.
	 */
	public String formatSynchCheckStatements() {
	
		// This method and formatDeleteStatements fill the schema with a plain regex replace of
		// ${SCHEMA_NAME}, using "" when no prefix schema is set, instead of TemplateUtil.map.
		String sqlCheckDBSynchStatements = ""; //$NON-NLS-1$
		
		sqlCheckDBSynchStatements = this.templateUtil.getTemplate(Messages.getString(
		 "ConfigDataExtractor.SQL_TEMPLATE_CHECK_DB_SYNCH")); //$NON-NLS-1$
		
		// Replace the schema token and drop the empty quoted schema prefix
		
		sqlCheckDBSynchStatements = sqlCheckDBSynchStatements.replaceAll(
		  "\\$\\{SCHEMA_NAME\\}", this.tableSchemaName == null ? "" : this.tableSchemaName); //$NON-NLS-1$ //$NON-NLS-2$
		// In this pattern the dot matches any character, so a space, two quotes and the character
		// after them become a single space. With no schema, ` "".APP` becomes ` APP`, dropping the
		// empty quoted prefix. A filled-in schema leaves the quotes non-empty, so nothing is
		// changed.
		sqlCheckDBSynchStatements = sqlCheckDBSynchStatements.replaceAll(
		  " \"\".", " "); //$NON-NLS-1$ //$NON-NLS-2$
		
		// The application tokens are filled after the schema clean-up, so an application name that
		// holds two quotes in a row is not touched by the regex.
		sqlCheckDBSynchStatements = this.templateUtil.map(sqlCheckDBSynchStatements,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		
		sqlCheckDBSynchStatements = this.templateUtil.map(sqlCheckDBSynchStatements,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
		
		return sqlCheckDBSynchStatements;
		
	}
	
	/**
	 * This method will format the statements for the config table purge
	 * 
	 * @return A String representing the correlated set of DELETE statements for the table purge.
	 */
	public String formatDeleteStatements() {
	
		// Only the schema is filled in the purge template; no application tokens are mapped here.
		String sqlDeleteStatements = ""; //$NON-NLS-1$
		
		// Add the delete section (clean old data for the table)
		
		sqlDeleteStatements =this.templateUtil.getTemplate(Messages.getString(
		 "ConfigDataExtractor.SQL_TEMPLATE_PURGE_CONFIG_DB_RECORDS")); //$NON-NLS-1$
		
		// Replace the schema token and drop the empty quoted schema prefix
		
		sqlDeleteStatements = sqlDeleteStatements.replaceAll(
		  "\\$\\{SCHEMA_NAME\\}", this.tableSchemaName == null ? "" : this.tableSchemaName); //$NON-NLS-1$ //$NON-NLS-2$
		// Same removal of an empty quoted schema prefix as in formatSynchCheckStatements.
		sqlDeleteStatements = sqlDeleteStatements.replaceAll(
		  " \"\".", " "); //$NON-NLS-1$ //$NON-NLS-2$
		
		return sqlDeleteStatements;
		
	}
	
	/**
	 * Gets the ServiceParticipant INSERT statements.
	 * 
	 * @return A String representing the correlated set of INSERT statements.
	 */
	public String getServiceParticipantsInsertStatements(List<EPPServiceParticipant> eppServiceParticipants,
	  IProgressMonitor monitor) {
		// A null monitor is swapped for NullProgressMonitor so the calls below need no null
		// checks. done runs in the finally block even when a builder throws.
		IProgressMonitor progressMonitor = monitor;
	    if (progressMonitor == null) {
	    	progressMonitor = new NullProgressMonitor();
	    }
	    
	    String result = ""; //$NON-NLS-1$
	    
		try {
			StringBuffer sb = new StringBuffer();
			
			// One unit of work per participant.
			progressMonitor.beginTask("", eppServiceParticipants.size()); //$NON-NLS-1$
			
			// Sort them first
			
			Collections.sort(eppServiceParticipants);
	
			// The sort above reorders the caller's list in place by the participants' natural
			// order, and the output follows that order. Each participant's text carries the rows
			// it depends on; a participant already cached adds nothing.
			for (EPPServiceParticipant eppServiceParticipant : eppServiceParticipants) {
				sb.append(this.getSQLInsertStatement(eppServiceParticipant));
				progressMonitor.worked(1);
			}
			// translateNull runs once over the joined text. This also covers the dependent
			// statements, which the private builders return without that pass.
			result = this.templateUtil.translateNull(sb.toString());
			
		} finally {
			progressMonitor.done();
		}
		
		return result;
	}
    
	/**
	 * Gets the ClassificationCode insert statements.
	 * @param eppSchemes
	 * @return
	 */
	public String getClassificationInsertStatements(List<EPPClassificationScheme> eppSchemes,
	  IProgressMonitor monitor) {
		
		// Same monitor handling as getServiceParticipantsInsertStatements.
		IProgressMonitor progressMonitor = monitor;
	    if (progressMonitor == null) {
	    	progressMonitor = new NullProgressMonitor();
	    }
	    
	    String result = ""; //$NON-NLS-1$
	    
		try {
			StringBuffer sb = new StringBuffer();
			
			// The task total is the number of schemes, but one unit is reported per code, so the
			// work reported need not match the total.
			progressMonitor.beginTask("", eppSchemes.size()); //$NON-NLS-1$
			
			// Sort them first
			
			Collections.sort(eppSchemes);
	
			// Only the schemes are sorted; codes keep the order getCodes returns. A code already
			// in the cache adds nothing.
			for (EPPClassificationScheme eppScheme : eppSchemes) {
				for (EPPClassificationCode eppCode : eppScheme.getCodes()) {
					sb.append(this.getSQLInsertStatement(eppCode));
					progressMonitor.worked(1);
				}
			}
			// A single translateNull pass over all code rows, as in the other list methods.
			result = this.templateUtil.translateNull(sb.toString());
			
		} finally {
			progressMonitor.done();
		}
		
		return result;
	}
	
	/**
	 * Gets the Value INSERT statements.
	 * @param eppValueCategories
	 * @return
	 */
	public String getValueSQLInserts(List<EPPValueCategory> eppValueCategories,
	  IProgressMonitor monitor) { 
		
		// Same monitor handling as the other list methods.
		IProgressMonitor progressMonitor = monitor;
	    if (progressMonitor == null) {
	    	progressMonitor = new NullProgressMonitor();
	    }
	    
	    String result = ""; //$NON-NLS-1$
	    
		try {
			StringBuffer sb = new StringBuffer();
			
			// As with classifications, the total counts categories while one unit is reported per
			// key.
			progressMonitor.beginTask("", eppValueCategories.size()); //$NON-NLS-1$
			
			// Sort them first
			
			Collections.sort(eppValueCategories);
	
			// Categories are sorted in place; keys are taken in the order getKeys returns.
			for (EPPValueCategory eppCategory : eppValueCategories) {
				for (EPPValueKey eppKey : eppCategory.getKeys()) {
					sb.append(this.getSQLInsertStatement(eppKey));
					progressMonitor.worked(1);
				}
			}
			// A list with no keys gives an empty string after translateNull.
			result = this.templateUtil.translateNull(sb.toString());
			
		} finally {
			progressMonitor.done();
		}
		
		return result;
	
	}
	
	/**
	 * Gets the ServiceParticipant INSERT Statement
	 * @param eppServiceParticipant
	 * @return
	 */
	private String getSQLInsertStatement(EPPServiceParticipant eppServiceParticipant) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement
	
		if (!this.eppServiceParticipantStatements.containsKey(eppServiceParticipant)) {
			
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SVC_PARTICIPANT")); //$NON-NLS-1$
			
			// Each token is filled in turn. A relation with an empty list is mapped to null, and
			// only the first service, first in-channel and first out-channel are used.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "OBJ_ID", eppServiceParticipant.getEPPObject().getID()); //$NON-NLS-1$
			
			if (!eppServiceParticipant.getServices().isEmpty()) {
				// SERVICE_ID refers to the first service, whose row is placed ahead of this one
				// further down.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "SERVICE_ID", eppServiceParticipant.getServices().get(0).getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
					  "SERVICE_ID", null); //$NON-NLS-1$
			}
			
			// CHANNEL_IN_ID and CHANNEL_OUT_ID each take the first channel of their list. All in-
			// and out-channels still get rows ahead of this one.
			if (!eppServiceParticipant.getInChannels().isEmpty()) {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "CHANNEL_IN_ID", eppServiceParticipant.getInChannels().get(0)
				    .getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
						  "CHANNEL_IN_ID", null); //$NON-NLS-1$
			}
			
			if (!eppServiceParticipant.getOutChannels().isEmpty()) {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "CHANNEL_OUT_ID", eppServiceParticipant.getOutChannels().get(0).getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
						  "CHANNEL_OUT_ID", null); //$NON-NLS-1$
			}
	
			// NAME, ROLE and RANK are copied as the participant holds them, without doubling
			// quotes.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "NAME", eppServiceParticipant.getName()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "ROLE", eppServiceParticipant.getRole()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "RANK", eppServiceParticipant.getRank()); //$NON-NLS-1$
			
			// A process date equal to the formatted null date counts as no date and is written as
			// null. Channels, parties and classification codes use the same test for their dates.
			if (eppServiceParticipant.getProcDate() == null || 
				eppServiceParticipant.getProcDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			    "PROC_DATE", null); //$NON-NLS-1$
			} else {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			    "PROC_DATE", eppServiceParticipant.getProcDate()); //$NON-NLS-1$
			}

			// Open and close times go in unchanged; no null-date test is applied to them.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
 			  "OPEN_TIME", eppServiceParticipant.getOpenTime()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
 			  "CLOSE_TIME", eppServiceParticipant.getCloseTime()); //$NON-NLS-1$
			
			// The audit sequence is written as its toString text.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "AUDIT_SEQ", eppServiceParticipant.getAuditSequence().toString()); //$NON-NLS-1$
			
			// Rows written by this script carry the no-delete value of the delete flag from
			// CommonMessages.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "DELETE_FLAG", CommonMessages.getString("ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			// MODIFIER names the script, for example SCRIPT:config.sql for an output file
			// config.sql.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			// APP_NAME and APP_VERSION come from the constructor's application on every row
			// builder.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			// Every row statement ends with NEWLINE (CRLF) before it is cached or joined to
			// others.
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Create supporting entry statements
			
			StringBuffer sqlString = new StringBuffer();
			
			// For V1.08 the object columns are part of the participant row,
			// otherwise a separate object statement is cached
			
			sqlString.setLength(0);
			// The database version string is compared exactly with the V1.08 message value. Any
			// other value takes the separate-object path.
			if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource).equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) { //$NON-NLS-1$
			  if (eppServiceParticipant.getEPPObject() != null) {
				  
			    // Pull the object values into the participant statement
				
				EPPObj eppObject = eppServiceParticipant.getEPPObject();
				
				// For V1.08 these object tokens are filled in the participant template itself. A
				// participant without an object skips this block, so these tokens stay unfilled.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "TYPE", eppObject.getObjType()); //$NON-NLS-1$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "STATUS", eppObject.getObjStatus()); //$NON-NLS-1$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "MASTER_FLAG", eppObject.getObjMasterFlag()); //$NON-NLS-1$

				// OWNER_ID is the object's first party, or null when it has none.
				if (!eppObject.getParties().isEmpty()) {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
					"OWNER_ID", eppObject.getParties().get(0).getID()); //$NON-NLS-1$
				} else {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
					"OWNER_ID", null); //$NON-NLS-1$
				}
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "OBJ_CLASS", eppObject.getObjClass()); //$NON-NLS-1$

				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				  "SUBTYPE", eppObject.getObjSubtype()); //$NON-NLS-1$
  
			  }
			} else {
			  // For other versions the object gets a row of its own. That row is kept in
			  // eppObjectStatements and reached through getEppObjectStatements; it is not part of
			  // the text this method returns.
			  this.getSQLInsertStatement(eppServiceParticipant.getName(),
			    eppServiceParticipant.getEPPObject()); 
			}
			
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlInsertStatement + NEWLINE + sqlString.toString();
			}
			
			// The cache holds only the participant row. The party, service, channel and value rows
			// placed around it below are cached under their own objects, and storing this entry
			// first marks the participant as done.
			this.eppServiceParticipantStatements.put(eppServiceParticipant, 
			    this.templateUtil.
			    translateNull(sqlInsertStatement));
			
			// Prepend the PARTY record before its used for FK Constraints
			
			sqlString.setLength(0);
			
			// Each block below puts its rows in front of what has been built so far, so the last
			// block ends up first. The final order is channels, service, party, participant, then
			// object values, which keeps every referenced row ahead of the row that points at it.
			if (!eppServiceParticipant.getParties().isEmpty()) {
				EPPInvolvedParty eppParty = eppServiceParticipant.getParties().get(0);
				String insertStmt = this.getSQLInsertStatement(eppParty);
				if (insertStmt != null) {
					sqlString.append(insertStmt);
				}
			}
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			
			sqlString.setLength(0);
			
			if (!eppServiceParticipant.getServices().isEmpty()) {
				
			  // Only the first service gets a row here, matching the SERVICE_ID filled above.
			  EPPService eppService = eppServiceParticipant.getServices().get(0);
			  String insertStmt = this.getSQLInsertStatement(eppService);
			  if (insertStmt != null) {
				  sqlString.append(insertStmt);
			  }
			}
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			
			sqlString.setLength(0);

			// Consolidate the inChannels and outChannels
			
			List<EPPChannel> allChannels = eppServiceParticipant.getInChannels();
			// The out-channels are added to the list that getInChannels returned, and every
			// channel in it is built. Each channel's text already carries its party, format and
			// mapper rows ahead of the channel row.
			allChannels.addAll(eppServiceParticipant.getOutChannels());
			for (EPPChannel eppChannel : allChannels) {
			  String insertStmt = this.getSQLInsertStatement(eppChannel);
			  if (insertStmt != null) {
				  sqlString.append(insertStmt);
			  }
			}
			
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			
			sqlString.setLength(0);
			
			// Object values come after the participant row. Each category and key pair is wrapped
			// with the participant's name, and the value row refers to the participant by that
			// name.
			List<EPPObjValueCategory> eppObjectValueCategories = eppServiceParticipant.getObjValues();
		    for (EPPObjValueCategory eppObjValueCategory : eppObjectValueCategories) {
			    for (EPPObjValueKey eppObjValueKey : eppObjValueCategory.getKeys()) {
			         String insertStmt = this.getSQLInsertStatement(new EPPObjValueCatKeyWrapper(
			           eppServiceParticipant.getName(), eppObjValueCategory, eppObjValueKey));
			         if (insertStmt != null) {
			         	sqlString.append(insertStmt);
			         }
		         }
		    }	
		           
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlInsertStatement + NEWLINE + sqlString.toString();
			}
			
		} // End - if the eppServiceParticipant is not already in the map
		
		// Returns "" for a participant already cached, so a participant listed twice has its rows
		// written once.
		return sqlInsertStatement;
	}

	/**
	 * Gets the OBJ_VALUE key  INSERT Statement
	 * @param eppObjValueCatKeyWrapper
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPObjValueCatKeyWrapper eppObjValueCatKeyWrapper) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
	
		// Create the INSERT statement if the wrapper is not in the map
		
		if (!this.eppObjValueStatements.containsKey(eppObjValueCatKeyWrapper)) {
			
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_OBJ_VALUE")); //$NON-NLS-1$
			
			// The wrapper gives three token values: the participant name, the category and the key
			// name.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "PARTICIPANT_NAME", eppObjValueCatKeyWrapper.getServiceParticipantName()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CATEGORY", eppObjValueCatKeyWrapper.getEppObjValueCategory().getCategory()); //$NON-NLS-1$
				
			// KEY holds the key's name as is; only the value has its quotes doubled.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "KEY", eppObjValueCatKeyWrapper.getEppObjValueKey().getName()); //$NON-NLS-1$
	
			// Quotes in the key's value are doubled before it goes into SMALL_VALUE. A null value stays null.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SMALL_VALUE", eppObjValueCatKeyWrapper.getEppObjValueKey().getValue() != null
			    ? eppObjValueCatKeyWrapper.getEppObjValueKey().getValue().replaceAll("'", "''") : null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			// The LOB value is always NULL
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "LOB_VALUE", null); //$NON-NLS-1$
			    
			// APP_NAME and APP_VERSION tie the value row to the current application, like the
			// other rows.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			// The audit sequence is passed as the key returns it, unlike the participant's, which
			// is converted with toString.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "AUDIT_SEQ", eppObjValueCatKeyWrapper.getEppObjValueKey()
			    .getAuditSequence()); //$NON-NLS-1$
			
			// Unlike most rows, an object value gets no DELETE_FLAG or MODIFIER token.
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			this.eppObjValueStatements.put(eppObjValueCatKeyWrapper, 
			    this.templateUtil.translateNull(sqlInsertStatement));
		} 
		
		// The uncached text is returned; the cached copy has been through translateNull.
		return sqlInsertStatement;
	}

	
	/**
	 * Gets the EPP OBJECT INSERT Statement
	 * @param svcParticipantName 
	 * @param eppObject
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(String svcParticipantName, 
	    EPPObj eppObject) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
	
		// Create the INSERT statement if the eppObject is not already in the Map
		
		if (!this.eppObjectStatements.containsKey(eppObject)) {
		
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_OBJECT")); //$NON-NLS-1$
			
			// Only the object's ID, type, status, master flag, owner, class and subtype come from
			// the model.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppObject.getID()); //$NON-NLS-1$
			
			// CID, UID, CREATED, STATUS_DATE, EVENT_ID, EVENT_NAME and TIMEOUT are always mapped
			// to null here.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CID", null); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "UID", null); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TYPE", eppObject.getObjType()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "STATUS", eppObject.getObjStatus()); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CREATED", null); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "STATUS_DATE", null); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MASTER_FLAG", eppObject.getObjMasterFlag()); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "EVENT_ID", null); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "EVENT_NAME", null); //$NON-NLS-1$
			
			// The owner is the object's first party, or null when it has none.
			if (!eppObject.getParties().isEmpty()) {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
				"OWNER_ID", eppObject.getParties().get(0).getID()); //$NON-NLS-1$
			} else {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement, 
			  	"OWNER_ID", null); //$NON-NLS-1$
			}
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TIMEOUT", null); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "OBJ_CLASS", eppObject.getObjClass()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SUBTYPE", eppObject.getObjSubtype()); //$NON-NLS-1$
			  
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
		
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			// AUDIT_SEQ is always the fixed text "1" for object rows.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "AUDIT_SEQ", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Keyed by the object alone, so two participants that share an object produce one
			// object row. The svcParticipantName argument is not used when the row is built.
			this.eppObjectStatements.put(eppObject, 
			    this.templateUtil.translateNull(sqlInsertStatement));
		}
		return sqlInsertStatement;
		 
	}

	/**
	 * Gets the SERVICE INSERT statement
	 * @param eppServices
	 * @return sqlInsertStatements
	 */
	public String getServiceInsertStatements(List<EPPService> eppServices) {
		StringBuffer sqlInsertStatements = new StringBuffer();
		// No sorting here: services come out in list order. Services already written as a
		// participant's dependency add nothing.
		for (EPPService eppService : eppServices) {
			sqlInsertStatements.append(this.getSQLInsertStatement(eppService));
		}
		// The translateNull pass here is the only one SERVICE rows get, since the cached copy
		// skips it.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());
	}
	
	/**
	 * Gets the SERVICE INSERT statement
	 * @param eppService
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPService eppService) {
		
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppService is not already in the Map
		
		if (!this.eppServiceStatements.containsKey(eppService)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SERVICE")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
			// A SERVICE row has only ID and NAME from the model; the rest is flag, modifier and
			// application data.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppService.getID()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "NAME", eppService.getName()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Stored as built, without translateNull, unlike the other caches.
			this.eppServiceStatements.put(eppService, sqlInsertStatement);
		}
		// Returns "" when the service is already cached, which the participant builder's length
		// check then skips.
		return sqlInsertStatement;
	}

	/**
	 * Gets the CHANNEL INSERT statement
	 * @param eppChannels
	 * @return sqlInsertStatement
	 */
	public String getChannelInsertStatements(List<EPPChannel> eppChannels) {
		// Channels in list order. Each one brings its party, format and mapper rows unless those
		// are already cached.
		StringBuffer sqlInsertStatements = new StringBuffer();
		for (EPPChannel eppChannel : eppChannels) {
			sqlInsertStatements.append(this.getSQLInsertStatement(eppChannel));
		}
		// A single translateNull pass covers the channels and their dependent rows.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());
	}

	/**
	 * Creates the INSERT statement for the application
	 * @param application
	 * @return sqlStatement
	 */
	public String getSQLApplicationStatement(EPPApplication application) {
		
		String sqlStatement = null;
		
		// No cache is used: each call builds the APPLICATION statement again.
		sqlStatement = this.templateUtil.getTemplate(Messages.getString(
		  "ConfigDataExtractor.SQL_TEMPLATE_APPLICATION")); //$NON-NLS-1$
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
		// APP_NAME comes from the application passed in, not the constructor's; SCHEMA_NAME still
		// comes from this formatter.
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "APP_NAME", application.getApplicationName()); //$NON-NLS-1$
		
		return this.templateUtil.translateNull(sqlStatement);
	}

	/**
	 * Gets the application version statement
	 * @param application
	 * @return sqlStatement
	 */
	public String getSQLAppVersionStatement(EPPApplication application) {
		
		String sqlStatement = null;
		
		// No cache is used here either: each call builds the version row again.
		sqlStatement = this.templateUtil.getTemplate(Messages.getString(
		  "ConfigDataExtractor.SQL_TEMPLATE_APP_VERSION")); //$NON-NLS-1$
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "APP_NAME", application.getApplicationName()); //$NON-NLS-1$
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "APP_VERSION", application.getVersion()); //$NON-NLS-1$

		// MODEL_NAME comes from the constructor's model, even when a different application is
		// passed in.
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "MODEL_NAME", this.umlModel.getName()); //$NON-NLS-1$
		
		// Effective time is null when there is none or its null flag is set. It is the unquoted
		// SQL CURRENT TIMESTAMP when its deploy flag is set, and otherwise its date string wrapped
		// in single quotes.
		if (application.getEffective() == null 
		    || application.getEffective().isNullFlag()) {
			sqlStatement = this.templateUtil.map(sqlStatement,
			  "EFFECTIVE_DATETIME", null); //$NON-NLS-1$
		} else {
			if (application.getEffective().isDeployFlag()) {
				sqlStatement = this.templateUtil.map(sqlStatement,
				  "EFFECTIVE_DATETIME", "CURRENT TIMESTAMP"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				sqlStatement = this.templateUtil.map(sqlStatement,
				  "EFFECTIVE_DATETIME", "'" + application.getEffective().getDateStr() + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		// Same three-way rule as the effective time: null, CURRENT TIMESTAMP, or the quoted date
		// string.
		if (application.getRefreshAfter() == null 
		    || application.getRefreshAfter().isNullFlag()) {
			sqlStatement = this.templateUtil.map(sqlStatement,
			  "AUTO_REFRESH_AFTER", null); //$NON-NLS-1$
		} else {
			if (application.getRefreshAfter().isDeployFlag()) {
				sqlStatement = this.templateUtil.map(sqlStatement,
				  "AUTO_REFRESH_AFTER", "CURRENT TIMESTAMP"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				sqlStatement = this.templateUtil.map(sqlStatement,
				  "AUTO_REFRESH_AFTER", "'" //$NON-NLS-1$ //$NON-NLS-2$
				    + application.getRefreshAfter().getDateStr() + "'"); //$NON-NLS-1$
			}
		}
		
		// MODEL_LAST_SAVED always uses the resource's local timestamp, even with unsaved changes,
		// while MODEL_EXPORT is the current time.
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "MODEL_LAST_SAVED", TIMESTAMP_FORMAT.format(
		  new Date(this.iResource.getLocalTimeStamp()))); //$NON-NLS-1$
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "MODEL_EXPORT", TIMESTAMP_FORMAT.format(
		  new Date(System.currentTimeMillis()))); //$NON-NLS-1$
		
		// The comment template without comment markers and line breaks
		
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "MODEL_EXTRACT_COMMENT", this.formatCommentTemplate()
		    .replaceAll("--", "").replaceAll("\r\n", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// By now MODEL_EXTRACT_COMMENT holds the header with every "--" and every CRLF removed.
		// For example, "-- A\r\n-- B" becomes " A B".
		sqlStatement = this.templateUtil.map(sqlStatement,
		  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
		
		// One translateNull pass over the finished version row.
		return this.templateUtil.translateNull(sqlStatement);
	}

	/**
	 * Get Channel INSERT statement
	 * @param eppChannel
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPChannel eppChannel) {
		// Returns "" for a cached channel. Otherwise it fills and caches the CHANNEL row, then
		// puts the mapper, format and party rows in front of it one after another. The result
		// reads party, format, mapper formats, mapper, channel.
		String sqlInsertStatement = ""; //$NON-NLS-1$
	
		// Create the INSERT statement if the eppChannel is not already in the map
		
		if (!this.eppChannelStatements.containsKey(eppChannel)) {
		
			// Create primary insert template
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_CHANNEL")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
			// The channel's own ID fills ID; the foreign keys below use the IDs of the first
			// related objects.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppChannel.getID()); //$NON-NLS-1$
			
			// Only the first party is used
			
			if (!eppChannel.getParties().isEmpty()) {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "PARTY_ID", eppChannel.getParties().get(0).getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "PARTY_ID", null); //$NON-NLS-1$
			}
			
			// With a mapper, the format comes from the mapper
			
			if (!eppChannel.getFormats().isEmpty()) {
				// When the channel has both formats and a mapper, FORMAT_ID comes from the
				// mapper's first format, not the channel's. A channel with no formats gets null
				// even if it has a mapper.
				if (!eppChannel.getMappers().isEmpty()) {
					EPPMapper mapper = eppChannel.getMappers().get(0);
					sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
					    "FORMAT_ID", mapper.getFormats().get(0).getID()); //$NON-NLS-1$	
				} else {
					sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
					    "FORMAT_ID", eppChannel.getFormats().get(0).getID()); //$NON-NLS-1$	
				}
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "FORMAT_ID", null); //$NON-NLS-1$
			}
			
			// Only the first mapper is used
			
			if (!eppChannel.getMappers().isEmpty()) {
				// MAPPER_ID is the first mapper, the same mapper whose rows are placed ahead
				// below.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "MAPPER_ID", eppChannel.getMappers().get(0).getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "MAPPER_ID", null); //$NON-NLS-1$
			}
	
			// VALIDATOR_ID is always null.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "VALIDATOR_ID", null); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "NAME", eppChannel.getName()); //$NON-NLS-1$
			
			// PARTICIPANT and NAME are copied unchanged, without doubling quotes.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "PARTICIPANT", eppChannel.getParticipant()); //$NON-NLS-1$
			
			// A missing description becomes a single space, not null. Quotes are doubled for the
			// SQL literal, so it's becomes it''s.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppChannel.getDescription() !=  null ? eppChannel.getDescription()
			    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			// The inbound, open and log flags are written as the channel holds them.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "INBOUND", eppChannel.getInbound()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "OPEN", eppChannel.getOpen()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "LOG_DATA", eppChannel.getLogRawData()); //$NON-NLS-1$
			
			// Queue manager and queue name go in unchanged.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "Q_MGR", eppChannel.getQueueManager()); //$NON-NLS-1$

			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "Q_NAME", eppChannel.getQueueName()); //$NON-NLS-1$
			
			// A null sequence stays null; otherwise its toString text is used.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SEQUENCE", eppChannel.getSequence() !=  null ? eppChannel.getSequence()
			    .toString() : null); //$NON-NLS-1$
			
			// Effective and expiry dates use the same null-date test as the participant's process
			// date.
			if (eppChannel.getEffectiveDate() == null 
					|| eppChannel.getEffectiveDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
  			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
    			  "EFF_DATE", null); //$NON-NLS-1$
			} else {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  	  			"EFF_DATE", eppChannel.getEffectiveDate()); //$NON-NLS-1$
			}
			
			if (eppChannel.getExpiryDate() == null 
					|| eppChannel.getExpiryDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			    "END_DATE", null); //$NON-NLS-1$
			} else {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
					  "END_DATE", eppChannel.getExpiryDate()); //$NON-NLS-1$
			}
			
			// CCSID and encoding are copied as the channel holds them.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CCSID", eppChannel.getCcsid()); //$NON-NLS-1$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ENCODING", eppChannel.getEncoding()); //$NON-NLS-1$
	
			// The message and ISF validation flags are copied unchanged.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "VALIDATE_MSG", eppChannel.getValidateMessage()); //$NON-NLS-1$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "VALIDATE_ISF", eppChannel.getValidateISF()); //$NON-NLS-1$
			
			// MASTER_FLAG takes the channel's master value.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MASTER_FLAG", eppChannel.getMaster()); //$NON-NLS-1$
	
			// TRANSPORT, LOCATION and PARAM are copied as given.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TRANSPORT", eppChannel.getTransport()); //$NON-NLS-1$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "LOCATION", eppChannel.getLocation()); //$NON-NLS-1$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "PARAM", eppChannel.getParam()); //$NON-NLS-1$
			
			// No-delete flag and script modifier, as on every other row.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Only the channel's own row goes into the cache.
			this.eppChannelStatements.put(eppChannel, 
			    this.templateUtil.translateNull(sqlInsertStatement));
			
			// Prepend the Mapper insert statement if available
			
			StringBuffer sqlString = new StringBuffer();
			sqlString.setLength(0);
			
			// Only the first mapper's rows go ahead; its returned text already has its formats in
			// front of the mapper row.
			if (!eppChannel.getMappers().isEmpty()) {
				EPPMapper eppMapper = eppChannel.getMappers().get(0);
				String insertStmt = this.getSQLInsertStatement(eppMapper);
				if (insertStmt != null) {
					sqlString.append(insertStmt);
				}
			}
			
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			sqlString.setLength(0);
			
			// Add the first format
			
			if (!eppChannel.getFormats().isEmpty()) {
				EPPFormat eppFormat = eppChannel.getFormats().get(0);
				String insertStmt = this.getSQLInsertStatement(eppFormat);
				if (insertStmt != null) {
					sqlString.append(insertStmt);
				}
			}
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			
			// Add the party
			
			sqlString.setLength(0);
			
			// The first party is prepended last, so its row opens the channel's text.
			if (!eppChannel.getParties().isEmpty()) {
				EPPInvolvedParty eppParty = eppChannel.getParties().get(0);
				String insertStmt = this.getSQLInsertStatement(eppParty);
				if (insertStmt != null) {
					sqlString.append(insertStmt);
				}
			}
			
			if (sqlString.length() > 0) {
				sqlInsertStatement = sqlString.toString() + NEWLINE + sqlInsertStatement;
			}
			
		} // End - check if has been added
		
		// A cached channel gives "", and callers check the length before joining.
		return sqlInsertStatement;
	}
	
	/**
	 * Gets the MAPPER INSERT statement
	 * @param eppMappers
	 * @return sqlInsertStatements
	 */
	public String getMapperInsertStatements(List<EPPMapper> eppMappers) {
		StringBuffer sqlInsertStatements = new StringBuffer();
		// Mappers are taken in list order. Mappers already written through a channel add nothing.
		for (EPPMapper eppFormat : eppMappers) {
			sqlInsertStatements.append(this.getSQLInsertStatement(eppFormat));
		}
		// A single translateNull pass for the mapper list.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());
	}

	/**
	 * Gets the MAPPER INSERT statement
	 * @param eppMapper
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPMapper eppMapper) {
		
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
	
		// Create the INSERT statement if the eppMapper is not already in the Map
		
		if (!this.eppMapperStatements.containsKey(eppMapper)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_MAPPER")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
		
			// The mapper's ID; its two format references follow.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppMapper.getID()); //$NON-NLS-1$
	    	
	    	// Only the first format is used
			
			if (!eppMapper.getFormats().isEmpty()) {
				// FORMAT_ID and ISF_FMT_ID each take the first entry of their list, or null when
				// it is empty.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "FORMAT_ID", eppMapper.getFormats().get(0).getID()); //$NON-NLS-1$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "FORMAT_ID", null); //$NON-NLS-1$
			}
			
			// Only the first ISF format is used
    		  
			if (!eppMapper.getISFFormats().isEmpty()) {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "ISF_FMT_ID", eppMapper.getISFFormats().get(0).getID()); //$NON-NLS-1$
			} else {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "ISF_FMT_ID", null); //$NON-NLS-1$
			}
			
			// NAME is not quote-escaped here, while DESCRIPTION is.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "NAME", eppMapper.getName()); //$NON-NLS-1$
			
			// A null description becomes a single space, with quotes doubled otherwise.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppMapper.getDescription() != null ? eppMapper.getDescription()
			    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "INBOUND", eppMapper.getInbound()); //$NON-NLS-1$
			
			// PT_TYPE takes the mapper's physical transmission type.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "PT_TYPE", eppMapper.getPhysicalTransmissionType()); //$NON-NLS-1$  
			 
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			// LAST_MODIFIED is the SQL CURRENT TIMESTAMP, so the database sets it at run time.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "LAST_MODIFIED", "CURRENT TIMESTAMP"); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			// The mapper row ends with NEWLINE before it is cached.
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Only the mapper row is cached; the format rows are cached separately.
			this.eppMapperStatements.put(eppMapper, 
			    this.templateUtil.translateNull(sqlInsertStatement));
			
			// Create the mapper format list entries 
			
			StringBuffer sqlString = new StringBuffer();
			
			// Consolidate into a single list
			
			List<EPPFormat> allFormats = eppMapper.getFormats(); 
			// The ISF formats are added to the list getFormats returned. Each format row in it is
			// then written ahead of the mapper row, followed by an extra NEWLINE; a cached format
			// adds only that NEWLINE.
			allFormats.addAll(eppMapper.getISFFormats());
			
			// Insert the supporting Formats needed first
			
			for (EPPFormat eppFormat : allFormats) {
				String insertStmt = this.getSQLInsertStatement(eppFormat);
				if (insertStmt != null) {
					sqlString.append(insertStmt).append(NEWLINE);
				}
			}
			if (sqlString.length() > 0) {
				// The formats come first so the mapper row's FORMAT_ID and ISF_FMT_ID refer to
				// rows already inserted.
				sqlInsertStatement = sqlString.toString() + sqlInsertStatement;
			}
	    	
	    	// Returns the formats plus the mapper row for a new mapper, and "" for one already
	    	// cached.
	    	return sqlInsertStatement;
		}
		
		return sqlInsertStatement;
	}

	/**
	 * Create the subselect statement for the Party
	 * @param eppParty
	 * @return sqlInsertStatement
	 */
	private String getSubSelect(EPPInvolvedParty eppParty) {
		
		// Builds a PARTY subselect without caching. NAME and DESCRIPTION become a single space
		// when null and have their quotes doubled otherwise.
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.getTemplate(
		  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_PARTY_SUBSELECT")); //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
	
		// TABLE_NAME is the fixed text PARTY, so one subselect template can serve several tables.
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "TABLE_NAME", "PARTY"); //$NON-NLS-1$ //$NON-NLS-2$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "NAME", eppParty.getName() != null ? eppParty.getName()
		    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "DESCRIPTION", eppParty.getDescription() !=  null ? eppParty.getDescription().
		    replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	
	    sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		    
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
	
		// Returned without translateNull.
		return sqlInsertStatement;
	}
	
	/**
	 * Create the subselect statement for the Format
	 * @param eppFormat
	 * @return sqlInsertStatement
	 */
	private String getSubSelect(EPPFormat eppFormat) {
		
		// Same shape as the party subselect, on the FORMAT table, with only the description taken
		// from the format.
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.getTemplate(
		  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_FORMAT_SUBSELECT")); //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
	
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "TABLE_NAME", "FORMAT"); //$NON-NLS-1$ //$NON-NLS-2$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "DESCRIPTION", eppFormat.getDescription() !=  null ? eppFormat.
		    getDescription().replaceAll("'", "''") : " "); 	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	
	    sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		    
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
	
		// Returned without translateNull, like the other subselects.
		return sqlInsertStatement;
	}
	
	
	/**
	 * Create the subselect statement for the Mapper
	 * @param eppMapper
	 * @return sqlInsertStatement
	 */
	private String getSubSelect(EPPMapper eppMapper) {
		
		// Subselect on the MAPPER table, with name and description both escaped and blank for
		// null.
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.getTemplate(
		  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_MAPPER_SUBSELECT")); //$NON-NLS-1$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
	
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "TABLE_NAME", "MAPPER"); //$NON-NLS-1$ //$NON-NLS-2$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "NAME", eppMapper.getName() != null ? eppMapper.getName()
		    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "DESCRIPTION", eppMapper.getDescription() !=  null ? eppMapper.getDescription()
		    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	
	    sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
		    
		sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
	
		// Returned without translateNull, like the other subselects.
		return sqlInsertStatement;
	}

	/**
	 * Gets the FORMAT INSERT statement
	 * @param eppFormats
	 * @return sqlInsertStatements
	 */
	public String getFormatInsertStatements(List<EPPFormat> eppFormats) {
		// Formats in list order. Formats already written by a channel or mapper add nothing.
		StringBuffer sqlInsertStatements = new StringBuffer();
		for (EPPFormat eppFormat : eppFormats) {
			sqlInsertStatements.append(this.getSQLInsertStatement(eppFormat));
		}
		// A single translateNull pass for the format list.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());	
	}
	
	/**
	 * Gets the Format INSERT statement 
	 * @param eppFormat
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPFormat eppFormat) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppFormat is not already in the Map
		
		if (!this.eppFormatStatements.containsKey(eppFormat)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_FORMAT")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Both sides of this conditional give getID, so a null ID is passed as null.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppFormat.getID() == null ? null : eppFormat.getID()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppFormat.getDescription() != null ? eppFormat.getDescription()
			    .replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			// MSG_SET, MSG_TYPE, MSG_FORMAT and MSG_DOMAIN are copied as the format holds them.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MSG_SET", eppFormat.getMessageSet()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MSG_TYPE", eppFormat.getMessageType()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MSG_FORMAT", eppFormat.getMessageFormat()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MSG_DOMAIN", eppFormat.getMessageDomain()); //$NON-NLS-1$
			
			// No-delete flag, as on every other row.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			// The format row ends with NEWLINE before it is cached.
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Caching here is what lets a format shared by several channels or mappers be inserted
			// once.
			this.eppFormatStatements.put(eppFormat, this.templateUtil.translateNull(sqlInsertStatement));
		}
		
		// Returns "" when the format is already cached.
		return sqlInsertStatement;
	}
	
	/**
	 * Gets the SYS_CALENDAR INSERT statement construct
	 * @param eppParty
	 * @param eppCalendar
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPInvolvedParty eppParty,
	  EPPSysCalendar eppCalendar) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppSysCalendar is not already in the Map
		
		if (!this.eppCalendars.containsKey(eppCalendar)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_CALENDAR")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Returns "" for a calendar already in eppCalendars, whichever overload put it there.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppCalendar.getID()); //$NON-NLS-1$
				
			// Here the owner column CALGRP_PARTY_ID gets the party's ID.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CALGRP_PARTY_ID", eppParty.getID()); //$NON-NLS-1$
			
			// HOLIDAY and CAL_DATE are copied unchanged.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "HOLIDAY", eppCalendar.getHoliday()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CAL_DATE", eppCalendar.getCalDate()); //$NON-NLS-1$                     
			
			// A null description becomes a single space; quotes are doubled otherwise.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppCalendar.getDescription() != null ? eppCalendar.
			    getDescription().replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
	    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Cached in eppCalendars, which the calendar group overload shares.
			this.eppCalendars.put(eppCalendar, this.templateUtil.translateNull(sqlInsertStatement));
			
		}
		
		// Returns the new row, or "" for a cached calendar.
		return sqlInsertStatement;
		
	}
	
	/**
	 * Gets the CALENDAR_GROUP INSERT statement construct
	 * @param eppCalendarGroup
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPCalendarGroup eppCalendarGroup) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
	
		// Returns "" for a cached group. Under other database versions the group itself is never
		// cached here, so it passes this test each time; only the schedule and calendar caches
		// keep its rows from repeating.
		if (!this.eppCalendarGroupStatements.containsKey(eppCalendarGroup)) {
			
			// Only V1.08 writes a CALENDAR_GROUP row; other versions build just the group's
			// schedules and calendars.
			if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
			  .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) { //$NON-NLS-1$
	
			
				sqlInsertStatement = this.templateUtil.getTemplate(
				  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_CALENDAR_GROUP")); //$NON-NLS-1$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
				
				// The group's ID comes from getiD.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "ID", eppCalendarGroup.getiD()); //$NON-NLS-1$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "NAME", eppCalendarGroup.getName()); //$NON-NLS-1$
				
				// A null description becomes a single space; quotes are doubled otherwise.
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "DESCRIPTION", eppCalendarGroup.getDescription() != null ? eppCalendarGroup
				    .getDescription().replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "DELETE_FLAG", CommonMessages.getString(
				  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
				
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
				    
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
				
				sqlInsertStatement = sqlInsertStatement + NEWLINE;
				
				// Cached only in the V1.08 branch.
				this.eppCalendarGroupStatements.put(eppCalendarGroup, this.templateUtil.translateNull(sqlInsertStatement));
		
		  
			}
			   
			// Schedules, then calendars, follow the group row, each as NEWLINE, statement,
			// NEWLINE. A cached schedule or calendar still adds the two NEWLINEs around an empty
			// string.
			Iterator iter = eppCalendarGroup.getSysSchedules().iterator();
			while (iter.hasNext()) {
					EPPSysSchedule eppSchedule = (EPPSysSchedule)iter.next();
				    String insertStmt = this.getSQLInsertStatement(eppCalendarGroup, eppSchedule);
				    
				    if (insertStmt != null) {
				    	sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
				    }
			}
			
			// Create each of the Calendar Entry entries
			
			iter = eppCalendarGroup.getSysCalendars().iterator();
			while (iter.hasNext()) {
				EPPSysCalendar eppCalendar = (EPPSysCalendar)iter.next();
				// Under V1.08 each calendar's owner column gets this group's ID; otherwise it gets
				// the group's first party's ID.
				String insertStmt = this.getSQLInsertStatement(eppCalendarGroup, eppCalendar);
				if (insertStmt != null) {
					sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
				}
			}
			
		   // Returns the group row with its schedules and calendars, or "" for a cached group.
		   return sqlInsertStatement;
		
		}
		
		return sqlInsertStatement;
	}
	
	/**
	 * Gets the SYS_SCHEDULE INSERT statement construct
	 * @param eppParty
	 * @param eppSchedule
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPInvolvedParty eppParty,
	  EPPSysSchedule eppSchedule) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppSysSchedule is not already in the Map
		
		if (!this.eppSchedules.containsKey(eppSchedule)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_SCHEDULE")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Returns "" for a schedule already in eppSchedules, whichever overload put it there.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppSchedule.getID()); //$NON-NLS-1$
			
			// The owner column gets the party's ID.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CALGRP_PARTY_ID", eppParty.getID()); //$NON-NLS-1$
			
			// Opening and closing times, then one flag per weekday, are copied from the schedule
			// as they are.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "OPEN_TIME", eppSchedule.getOpenTime());
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CLOSE_TIME", eppSchedule.getCloseTime()); 
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MON_FLAG", eppSchedule.getMonFlag());
				
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TUE_FLAG", eppSchedule.getTueFlag());
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "WED_FLAG", eppSchedule.getWedFlag());
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "THU_FLAG", eppSchedule.getThuFlag());
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "FRI_FLAG", eppSchedule.getFriFlag());

			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SAT_FLAG", eppSchedule.getSatFlag());
			
			// This overload puts the schedule type in the TYPE token, while the calendar group
			// overload uses TYPE_CODE.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SUN_FLAG", eppSchedule.getSunFlag());
 
			// Get the type of the entry
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TYPE", eppSchedule.getType());

			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
	    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Cached in eppSchedules, which the calendar group overload shares.
			this.eppSchedules.put(eppSchedule, this.templateUtil.translateNull(sqlInsertStatement));

			
		}
		
		// Returns the new row, or "" for a cached schedule.
		return sqlInsertStatement;
	
	}
	
	/**
	 * Gets the PARTY INSERT statement
	 * @param eppInvolvedParties
	 * @return sqlInsertStatements
	 */
	public String getPartyInsertStatements(List<EPPInvolvedParty> eppInvolvedParties) {
		// Each party brings its parent chain and, depending on the database version, either its
		// calendar and schedule rows or its calendar group links. Parties already written as
		// dependencies add nothing.
		StringBuffer sqlInsertStatements = new StringBuffer();
		for (EPPInvolvedParty eppInvolvedParty : eppInvolvedParties) {
			sqlInsertStatements.append(this.
			    getSQLInsertStatement(eppInvolvedParty));
		}
		// A single translateNull pass for the party list.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());
	}
	
	/**
	 * Gets the CALENDAR GROUP INSERT statement construct
	 * @param eppCalendarGroups
	 * @return sqlInsertStatements
	 */
	public String getCalendarGroupInsertStatements(List<EPPCalendarGroup> eppCalendarGroups) {
		StringBuffer sqlInsertStatements = new StringBuffer();
		// Groups in list order. Under V1.08 each brings its group row, schedules and calendars;
		// otherwise only the schedules and calendars.
		for (EPPCalendarGroup eppCalendarGroup : eppCalendarGroups) {
			sqlInsertStatements.append(this.
			    getSQLInsertStatement(eppCalendarGroup));
		}
		// A single translateNull pass for the calendar group list.
		return this.templateUtil.translateNull(sqlInsertStatements.toString());
	}
	
	/**
	 * Gets the SYS_CALENDAR INSERT statement construct
	 * @param eppCalendarGroup
	 * @param eppCalendar
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPCalendarGroup eppCalendarGroup,
	  EPPSysCalendar eppCalendar) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppSysCalendar is not already in the Map
		
		if (!this.eppCalendars.containsKey(eppCalendar)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_CALENDAR")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Returns "" when either calendar overload has already cached this calendar.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppCalendar.getID()); //$NON-NLS-1$
			
			// V1.08 refers to the calendar group, older versions to its first party
			
			String calGrpOrPartyID = "null"; //$NON-NLS-1$
			// The owner column starts as the literal text "null". V1.08 uses the group's ID; other
			// versions use the group's first party's ID, and the text stays "null" when the group
			// has no parties.
			if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
			  .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) { //$NON-NLS-1$
				calGrpOrPartyID = eppCalendarGroup.getiD();
			} else {
				if (!eppCalendarGroup.getParties().isEmpty()) {
					calGrpOrPartyID = eppCalendarGroup.getParties().get(0).getID();
				}
			}
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CALGRP_PARTY_ID", calGrpOrPartyID); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "HOLIDAY", eppCalendar.getHoliday()); //$NON-NLS-1$
			
			// TYPE_CODE is filled only by this overload.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TYPE_CODE", eppCalendar.getTypeCode()); //$NON-NLS-1$
			
			// The calendar date goes in unchanged.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CAL_DATE", eppCalendar.getCalDate()); //$NON-NLS-1$                     
			
			// A null description becomes a single space; quotes are doubled otherwise.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppCalendar.getDescription() != null ? eppCalendar
			    .getDescription().replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
	    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Shares eppCalendars with the party overload.
			this.eppCalendars.put(eppCalendar, this.templateUtil.translateNull(sqlInsertStatement));
			
		}
		
		// Returns the new row, or "" for a cached calendar.
		return sqlInsertStatement;
		
	}
	
	/**
	 *  Gets the SYS_SCHEDULE INSERT statement construct
	 * @param eppCalendarGroup
	 * @param eppSchedule
	 * @return sqlInsertStatement
	 */
	public String getSQLInsertStatement(EPPCalendarGroup eppCalendarGroup,
	  EPPSysSchedule eppSchedule) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Create the INSERT statement if the eppSysSchedule is not already in the Map
		
		if (!this.eppSchedules.containsKey(eppSchedule)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_SYS_SCHEDULE")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Returns "" when either schedule overload has already cached this schedule.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppSchedule.getID()); //$NON-NLS-1$
			
			// V1.08 refers to the calendar group, older versions to its first party
			
			String calGrpOrPartyID = "null"; //$NON-NLS-1$
			// Same owner choice as the calendar overload: the group's ID for V1.08, otherwise the
			// first party's ID, otherwise the text "null".
			if (ConfigDataExtractorPropPersist.getDatabaseVersion(iResource)
			  .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08"))) { //$NON-NLS-1$
				calGrpOrPartyID = eppCalendarGroup.getiD();
			} else {
				if (!eppCalendarGroup.getParties().isEmpty()) {
					calGrpOrPartyID = eppCalendarGroup.getParties().get(0).getID();
				}
			}
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CALGRP_PARTY_ID", calGrpOrPartyID); //$NON-NLS-1$
			
			// Times and weekday flags are copied unchanged, as in the party overload.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "OPEN_TIME", eppSchedule.getOpenTime()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CLOSE_TIME", eppSchedule.getCloseTime()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MON_FLAG", eppSchedule.getMonFlag()); //$NON-NLS-1$
				
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TUE_FLAG", eppSchedule.getTueFlag()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "WED_FLAG", eppSchedule.getWedFlag()); //$NON-NLS-1$	
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "THU_FLAG", eppSchedule.getThuFlag()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "FRI_FLAG", eppSchedule.getFriFlag()); //$NON-NLS-1$
	
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SAT_FLAG", eppSchedule.getSatFlag()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SUN_FLAG", eppSchedule.getSunFlag()); //$NON-NLS-1$
			
			// Get the type of the entry
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TYPE_CODE", eppSchedule.getType()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
	    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Shares eppSchedules with the party overload.
			this.eppSchedules.put(eppSchedule, this.templateUtil.translateNull(sqlInsertStatement));

		}
		
		// Returns the new row, or "" for a cached schedule.
		return sqlInsertStatement;
	
	}
	
	/**
	 * Gets the EPP PARTY INSERT statement
	 * @param eppParty
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPInvolvedParty eppParty) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// The party is stored in the cache once its row is filled and before its parent and
		// calendar rows are built. A parent chain that loops back to this party therefore stops at
		// the cached entry.
		if (!this.eppInvolvedPartyStatements.containsKey(eppParty)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_PARTY")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppParty.getID()); //$NON-NLS-1$
			
			// Parent party first, then the stored parent ID
			
			if (!eppParty.getParentParties().isEmpty()) {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "PARTY_ID", eppParty.getParentParties().get(0).getID()); //$NON-NLS-1$
			} else {
				// The stored parent ID is used only when there is no parent party object, and is
				// written as its toString text.
				if (eppParty.getParentID() != null) {
				   sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				   "PARTY_ID", eppParty.getParentID().toString()); //$NON-NLS-1$
				} else {
				   sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				   "PARTY_ID", null); //$NON-NLS-1$
			    }
		    }
			
			// TYPE, REF_ID and NAME are copied unchanged; NAME is not quote-escaped here.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "TYPE", eppParty.getType()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "REF_ID", eppParty.getRef_id()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "NAME", eppParty.getName()); //$NON-NLS-1$
			
			// A null description becomes a single space; quotes are doubled otherwise.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppParty.getDescription() != null ? eppParty
			    .getDescription().replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			// Effective and expiry dates use the same null-date test as channels and codes.
			if (eppParty.getEffectiveDate() == null 
					|| eppParty.getEffectiveDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
		    			"EFF_DATE", null); //$NON-NLS-1$
			} else {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				    "EFF_DATE", eppParty.getEffectiveDate()); //$NON-NLS-1$
			}
			
			if (eppParty.getExpiryDate() == null 
					|| eppParty.getExpiryDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
				  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				    "END_DATE", null); //$NON-NLS-1$
			} else {
			  	  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				    "END_DATE", eppParty.getExpiryDate()); //$NON-NLS-1$
			}
	
			// No-delete flag, script modifier and application tokens, as on every other row.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
	
			// Only the party's own row is cached; the parent and calendar rows below go into their
			// own caches.
			this.eppInvolvedPartyStatements.put(eppParty, 
			    this.templateUtil.translateNull(sqlInsertStatement));
			
			// Append the parent party statement
			
			if (!eppParty.getParentParties().isEmpty()) {
				// Unlike the channel and participant builders, the parent's rows are added after
				// this party's row, wrapped in NEWLINEs. The recursion walks up the first-parent
				// chain until it reaches a cached or top-level party.
				EPPInvolvedParty eppParentParty = eppParty.getParentParties().get(0);
				String insertStmt = this.getSQLInsertStatement(eppParentParty);
				if (insertStmt != null) {
					sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
				}
			}
			
			// Append Party SCHEDULE and CALENDAR statements if available
			
			if (!(ConfigDataExtractorPropPersist
			  .getDatabaseVersion(iResource)
			  .equals(Messages.getString("ConfigDataExtractor.EPP_DB_VERSION_V1.08")))) {  //$NON-NLS-1$
			
				// Create the calendars and schedules of each calendar group
			
				Iterator<EPPCalendarGroup> iter2 = eppParty.getCalendarGroups().iterator();
				// Before V1.08 the calendar rows hang off the party. For each calendar group, its
				// calendars then its schedules are built, followed by the party's own schedules
				// and then its calendars, all with this party's ID as owner. A calendar or
				// schedule reached from several parties is written once, owned by the first party
				// to reach it.
				while (iter2.hasNext()) {
					EPPCalendarGroup eppCalendarGroup = iter2.next();
					Iterator<EPPSysCalendar> iter3 = eppCalendarGroup.getSysCalendars().iterator();
						while (iter3.hasNext()) {
							EPPSysCalendar eppSysCalendar = iter3.next();
							String insertStmt = this.getSQLInsertStatement(eppParty,eppSysCalendar);
							if (insertStmt != null) {
								// Each new row is wrapped in NEWLINEs; a cached calendar adds just
								// the two NEWLINEs.
								sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
							}
						}
						
						// The group's schedules, built with this party as owner, not with the
						// group.
						Iterator<EPPSysSchedule> iter4 = eppCalendarGroup.getSysSchedules().iterator();
						while (iter4.hasNext()) {
							EPPSysSchedule eppSysSchedule = iter4.next();
							String insertStmt = this.getSQLInsertStatement(eppParty, eppSysSchedule);
							if (insertStmt != null) {
								sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
							}
						}
				}
				
				// The party's own schedules come before its own calendars, the reverse of the
				// order used for each group above.
				Iterator<EPPSysSchedule> iter = eppParty.getSysSchedules().iterator();
				while (iter.hasNext()) {
					EPPSysSchedule eppSchedule = iter.next();
				    String insertStmt = this.getSQLInsertStatement(eppParty, eppSchedule);
				    if (insertStmt != null) {
				    	sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
				    }
				}
				
				// Create each of the Calendar Entry entries
				
				Iterator<EPPSysCalendar> calendarIter = eppParty.getSysCalendars().iterator();
				// Calendars attached directly to the party, owned by it.
				while (calendarIter.hasNext()) {
					EPPSysCalendar eppCalendar = calendarIter.next();
					String insertStmt = this.getSQLInsertStatement(eppParty,eppCalendar);
					if (insertStmt != null) {
						sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
					}
				}
				
			} else {
				
				// Establish the party to calendar group relationships
				
				Iterator<EPPCalendarGroup> iter2 = eppParty.getCalendarGroups().iterator();
				// Under V1.08 the party is only linked to each of its calendar groups. The group
				// rows themselves come from the calendar group builder.
				while (iter2.hasNext()) {
					EPPCalendarGroup eppCalendarGroup = iter2.next();
					// Whether a second wrapper for the same party and group counts as a repeat
					// depends on EPPCalendarPartyRel's ordering in the TreeMap.
					String insertStmt = this.getSQLInsertStatement(
					  new EPPCalendarPartyRel(eppParty, eppCalendarGroup)
					);
					if (insertStmt != null) {
						sqlInsertStatement = sqlInsertStatement + NEWLINE + insertStmt + NEWLINE;
					}
				}
			
			}
			
		}
		
	    // Returns the party row followed by its parent and calendar text, or "" for a cached
	    // party.
	    return sqlInsertStatement;
		
	}
	
	/**
	 * Builds one link row between a party and a calendar group from the IDs the wrapper reports,
	 * caching it under the wrapper.
	 */
	private String getSQLInsertStatement(EPPCalendarPartyRel eppCalendarPartyRel) {
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		// Relationships already in the map are not created again
		
		if (!this.eppCalendarPartyRelStatements.containsKey(eppCalendarPartyRel)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_PARTY_CAL_REL")); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// CAL_GROUP_ID and PARTY_ID are the only model values in the link row.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CAL_GROUP_ID", eppCalendarPartyRel.getCalendarGroupId()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "PARTY_ID", eppCalendarPartyRel.getPartyId()); //$NON-NLS-1$
			
			// No-delete flag, script modifier and application tokens follow, as on the other rows.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString("ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Cached after translateNull; the untranslated text is returned.
			this.eppCalendarPartyRelStatements.put(eppCalendarPartyRel, this.templateUtil.translateNull(sqlInsertStatement));
		}
		
		// Returns "" when an equal link is already cached.
		return sqlInsertStatement;
	}

	/**
	 * Gets the CLASSIFICATION_CODE INSERT statement
	 * @param eppCode
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPClassificationCode eppCode) {
		
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		if (!this.eppClassificationStatements.containsKey(eppCode)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_CLASSIFICATION")); //$NON-NLS-1$
			
			// Returns "" for a code already cached.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// The code's ID is written as its toString text.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "ID", eppCode.getId().toString()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEME", eppCode.getScheme()); //$NON-NLS-1$
			
			// A name that starts with the default classification-code name from the messages file
			// is written as a single space instead of the name.
			if (eppCode.getName().startsWith(
			  Messages.getString("CLASSIFICATION_CODE_DEFAULT_NAME"))) { //$NON-NLS-1$
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "CODE", " "); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
				  "CODE", eppCode.getName()); //$NON-NLS-1$
			}
			
			// DESCRIPTION becomes a single space when null or empty; otherwise quotes are doubled.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DESCRIPTION", eppCode.getDescription() != null 
			  	 && !eppCode.getDescription().equals("") ? eppCode.getDescription().replaceAll("'", "''") : " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			// SEQUENCE is copied as the code holds it.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SEQUENCE", eppCode.getSequence()); //$NON-NLS-1$
			
			// Dates follow the same null-date test as parties and channels.
			if (eppCode.getEffectiveDate() == null
					|| eppCode.getEffectiveDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			    "EFF_DATE", null); //$NON-NLS-1$
			} else {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
                "EFF_DATE", eppCode.getEffectiveDate()); //$NON-NLS-1$		
			}
			
			if (eppCode.getExpiryDate() == null 
					|| eppCode.getExpiryDate().equals(CommonModelUtil.getFormattedTimeStamp(CommonModelUtil.getNullDate()))) {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			    "END_DATE", null); //$NON-NLS-1$
			} else {
			  sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
	            "END_DATE", eppCode.getExpiryDate()); //$NON-NLS-1$		
			}
			
			// No-delete flag, script modifier and application tokens.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$	
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Cached under the code; the scheme plays no part in the key.
			this.eppClassificationStatements.put(eppCode, 
			    this.templateUtil.translateNull(sqlInsertStatement));
		}

		// Returns the new row, or "" for a cached code.
		return sqlInsertStatement;
		
	}
    
	/**
	 * Gets the EPP VALUE INSERT statement
	 * @param eppKey
	 * @return sqlInsertStatement
	 */
	private String getSQLInsertStatement(EPPValueKey eppKey) {
	
		// Local variables
		
		String sqlInsertStatement = ""; //$NON-NLS-1$
		
		if (!this.eppValueStatements.containsKey(eppKey)) {
		
			// Create main insert statement
		
			sqlInsertStatement = this.templateUtil.getTemplate(
			  Messages.getString("ConfigDataExtractor.SQL_TEMPLATE_INSERT_VALUE")); //$NON-NLS-1$
			
			// Returns "" for a key already cached.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "SCHEMA_NAME", this.tableSchemaName, false, "."); //$NON-NLS-1$ //$NON-NLS-2$
			
			// CATEGORY comes from the key itself, not from the category being walked by the
			// caller.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "CATEGORY", eppKey.getCategoryName()); //$NON-NLS-1$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "KEY", eppKey.getName()); //$NON-NLS-1$
			
			// A null value stays null rather than becoming a blank. Otherwise quotes are doubled,
			// so O'Brien becomes O''Brien.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "VALUE", eppKey.getValue() != null 
		        ? eppKey.getValue().replaceAll("'", "''") : null); //$NON-NLS-1$
			
			// No-delete flag, script modifier and application tokens.
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "DELETE_FLAG", CommonMessages.getString(
			  "ConfigDataExtractor.DELETE_FLAG_NODELETE")); //$NON-NLS-1$ //$NON-NLS-2$
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "MODIFIER", "SCRIPT:" + this.outputFile); //$NON-NLS-1$ //$NON-NLS-2$	
			
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_NAME", this.application.getApplicationName()); //$NON-NLS-1$
			    
			sqlInsertStatement = this.templateUtil.map(sqlInsertStatement,
			  "APP_VERSION", this.application.getVersion()); //$NON-NLS-1$
			
			sqlInsertStatement = sqlInsertStatement + NEWLINE;
			
			// Cached after translateNull; the untranslated text is returned to the list method,
			// which runs its own pass.
			this.eppValueStatements.put(eppKey, this.templateUtil.translateNull(sqlInsertStatement));
		}
		
		// Returns the new row, or "" for a cached key.
		return sqlInsertStatement;
	}
	
	// Return the statement maps
	
	public TreeMap<EPPServiceParticipant, String> getEppServiceParticipantStatements() {
		// Returns the cache itself, not a copy. Callers see rows added later, and any change they
		// make affects which objects are skipped.
		return this.eppServiceParticipantStatements;
	}
	public TreeMap<EPPObjValueCatKeyWrapper, String> getEppObjValueStatements() {
		// Object value rows as cached.
		return this.eppObjValueStatements;
	}
	public TreeMap<EPPObj, String> getEppObjectStatements() {
		// Under other database versions this is the only place the separate object rows can be
		// read.
		return this.eppObjectStatements;
	}
	public TreeMap<EPPService, String> getEppServiceStatements() {
		// Service rows are stored without translateNull.
		return this.eppServiceStatements;
	}
	public TreeMap<EPPInvolvedParty, String> getEppInvolvedPartyStatements() {
		// Party rows only, without their parent and calendar text.
		return this.eppInvolvedPartyStatements;
	}
	public TreeMap<EPPChannel, String> getEppChannelStatements() {
		// Channel rows only, without the rows placed ahead of them.
		return this.eppChannelStatements;
	}
	public TreeMap<EPPMapper, String> getEppMapperStatements() {
		// Mapper rows only, without their format rows.
		return this.eppMapperStatements;
	}
	public TreeMap<EPPFormat, String> getEppFormatStatements() {
		// Format rows, from every source.
		return this.eppFormatStatements;
	}
	public TreeMap<EPPClassificationCode, String> getEppClassificationStatements() {
		// Classification code rows.
		return this.eppClassificationStatements;
	}
	public TreeMap<EPPValueKey, String> getEppValueStatements() {
		// Value rows.
		return this.eppValueStatements;
	}
	public TreeMap<EPPSysCalendar, String> getEppCalendars() {
		// Calendar rows from both calendar overloads.
		return this.eppCalendars;
	}
	public TreeMap<EPPSysSchedule, String> getEppSchedules() {
		// Schedule rows from both schedule overloads.
		return this.eppSchedules;
	}
	public TreeMap<EPPCalendarGroup, String> getEppCalendarGroupStatements() {
		// Group rows, filled only under V1.08.
		return this.eppCalendarGroupStatements;
	}
	public void setEppCalendarGroupStatements(
	    TreeMap<EPPCalendarGroup, String> eppCalendarGroupStatements) {
		// Replaces the cache object itself; later builds and reset then work on the new map.
		this.eppCalendarGroupStatements = eppCalendarGroupStatements;
	}
	public TreeMap<EPPCalendarPartyRel, String> getEppCalendarPartyRelStatements() {
		// Link rows, filled only under V1.08.
		return this.eppCalendarPartyRelStatements;
	}
	public void setEppCalendarPartyRelStatements(
	    TreeMap<EPPCalendarPartyRel, String> eppCalendarPartyRelStatements) {
		// Replaces the link cache the same way as setEppCalendarGroupStatements.
		this.eppCalendarPartyRelStatements = eppCalendarPartyRelStatements;
	}

	
	/**
	 *  This method resets the maps used for tracking and 
	 *  avoiding duplication. 
	 */
	public void reset(){
		// Clears all fourteen caches, so the next build writes every row again, dependencies
		// included. The static date formatters and the constructor's settings are left as they
		// are.
		this.eppChannelStatements.clear();
		this.eppServiceParticipantStatements.clear();
		this.eppObjValueStatements.clear();
		this.eppObjectStatements.clear();
		this.eppServiceStatements.clear();
		this.eppInvolvedPartyStatements.clear();
		this.eppCalendarGroupStatements.clear();
		this.eppCalendarPartyRelStatements.clear();
		this.eppMapperStatements.clear();
		this.eppFormatStatements.clear();
		this.eppClassificationStatements.clear();
		this.eppValueStatements.clear();
		this.eppCalendars.clear();
		this.eppSchedules.clear();
	}

	
}
