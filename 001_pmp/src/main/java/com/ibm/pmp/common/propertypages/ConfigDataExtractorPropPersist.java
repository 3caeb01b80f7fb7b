package com.ibm.pmp.common.propertypages;

import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.common.utils.CommonUtilPlugin;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Reads and writes the config data extractor settings as Eclipse persistent properties of a
 * resource. Every value is stored as a string, and ints and booleans are converted on the way in
 * and out. When a read fails, a getter does not throw: it logs at SEVERE and returns the default,
 * so the caller gets the same result it would get if nothing had been stored.
 */
public class ConfigDataExtractorPropPersist {

    private static final String copyright = "Licensed materials - Property of Example Corp. All Rights Reserved."; //$NON-NLS-1$

    /**
     * These key strings are written into the workspace metadata of each resource. Renaming one
     * makes values saved under the old key unreachable.
     */
    public static final String OUTPUT_SQL_FILE_PROPERTY = "CONFIG_DATA_OUTPUT_SQL_FILE"; //$NON-NLS-1$

    public static final String COMMENT_TEMPLATE_PROPERTY = "CONFIG_DATA_COMMENT_TEMPLATE_FILE"; //$NON-NLS-1$

    public static final String SCHEMA_NAME_PROPERTY = "CONFIG_DATA_SCHEMA_NAME"; //$NON-NLS-1$

    public static final String IMPORTER_SCHEMA_NAME_PROPERTY = "CONFIG_DATA_IMPORTER_SCHEMA_NAME"; //$NON-NLS-1$

    public static final String PREFIX_TABS_WITH_SCHEMA_PROPERTY= "CONFIG_DATA_PREFIX_TABS_WITH_SCHEMA"; //$NON-NLS-1$

    public static final String DBMS_TYPE_PROPERTY = "CONFIG_DATA_DBMS_TYPE"; //$NON-NLS-1$

    public static final String INIT_ID_PROPERTY = "CONFIG_DATA_INIT_ID"; //$NON-NLS-1$

    public static final String ZSERIES_COMPATIBLE_PROPERTY = "CONFIG_DATA_ZSERIES_COMPATIBLE"; //$NON-NLS-1$

    public static final String DELETE_STATEMENTS_PROPERTY = "CONFIG_DATA_DELETE_STATEMENTS"; //$NON-NLS-1$

    public static final String CONFIG_DATA_ROOT_PROPERTY = "CONFIG_DATA_CONFIG_DATA_ROOT"; //$NON-NLS-1$

    public static final String CONFIG_CLASSIFICATIONS_PROPERTY = "CONFIG_DATA_CLASSIFICATIONS_ROOT"; //$NON-NLS-1$

    public static final String CONFIG_INTERFACES_PROPERTY = "CONFIG_DATA_INTERFACES_ROOT"; //$NON-NLS-1$

    public static final String CONFIG_VALUES_PROPERTY = "CONFIG_DATA_VALUES_ROOT"; //$NON-NLS-1$

    /**
     * The id counter keys carry no CONFIG_DATA_ prefix. They only need to be unique within the
     * bundle qualifier used by every accessor here.
     */
    public static final String CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS_PROPERTY_NAME = "SERVICE_PARTICIPANTS_ID"; //$NON-NLS-1$

    public static final String CONFIG_DATA_NEW_IDS_SERVICE_PROPERTY_NAME = "SERVICE_ID"; //$NON-NLS-1$

    public static final String CONFIG_DATA_NEW_IDS_CHANNEL_PROPERTY_NAME = "CHANNEL_ID"; //$NON-NLS-1$

    public static final String CONFIG_DATA_NEW_IDS_MAPPER_PROPERTY_NAME = "MAPPER_ID"; //$NON-NLS-1$

    public static final String CONFIG_DATA_NEW_IDS_FORMAT_PROPERTY_NAME = "FORMAT_ID"; //$NON-NLS-1$

	public static final String CONFIG_DATA_NEW_IDS_INVOLVED_PARTY_PROPERTY_NAME = "INVOLVED_PARTY_ID"; //$NON-NLS-1$

	public static final String CONFIG_DATA_NEW_IDS_CALENDAR_SCHEDULE_PROPERTY_NAME = "CALENDAR_SCHEDULE_ID"; //$NON-NLS-1$

	public static final String CONFIG_DATA_NEW_LAST_USED_CONNECTIONPROFILE_NAME = "LAST_USED_CONNECTIONPROFILE_NAME"; //$NON-NLS-1$

	public static final String DATABASE_VERSION_PROPERTY = "DATABASE_VERSION"; //$NON-NLS-1$

    private static Logger logger = Logger.getLogger(ConfigDataExtractorPropPersist.class
            .getName());

    /**
     * For flexibility, there is a common save function
     * @param resource
     * @param key
     * @param value
     * @return - true if the property was stored
     */
    public static boolean storeProperty(IResource resource, String key, String value) {
        boolean result = false;
        try {
            // Every key in this class is qualified by the symbolic name of the CommonUtilPlugin
            // bundle, so this method and the typed getters and setters share one namespace on the
            // resource. Changing the qualifier or any key string leaves values already stored
            // under the old name unread.
            QualifiedName qualifiedName = new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), key);
            // A null value removes the property, so the matching typed getter then returns its
            // default.
            resource.setPersistentProperty(qualifiedName, value);
            result = true;
        } catch (Exception cex) {
            logger.log(Level.SEVERE,
                    new StringBuilder("Can not save the property of '").append(key).append("'. ").toString(),
                    cex);
            result = false;
        }
        return result;
    }

    /**
     * Return the output SQL file name in persistent store or if it is not
     * defined in the store then return the default value.
     * 
     * @param resource
     * @return - The name of the sql file
     */
    public static String getOutputFile(IResource resource) {
        String outputFile = null;
        try {
            // This read fails with CoreException when the resource does not exist or its project
            // is closed. That failure lands in the catch below, and the default is then used.
            outputFile = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    OUTPUT_SQL_FILE_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(OUTPUT_SQL_FILE_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A null here means nothing was stored or the read failed, and only then is the default
        // used. A stored empty string is returned as it is.
        return outputFile == null ? getDefaultOutputSQLFile() : outputFile;
    }

    /**
     * Return the Comment Template file in persistent store or if the Comment
     * Template file is not defined in the store then return the default value.
     * 
     * @param resource
     * @return - The comment template file name
     */
    public static String getCommentTemplate(IResource resource) {
        String commentTemplate = null;
        try {
            commentTemplate = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    COMMENT_TEMPLATE_PROPERTY));
        } catch (Exception cex) {
            logger.log(Level.SEVERE, new StringBuilder("Can not load the persisted property of '").append(
                    COMMENT_TEMPLATE_PROPERTY).append("' Using default value.").toString(), cex);
        }
        // Only null triggers the default, so a stored empty string is returned unchanged.
        return commentTemplate == null ? getDefaultCommentTemplate() : commentTemplate;
    }

    /**
     * Get the name of the current schema.
     * 
     * @param resource
     * @return - the schema name
     */
    public static String getSchemaName(IResource resource) {

        String schemaName = null;
        try {
            schemaName = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), SCHEMA_NAME_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(SCHEMA_NAME_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // Only null triggers the default, so a stored empty string is returned unchanged.
        return schemaName == null ? getDefaultSchemaName() : schemaName;
    }

    /**
     * Get the name of the importer schema.
     * 
     * @param resource
     * @return - the importer schema name
     */
    public static String getImporterSchemaName(IResource resource) {

        String importerSchemaName = null;
        try {
            importerSchemaName = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), IMPORTER_SCHEMA_NAME_PROPERTY));
        } catch (Exception cex) {
            logger.log(Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(
                    		IMPORTER_SCHEMA_NAME_PROPERTY).append("' Using default value.").toString(),
                    cex);
        }
        // The fallback is the default schema name, not the current value from getSchemaName. An
        // unset importer schema therefore does not follow a schema name stored on the same
        // resource.
        return importerSchemaName == null ? getDefaultSchemaName() : importerSchemaName;
    }

    /**
     * Get the prefix tabs with schema flag.
     * 
     * @param resource
     * @return - the flag
     */
    public static boolean getPrefixTabsWithSchema(IResource resource) {

    	String prefixTabsWithSchemaStr = null;
        try {
            prefixTabsWithSchemaStr = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), PREFIX_TABS_WITH_SCHEMA_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(
                    		PREFIX_TABS_WITH_SCHEMA_PROPERTY).append("' Using default value.").toString(),
                    cex);
        }
        // Boolean.parseBoolean ignores case, so the "True" and "False" written by
        // setPrefixTabsWithSchema read back as true and false. Any other stored text, for example
        // "yes" or "", reads as false rather than as the default.
        return prefixTabsWithSchemaStr == null ?   getDefaultPrefixTabsWithSchema() :  Boolean.parseBoolean(prefixTabsWithSchemaStr);
    }

    /**
     * Get the type of the current DBMS.
     * 
     * @param resource
     * @return - the DBMS name
     */
    public static String getDBMSType(IResource resource) {
        String dbmsType = null;
        try {
            dbmsType = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), DBMS_TYPE_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(DBMS_TYPE_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // Only null triggers the default, so a stored empty string is returned unchanged.
        return dbmsType == null ? getDefaultDBMSType() : dbmsType;
    }

    /**
     * Get the initial ID.
     * 
     * @param resource
     * @return - the initial id
     */
    public static int getInitId(IResource resource) {
        String strInitId = null;
        try {
            strInitId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), INIT_ID_PROPERTY));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(INIT_ID_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(INIT_ID_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // Only a missing property falls back to getDefaultInitId(). A stored string is parsed
        // here, outside the try, so stored text such as "abc" or "" reaches the caller as a
        // NumberFormatException. For example, after setInitId(r, 7) the stored "7" comes back as
        // 7, and with nothing stored the result is 1.
        return strInitId == null ? getDefaultInitId() : Integer.parseInt(strInitId);
    }

    /**
     * The next free service participant id.
     * 
     * @param resource
     * @return - the next free service participant id
     */
    public static int getServiceParticipantId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value is parsed here, so non-numeric text
        // reaches the caller as a NumberFormatException. For example, a stored "1042" returns
        // 1042.
        return strNewId == null ? getDefaultServiceParticipantId() : Integer.parseInt(strNewId);
    }

    /**
     * Get the last used connection profile name.
     * 
     * @param resource
     * @return - the last used connection profile name
     */
    public static String getLastUsedConnectionProfileName(IResource resource) {
        String lastUsedConnectionProfileName = null;
        try {
        	lastUsedConnectionProfileName = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_LAST_USED_CONNECTIONPROFILE_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_LAST_USED_CONNECTIONPROFILE_NAME).append(
                            "'.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_LAST_USED_CONNECTIONPROFILE_NAME).append(
                            "'.").toString(),
                    cex);
        }
        // Unlike the other getters, this one has no default. It returns null when nothing is
        // stored or the read failed, and callers must handle that.
        return lastUsedConnectionProfileName;
    }

    /**
     * The next free calendar schedule id.
     * 
     * @param resource
     * @return - the next free calendar schedule id
     */
    public static int getCalendarScheduleId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_CALENDAR_SCHEDULE_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_CALENDAR_SCHEDULE_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_CALENDAR_SCHEDULE_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultCalendarScheduleId() : Integer.parseInt(strNewId);
    }

    /**
     * The next free service id.
     * 
     * @param resource
     * @return - The next free sid
     */
    public static int getServiceId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_SERVICE_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_SERVICE_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_SERVICE_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultServiceId() : Integer.parseInt(strNewId);
    }

    /**
     * The next free involved party id.
     * 
     * @param resource
     * @return - The next free involved party id
     */
    public static int getInvolvedPartyId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_INVOLVED_PARTY_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_INVOLVED_PARTY_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_INVOLVED_PARTY_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultInvolvedPartyId() : Integer.parseInt(strNewId);
    }
    
    /**
     * The next free channel id.
     * 
     * @param resource
     * @return - The next free channel id
     */
    public static int getChannelId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_CHANNEL_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_CHANNEL_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_CHANNEL_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultChannelId() : Integer.parseInt(strNewId);
    }

    /**
     * The next free mapper id.
     * 
     * @param resource
     * @return - The next free mapper id
     */
    public static int getMapperId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_MAPPER_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_MAPPER_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_MAPPER_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultMapperId() : Integer.parseInt(strNewId);
    }

    /**
     * The next free format id.
     * 
     * @param resource
     * @return - the next free format id
     */
    public static int getFormatId(IResource resource) {
        String strNewId = null;
        try {
            strNewId = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(),
                    CONFIG_DATA_NEW_IDS_FORMAT_PROPERTY_NAME));
        } catch (NumberFormatException cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_FORMAT_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(CONFIG_DATA_NEW_IDS_FORMAT_PROPERTY_NAME).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives 1000. A stored value that is not a decimal int throws
        // NumberFormatException to the caller.
        return strNewId == null ? getDefaultFormatId() : Integer.parseInt(strNewId);
    }

    /**
     * Get the delete statements flag.
     * 
     * @param resource
     * @return - the delete statements flag
     */
    public static boolean getDeleteStatementsProperty(IResource resource) {
        String deleteStatementsProperty = null;
        try {
            deleteStatementsProperty = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), DELETE_STATEMENTS_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(DELETE_STATEMENTS_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // A missing property gives false. A stored value gives true only for "true" in any letter
        // case.
        return deleteStatementsProperty == null ? getDefaultDeleteStatementsProperty() : Boolean.parseBoolean(deleteStatementsProperty);
    }

    /**
     * Get the database extract version
     * 
     * @param resource
     * @return - the database extract version
     */
    public static String getDatabaseVersion(IResource resource) {
        String databaseVersion = null;
        try {
            databaseVersion = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), DATABASE_VERSION_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(DATABASE_VERSION_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // Only null triggers the default, so a stored empty string is returned unchanged.
        return databaseVersion == null ? getDefaultDatabaseVersion() : databaseVersion;
    }

    /**
     * Get the zSeries compatible flag.
     * 
     * @param resource
     * @return - the zSeries compatible flag
     */
    public static boolean getzSeriesCompatible(IResource resource) {
        String zSeriesCompatibleStr = null;
        try {
            zSeriesCompatibleStr = resource.getPersistentProperty(new QualifiedName(
                    CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), ZSERIES_COMPATIBLE_PROPERTY));
        } catch (Exception cex) {
            logger.log(
                    Level.SEVERE,
                    new StringBuilder("Can not load the persisted property of '").append(ZSERIES_COMPATIBLE_PROPERTY).append(
                            "' Using default value.").toString(),
                    cex);
        }
        // The default here is true, but any stored text other than "true" in some letter case
        // reads as false. So a stored "yes" gives false, while no stored value gives true.
        return zSeriesCompatibleStr == null ? getDefaultzSeriesCompatible() : Boolean.parseBoolean(zSeriesCompatibleStr);
    }

    /**
     * Store the output SQL file name in a persistent store.
     * 
     * @param resource
     * @param value
     * @throws CoreException
     */
    public static void setOutputFile(IResource resource, String value) throws CoreException {
        // Passing null removes the property, and getOutputFile then returns the default file name
        // again.
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), OUTPUT_SQL_FILE_PROPERTY), value);
    }

    /**
     * Store the database extract version in a persistent store.
     * 
     * @param resource
     * @param value
     * @throws CoreException
     */
    public static void setDatabaseVersion(IResource resource, String value) throws CoreException {
        // Passing null removes the property, and getDatabaseVersion then returns the default
        // again.
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), DATABASE_VERSION_PROPERTY), value);
    }

    /**
     * Store the comment template file name in a persistent store.
     * 
     * @param resource
     * @param value
     * @throws CoreException
     */
    public static void setCommentTemplate(IResource resource, String value) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), COMMENT_TEMPLATE_PROPERTY), value);
    }

    /**
     * Store the current schema name in a persistent store.
     * 
     * @param resource
     * @param value
     * @throws CoreException
     */
    public static void setSchemaName(IResource resource, String value) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), SCHEMA_NAME_PROPERTY), value);
    }

    /**
     * Store the prefix tabs with schema name flag in a persistent store.
     * 
     * @param resource
     * @param zSeriesCompatible - the prefix tabs with schema flag
     * @throws CoreException
     */
    public static void setPrefixTabsWithSchema(IResource resource, boolean zSeriesCompatible) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), PREFIX_TABS_WITH_SCHEMA_PROPERTY),
                zSeriesCompatible == true ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Store the current initial ID in a persistent store.
     * 
     * @param resource
     * @param initId
     * @throws CoreException
     */
    public static void setInitId(IResource resource, int initId) throws CoreException {
        // Integer.toString writes plain decimal, for example 1000 becomes "1000" and -5 becomes
        // "-5". This is the form Integer.parseInt in getInitId reads back.
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), INIT_ID_PROPERTY), Integer.toString(initId));
    }

    /**
     * Store the service_participant ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setServiceParticipantId(IResource resource, int newId) throws CoreException {
        // This class never advances a counter. After using an id, the caller must store the next
        // free one, for example 1001 after taking 1000, or the same id is handed out again.
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_SERVICE_PARTICIPANTS_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the service ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setServiceId(IResource resource, int newId) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_SERVICE_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the involved_party ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setInvolvedPartyId(IResource resource, int newId) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_INVOLVED_PARTY_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the channel ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setChannelId(IResource resource, int newId) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_CHANNEL_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the mapper ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setMapperId(IResource resource, int newId) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_MAPPER_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the format ID in a persistent store.
     * 
     * @param resource
     * @param newId
     * @throws CoreException
     */
    public static void setFormatId(IResource resource, int newId) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_IDS_FORMAT_PROPERTY_NAME),
                Integer.toString(newId));
    }

    /**
     * Store the z series compatible flag in a persistent store.
     * 
     * @param resource
     * @param zSeriesCompatible
     * @throws CoreException
     */
    public static void setzSeriesCompatible(IResource resource, boolean zSeriesCompatible) throws CoreException {
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), ZSERIES_COMPATIBLE_PROPERTY),
                zSeriesCompatible == true ? "True" : "False"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Store the last used connection profile name in a persistent store.
     * 
     * @param resource
     * @param value
     * @throws CoreException
     */
    public static void setLastUsedConnectionProfileName(IResource resource, String value) throws CoreException {
        // Passing null removes the property, and getLastUsedConnectionProfileName then returns
        // null.
        resource.setPersistentProperty(new QualifiedName(
                CommonUtilPlugin.getDefault().getBundle().getSymbolicName(), CONFIG_DATA_NEW_LAST_USED_CONNECTIONPROFILE_NAME),
                value );
    }

    /**
     * Return the default SQL filename.
     * 
     * @return - the default SQL filename.
     */
    public static String getDefaultOutputSQLFile() {
        String outputFile = CommonMessages.getString("ConfigDataExtractor.DEFAULT_OUTPUT_FILENAME"); //$NON-NLS-1$
        // This is logged at info on every call, which includes every getOutputFile read that finds
        // no stored value.
        logger.info(new StringBuilder("Default output file is: ").append(outputFile).toString());//$NON-NLS-1$
        return outputFile;
    }

    /**
     * Return the default database version number.
     * 
     * @return - the default database version number.
     */
    public static String getDefaultDatabaseVersion( ) {
        String outputFile = CommonMessages.getString("ConfigDataExtractor.DEFAULT_DATABASE_VERSION"); //$NON-NLS-1$
        return outputFile;
    }

    /**
     * Return the default comment template file name.
     * 
     * @return - Return the default comment template file name.
     */
    public static String getDefaultCommentTemplate() {
        String commentTemplateStr = CommonMessages.getString("ConfigDataExtractor.DEFAULT_COMMENT_TEMPLATE"); //$NON-NLS-1$
        // This is logged at info on every call, which includes every getCommentTemplate read that
        // finds no stored value.
        logger.info(new StringBuilder("Default comment template is: ").append(commentTemplateStr).toString()); //$NON-NLS-1$
        return commentTemplateStr;
    }

    /**
     * Return the default schema name.
     * 
     * @return - the default schema name
     */
    public static String getDefaultSchemaName( ) {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_SCHEMA_NAME"); //$NON-NLS-1$
    }

    /**
     * Return the default configuration data root.
     * 
     * @return - the default configuration data root.
     */
    public static String getDefaultConfigurationDataRoot() {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_CONFIG_DATA_ROOT"); //$NON-NLS-1$
    }

    /**
     * Return the default classifications location.
     * 
     * @return - the default classifications location.
     */
    public static String getDefaultClassificationsLocation() {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_CLASSIFICATIONS_LOCATION"); //$NON-NLS-1$
    }

    /**
     * Return the default interfaces location.
     * 
     * @return - the default interfaces location.
     */
    public static String getDefaultInterfacesLocation() {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_INTERFACES_LOCATION"); //$NON-NLS-1$
    }

    /**
     * Return the default values location.
     * 
     * @return - the default values location.
     */
    public static String getDefaultValuesLocation() {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_VALUES_LOCATION"); //$NON-NLS-1$
    }

    /**
     * Return the default prefix tabs with schema flag.
     * 
     * @return - false, the default prefix tabs with schema flag.
     */
    public static boolean getDefaultPrefixTabsWithSchema( ) {

        return false;
    }

    /**
     * Return the default DBMS name.
     * 
     * @return - default DBMS name.
     */
    public static String getDefaultDBMSType() {
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_DBMS_NAME"); //$NON-NLS-1$
    }

    /**
     * Return the default init ID.
     * 
     * @return - default init ID.
     */
    public static int getDefaultInitId() {

        // The initial ID defaults to 1, while every next-free counter below defaults to 1000. Each
        // counter falls back on its own, so an unset counter starts at 1000 even when others have
        // advanced.
        return 1;
    }

    /**
     * Return the default mapper ID.
     * 
     * @return - default mapper ID.
     */
    public static int getDefaultMapperId() {

        // Every next-free counter shares this starting value of 1000.
        return 1000;
    }

    /**
     * Return the default format ID.
     * 
     * @return - default format ID.
     */
    public static int getDefaultFormatId() {

        return 1000;
    }

    /**
     * Return the default channel ID.
     * 
     * @return - default channel ID.
     */
    public static int getDefaultChannelId() {

        return 1000;
    }

    /**
     * Return the default service ID.
     * 
     * @return - the default service ID.
     */
    public static int getDefaultServiceId() {

        return 1000;
    }

    /**
     * Return the default involved party ID.
     * 
     * @return - the default involved party ID.
     */
    public static int getDefaultInvolvedPartyId() {

        return 1000;
    }
    
    /**
     * Return the default service participant ID.
     * 
     * @return - the service participant ID.
     */
    public static int getDefaultServiceParticipantId() {

        return 1000;
    }

    /**
     * Return the default calendar schedule ID.
     * 
     * @return - the default calendar schedule ID.
     */
    public static int getDefaultCalendarScheduleId() {

        return 1000;
    }

    /**
     * Return the default z series compatible flag.
     * 
     * @return - return the default z series compatible flag.
     */
    public static boolean getDefaultzSeriesCompatible() {

        // This is the only flag that defaults to true. A stored value that does not parse as true
        // still overrides it with false.
        return true;
    }

    /**
     * Return the default delete statements property.
     * 
     * @return - the default delete statements property value
     */
    public static boolean getDefaultDeleteStatementsProperty() {

        return false;
    }

    /**
     * Return the default importer schema name.
     * 
     * @param iResource
     * @return - the default importer schema name
     */
    public static String getDefaultImporterSchemaName(IResource iResource) {
        // This reads the same message key as getDefaultSchemaName, so both defaults always agree.
        return CommonMessages.getString("ConfigDataExtractor.DEFAULT_SCHEMA_NAME"); //$NON-NLS-1$
    }
}
