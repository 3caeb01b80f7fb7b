package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.common.exceptions.EPPUserException;
import com.ibm.pmp.common.utils.CommonMessages;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Abstract super class factory for retrieval of EPP DAO objects.
 *
 */
public abstract class EPPDAOFactory {
	
	 private static final String copyright =
		   "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	   
	/**
	 * Values returned by getDBVersion, which getDAOFactory switches on to pick a concrete factory.
	 * A result of 0 matches no case and is rejected.
	 */
	public static final int v107 = 7;
	public static final int v108 = 8;	
	
	/**
	 * This is the probe query. {SCHEMA} is replaced by the schema name before preparing. Only the
	 * result's column set matters, so it may have no rows.
	 */
	private static final String SQL_SELECT_TABLE 
	    = "SELECT * FROM {SCHEMA}.CHANNEL";

	public abstract ApplicationDAO getApplicationDAO();
	
	public abstract AppVersionDAO getAppVersionDAO();
	
	/**
	 * Gets the classification dao implementation
	 * @return the classification dao
	 */
	public abstract ClassificationDAO getClassificationDAO();
	
	public abstract ValueDAO getValuesDAO();
	
	public abstract SvcParticipantDAOWrapper getSvcParticipantDAOWrapper();
	
	public abstract CalendarGroupDAOWrapper getCalendarGroupDAOWrapper();
	
	public abstract ChannelDAO getChannelDAO();
	
	public abstract ServiceDAO getServiceDAO();
	
	public abstract MapperDAO getMapperDAO();
	
	public abstract MapperDAOWrapper getMapperDAOWrapper();
	
	public abstract PartyDAO getPartyDAO();
	
	public abstract PartyDAOWrapper getPartyDAOWrapper();
		
	public abstract FormatDAO getFormatDAO();
	

	
	/**
	 * Create the DAO Factory for the database being queried.
	 * @param schemaName
	 * @param conn
	 * @return the factory matching the database version
	 * @throws EPPUserException
	 */
	public static EPPDAOFactory getDAOFactory(Connection conn, String schemaName) throws EPPUserException{
		 // Declared outside the try so the SQL error message can include the catalog. It stays
		 // null if getCatalog itself fails.
		 String connInfo = null;
		 try
		 {
			 connInfo = conn.getCatalog();
	         int whichDB = getDBVersion(conn, schemaName);
	         EPPDAOFactory factory;
	         switch(whichDB){
	         	case v107:
	         		 factory = new EPPv107DAOFactory();
	         		 break;
	         	case v108:
	         		factory = new EPPv108DAOFactory();
	         		break;
	         	default:
	         		// Reached when getDBVersion returns 0, for example when the result has
	         		// no columns.
	         		throw new EPPUserException(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_UNSUPPORTED_DATABASE",new Object[]{schemaName}));
	         }
	         return factory;
		 }
	     catch(SQLException excp)
	     {
	         // Any SQLException from the catalog lookup or the probe becomes a user error carrying
	         // the schema, the catalog and the driver message.
	         throw new EPPUserException(CommonMessages.formatString(
	        		 "ImportConfigData.ERROR_MESSAGE_SQL_ERROR",new Object[]{schemaName, connInfo,excp.getMessage() }));
	     }
	}
	/**
	 * Get the version of the database
	 * @param conn
	 * @param schemaName
	 * @return the detected version, or 0 if none matched
	 * @throws SQLException
	 */
	public static int getDBVersion(Connection conn, String schemaName) throws SQLException{
		int version = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            ps = conn.prepareStatement(
                SQL_SELECT_TABLE.replaceAll("\\{SCHEMA\\}",schemaName));
            rs = ps.executeQuery();
            // Detection reads the column set only, so an empty table is still identified.
            if(rs.getMetaData().getColumnCount() > 0){
            	try{
            		// APP_VERSION_ID is checked first, so a table holding both columns counts as
            		// v108. findColumn reports an absent column by throwing SQLException. If
            		// LOCATION is absent too, that second lookup throws out of the method.
            		if(rs.findColumn("APP_VERSION_ID")>0)
            			version = v108;
            	}
            	catch(SQLException e){
            		// no APP_VERSION_ID column: check for the older layout
            		if(rs.findColumn("LOCATION")>0)
                			version = v107;
            	}
            }
        }
            
        catch(SQLException excp)
        {
            throw excp;
        }
        finally
        {
            // Close failures are swallowed so they cannot replace the returned version or the
            // exception already in flight.
            try
            {
                if(rs != null) rs.close();
                if(ps != null) ps.close();
            }
            catch(Exception excp) {}
        }
        return version;
	}

}
