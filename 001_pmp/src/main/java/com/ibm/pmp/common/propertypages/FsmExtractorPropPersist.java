package com.ibm.pmp.common.propertypages;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonUtilPlugin;
import com.ibm.pmp.common.utils.FsmExtractorLog;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * This class is used to store/load the property page values in/from the eclipse workspace.
 */
public class FsmExtractorPropPersist {

	/** Properties for the comment generator. */
	public static final String OUTPUT_SQL_FILE_PROPERTY = "OUTPUT_SQL_FILE";
	public static final String COMMENT_TEMPLATE_PROPERTY = "COMMENT_TEMPLATE_FILE";
	public static final String SCHEMA_NAME_PROPERTY = "SCHEMA_NAME";
	public static final String PREFIX_TABS_WITH_SCHEMA_PROPERTY = "PREFIX_TABS_WITH_SCHEMA";
	public static final String DBMS_TYPE_PROPERTY = "DBMS_TYPE";
	public static final String INIT_ID_PROPERTY = "INIT_ID";
	public static final String ZSERIES_COMPATIBLE_PROPERTY = "ZSERIES_COMPATIBLE";
	public static final String DATABASE_VERSION_PROPERTY = "DATABASE_VERSION";
	public static final String POSTSCRIPT_TEMPLATE_PROPERTY = "POSTSCRIPT_TEMPLATE_FILE";

	/** The logger of this class. */
	private static Logger logger = Logger.getLogger(FsmExtractorPropPersist.class
			.getName());

	/**
	 * Store a FSM property in the given resource.
	 * @param resource
	 * @param key
	 * @param value
	 * @return true if save was successful, otherwise false
	 */
	public static boolean storeProperty(IResource resource, String key,
			String value) {
		// Every failure here is caught, including runtime exceptions, so callers get false rather
		// than an exception. The setX methods below let CoreException reach the caller instead.
		boolean result = false;
		try {
			// The qualifier is the plugin's bundle symbolic name, so all keys in this class share
			// one namespace. Renaming the bundle or a key constant leaves previously stored values
			// unread. Passing a null value removes the property, and the matching getter then
			// returns its default.
			resource.setPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), key),
					value);
			result = true;
		} catch (Exception cex) {
			// The failure is reported twice, once to java.util.logging and once to
			// FsmExtractorLog.
			logger.log(Level.SEVERE, "Can not save the property of '" + key
					+ "'.", cex);
			FsmExtractorLog.logError("Can not save the property of '" + key
					+ "'.", cex);
			result = false;
		}
		return result;
	}

	/**
	 * Read the previous saved property if existed, the default if not saved.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getOutputFile(IResource resource) {
		String outputFile = null;

		try {
			outputFile = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					OUTPUT_SQL_FILE_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + OUTPUT_SQL_FILE_PROPERTY
					+ "' Using default value.", cex);
		}
		// Only null triggers the default. That covers both a property that was never stored and a
		// read that threw. A stored empty string is returned as it is.
		if (outputFile == null) {
			outputFile = getDefaultOutputSQLFile();
		}
		return outputFile;
	}

	/**
	 * Read the previous saved property if existed, the default if not saved.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getDatabaseVersion(IResource resource) {
		String databaseVersion = null;

		try {
			databaseVersion = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					DATABASE_VERSION_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + DATABASE_VERSION_PROPERTY
					+ "' Using default value.", cex);
		}
		if (databaseVersion == null) {
			databaseVersion = getDefaultDatabaseVersion();
		}
		return databaseVersion;
	}
	
	/**
	 * Read the previous saved property if existed, the default if not saved.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getCommentTemplate(IResource resource) {
		String commentTemplate = null;
		try {
			commentTemplate = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					COMMENT_TEMPLATE_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + COMMENT_TEMPLATE_PROPERTY
					+ "' Using default value.", cex);
		}
		if (commentTemplate == null) {
			commentTemplate = getDefaultCommentTemplate();
		}
		return commentTemplate;
	}

	/**
	 * Read the previous saved property of Schema name if existed, the default if not saved.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getSchemaName(IResource resource) {
		String schemaName = null;
		try {
			schemaName = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					SCHEMA_NAME_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + SCHEMA_NAME_PROPERTY
					+ "' Using default value.", cex);
		}
		if (schemaName == null) {
			schemaName = getDefaultSchemaName();
		}
		return schemaName;
	}
	
	/**
	 * Read the previous saved setting of prefixTabsWithSchema option.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static boolean getPrefixTabsWithSchema(IResource resource) {
		String prefixTabsWithSchemaStr = null;
		try {
			prefixTabsWithSchemaStr = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					PREFIX_TABS_WITH_SCHEMA_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + PREFIX_TABS_WITH_SCHEMA_PROPERTY
					+ "' Using default value.", cex);
		}
		// The setter stores "True" or "False", and Boolean.parseBoolean ignores case, so both read
		// back correctly. Any other stored text reads as false rather than falling back to the
		// default.
		if (prefixTabsWithSchemaStr == null) {
			return getDefaultPrefixTabsWithSchema();
		}
		return Boolean.parseBoolean(prefixTabsWithSchemaStr);
	}
	
	/**
	 * Read the previous saved setting of DBMS type.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getDBMSType(IResource resource) {
		String dbmsType = null;

		try {
			dbmsType = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					DBMS_TYPE_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + DBMS_TYPE_PROPERTY
					+ "' Using default value.", cex);
		}

		if (dbmsType == null) {
			dbmsType = getDefaultDBMSType();
		}

		return dbmsType;
	}
	
	/**
	 * Read the previous saved setting of initId.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static int getInitId(IResource resource) {
		String strInitId = null;
		
		try {
			strInitId = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					INIT_ID_PROPERTY));
		} catch (NumberFormatException cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + INIT_ID_PROPERTY
					+ "' Using default value.", cex);
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + INIT_ID_PROPERTY
					+ "' Using default value.", cex);
		}
		
		// A property that is absent or could not be read yields the default of 1.
		if (strInitId == null) {
			return getDefaultInitId();
		}
		// A stored "12" gives 12, while "abc", an empty string or a number outside the int range
		// throws and gives the default of 1.
		try {
			return Integer.parseInt(strInitId);
		} catch (NumberFormatException cex) {
			// A stored value that is not a number falls back to the default
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + INIT_ID_PROPERTY
					+ "' Using default value.", cex);
			return getDefaultInitId();
		}
	}
	
	/**
	 * Read the previous saved setting of zSeriesCompatible option .
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static boolean getzSeriesCompatible(IResource resource) {
		String zSeriesCompatibleStr = null;
		try {
			zSeriesCompatibleStr = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					ZSERIES_COMPATIBLE_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + ZSERIES_COMPATIBLE_PROPERTY
					+ "' Using default value.", cex);
		}
		// The same parse rule applies here. Any stored text other than "true" in some letter case
		// reads as false, even though the default for an unset value is true.
		if (zSeriesCompatibleStr == null) {
			return getDefaultzSeriesCompatible();
		}
		return Boolean.parseBoolean(zSeriesCompatibleStr);
	}

	/**
	 * Read the previous saved property if existed, the default if not saved.
	 * @param resource the form object to return the property from
	 * @return previous saved value
	 */
	public static String getpostScriptTemplate(IResource resource) {
		String postScriptTemplate = null;

		try {
			postScriptTemplate = resource.getPersistentProperty(new QualifiedName(
					CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
					POSTSCRIPT_TEMPLATE_PROPERTY));
		} catch (Exception cex) {
			// Use default later
			//Place log the stack trace
			logger.log(Level.SEVERE, "Can not load the persisted property of '" + POSTSCRIPT_TEMPLATE_PROPERTY
					+ "' Using default value.", cex);
		}
		if (postScriptTemplate == null) {
			postScriptTemplate = getdefaultPostScriptTemplate();
		}
		return postScriptTemplate;
	}
	
	/**
	 * Save the given property for output file.
	 * @param resource
	 * @param value
	 */
	public static void setOutputFile(IResource resource, String value)
			throws CoreException {
		// Unlike storeProperty, a failure here reaches the caller as a CoreException, and nothing
		// is logged.
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), OUTPUT_SQL_FILE_PROPERTY), value);
	}

	/**
	 * Save the given property for comment template.
	 * @param resource
	 * @param value
	 */
	public static void setCommentTemplate(IResource resource, String value)
			throws CoreException {
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), COMMENT_TEMPLATE_PROPERTY), value);
	}
	
	/**
	 * Save the given property for SchemaName.
	 * @param resource
	 * @param value
	 */
	public static void setSchemaName(IResource resource, String value)
			throws CoreException {
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), SCHEMA_NAME_PROPERTY), value);
	}

	/**
	 * Save the given property for prefixTabsWithSchema setting.
	 * @param resource
	 * @param zSeriesCompatible the prefixTabsWithSchema setting
	 */
	public static void setPrefixTabsWithSchema(IResource resource, boolean zSeriesCompatible)
			throws CoreException {
		// The value is written as "True" or "False". getPrefixTabsWithSchema relies on
		// parseBoolean matching these regardless of case.
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), PREFIX_TABS_WITH_SCHEMA_PROPERTY),
				zSeriesCompatible == true ? "True" : "False");
	}
	
	/**
	 * Save the given property for initId setting.
	 * @param resource
	 * @param initId
	 */
	public static void setInitId(IResource resource, int initId)
			throws CoreException {
		// The value is written in decimal so that Integer.parseInt in getInitId reads it back
		// unchanged. Negative values round-trip as well.
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), INIT_ID_PROPERTY),
				Integer.toString(initId));
	}
	
	/**
	 * Save the given property for zSeriesCompatible setting.
	 * @param resource
	 * @param zSeriesCompatible
	 */
	public static void setzSeriesCompatible(IResource resource, boolean zSeriesCompatible)
			throws CoreException {
		// The value is stored as "True" or "False", matching the parse in getzSeriesCompatible.
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), ZSERIES_COMPATIBLE_PROPERTY),
				zSeriesCompatible == true ? "True" : "False");
	}
	
	/**
	 * Save the given property for DatabaseVersion.
	 * @param resource
	 * @param value
	 */
	public static void setDatabaseVersion(IResource resource, String value)
			throws CoreException {
		resource.setPersistentProperty(new QualifiedName(CommonUtilPlugin
				.getDefault().getBundle().getSymbolicName(), DATABASE_VERSION_PROPERTY), value);
	}
	
	/**
	 * Return the default output SQL file name.
	 */
	public static String getDefaultOutputSQLFile() {
		// The default comes from the message bundle. Changing that entry changes the result for
		// every resource that has no stored value.
		String outputFile = CommonMessages
				.getString("FSMExtractor.DEFAULT_OUTPUT_FILENAME");
		logger.info("Default output file is: " + outputFile);
		return outputFile;
	}
	
	/**
	 * Return the default DatabaseVersion setting.
	 */
	public static String getDefaultDatabaseVersion() {
		String outputFile = CommonMessages.getString("FSMExtractor.DEFAULT_DATABASE_VERSION");
		return outputFile;
	}

	
	/**
	 * Return the default Comment Template setting.
	 * @return the default comment template string
	 */
	public static String getDefaultCommentTemplate() {
		String commentTemplateStr = CommonMessages
				.getString("FSMExtractor.DEFAULT_COMMENT_TEMPLATE");
		logger.info("Default comment template is: " + commentTemplateStr);
		return commentTemplateStr;
	}
	
	/**
	 * Return the default post script Template setting.
	 * @return the default post script template string
	 */
	public static String getdefaultPostScriptTemplate() {
		String postScriptTemplateStr = CommonMessages
				.getString("FSMExtractor.DEFAULT_POST_SCRIPT_TEMPLATE");
		logger.info("Default post script template is: " + postScriptTemplateStr);
		return postScriptTemplateStr;
	}
	
	/**
	 * Return the default Schema name.
	 */
	public static String getDefaultSchemaName() {
		return CommonMessages.getString("FSMExtractor.DEFAULT_SCHEMA_NAME");
	}

	/**
	 * Return the default prefixTabsWithSchema option.
	 */
	public static boolean getDefaultPrefixTabsWithSchema() {
		// This is used only when no value is stored or the read failed, so schema prefixing is off
		// by default.
		return false;
	}
	
	/**
	 * Return the default DBMS type setting.
	 */
	public static String getDefaultDBMSType() {
		return CommonMessages.getString("FSMExtractor.DEFAULT_DBMS_NAME");
	}
	
	/**
	 * Return the default init id setting.
	 */
	public static int getDefaultInitId() {
		// This is also returned when the stored text is not a valid int.
		return 1;
	}
	
	/**
	 * Return the default zSeries compatible option.
	 */
	public static boolean getDefaultzSeriesCompatible() {
		// zSeries compatibility is on by default, unlike the prefix option. A value stored as
		// anything but "true" still reads as false.
		return true;
	}
	
}
