/*
 * Loads one application's configuration records from a database schema, using DAOs supplied by an
 * EPPDAOFactory, and keeps them in collections for later reading. retieveRecords must run first:
 * it finds the application version key and uses it to fetch classifications, values, service
 * participants, the orphaned channels, mappers, formats, services and parties, and all calendar
 * groups. The getters return null until then. Orphaned channels, mappers and parties are wrapped
 * and filled in by further lookups on the same connection. getDBVersion separately probes the
 * CHANNEL table's columns and returns 8, 7 or 0.
 */
package com.ibm.pmp.tools.fsmextr.objects;

import com.ibm.pmp.common.exceptions.EPPUserException;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.dao.AppVersionDAO;
import com.ibm.pmp.tools.fsmextr.dao.ApplicationDAO;
import com.ibm.pmp.tools.fsmextr.dao.EPPDAOFactory;
import com.ibm.pmp.tools.fsmextr.dao.impl.FormatDAOImpl;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ApplicationDTO;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTO;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.ServiceDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ValueDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public class EPPDatabase
{
	private static final String copyright = 
		"Licensed materials - Property of Acme Widgets Ltd.  " +
		"5655-FIN " +
		"5724-D96  " +
		"(C) Copyright Acme Widgets Ltd. 2005,2011  " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule " +
		"Contract with Acme Widgets Ltd.";
	
	/**
	 * The connection and schema name are passed to every DAO call; nothing in this class opens or
	 * closes the connection.
	 */
	private Connection conn = null;
	private String schemaName = null;
	private EPPDAOFactory			eppDAOFactory = null;	

	/**
	 * Each collection below is filled only by retieveRecords and stays null before it runs.
	 */
	private Collection<ClassificationDTO>             classifications;
	private Collection<ValueDTO>                      values;
	private Collection<SvcParticipantDTOWarpper>      serviceParticipants;
	private Collection<ServiceDTO>                    orphanedServices;
	private Collection<PartyDTOWarpper>               orphanedParties;
	private Collection<CalendarGroupDTOWrapper>       allCalendarGroups;
	private Collection<ChannelDTOWarpper>             orphanedChannels;
	private Collection<MapperDTOWarpper>			  orphanedMappers;
	private Collection<FormatDTO>					  orphanedFormats;
		
 	/**
 	 * Only stores its collaborators; no query runs until retieveRecords or getDBVersion is called.
 	 */
 	public EPPDatabase(Connection conn, String schema, EPPDAOFactory eppDAOFactory)
	{
		super();
		this.conn = conn;
		this.schemaName = schema;
		this.eppDAOFactory = eppDAOFactory;
	}

	/**
	 * Loads the records of the given application from the database.
	 * 
	 * @throws SQLException
	 * @throws EPPUserException 
	 */
	public void retieveRecords(IProgressMonitor monitor, EPPApplication eppApplication) throws SQLException, EPPUserException
	{
		// The key from the version record is the one passed to every later lookup. If the factory
		// returns no AppVersionDAO, the key stays null and the lookups receive null.
		AppVersionDTOKey appVersionKeyDTO          = null;
		AppVersionDAO    appVersionDAO             = null;
		AppVersionDTO    applicationDTO            = null;
		ApplicationDAO	 applicationDAO			   = null;
		ApplicationDTO   eppApplicationDTO         = null;

		//Derive the primary key needed for all subsequent application related calls
		applicationDAO = eppDAOFactory.getApplicationDAO();
		appVersionDAO  = eppDAOFactory.getAppVersionDAO();
		
		// A missing application version raises EPPUserException naming the application, version
		// and schema, so nothing further is loaded.
		if (appVersionDAO != null){
			applicationDTO = appVersionDAO.load(eppApplication, conn, schemaName);
			if (applicationDTO == null)
				throw new EPPUserException(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_APPLICATION_NOT_FOUND",
						new Object[] { eppApplication.getApplicationName(), eppApplication.getVersion(), schemaName}));
			appVersionKeyDTO = applicationDTO.getKeyObject();
		}
		// The plain application record is loaded only to confirm it exists; a missing one raises
		// the same user error.
		if (applicationDAO != null){
			eppApplicationDTO = applicationDAO.load(eppApplication, conn, schemaName);
			if (eppApplicationDTO == null)
				throw new EPPUserException(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_APPLICATION_NOT_FOUND",
						new Object[] { eppApplication.getApplicationName(), eppApplication.getVersion(), schemaName}));
			eppApplicationDTO.getKeyObject();
		}
		// Each subTask call only changes the monitor's label. These queries use the version key
		// derived above, so this block must come after it.
		monitor.subTask(CommonMessages.getString("ImportConfigData.PROGRESS_RETRIEVING_CLASSIFICATIONS")); //$NON-NLS-1$
		classifications = eppDAOFactory.getClassificationDAO().findByApplicationID(conn, schemaName, appVersionKeyDTO);
		
		monitor.subTask(CommonMessages.getString("ImportConfigData.PROGRESS_RETRIEVING_CATEGORIES")); //$NON-NLS-1$
		values = eppDAOFactory.getValuesDAO().findByApplicationID(conn, schemaName, appVersionKeyDTO);
		monitor.subTask(CommonMessages.getString("ImportConfigData.PROGRESS_RETRIEVING_INTERFACES")); //$NON-NLS-1$
		serviceParticipants = eppDAOFactory.getSvcParticipantDAOWrapper().loadDetails(conn, schemaName, appVersionKeyDTO);
		// The orphaned records and calendar groups are loaded with no progress label. An
		// SQLException here propagates and leaves the collections assigned above already set.
		orphanedChannels = getOrphanedChannels(conn, schemaName, appVersionKeyDTO);
		orphanedMappers = getOrphanedMappers(conn, schemaName, appVersionKeyDTO);
		orphanedFormats = getOrphanedFormats(conn, schemaName, appVersionKeyDTO);
		orphanedServices = getOrphanedServices(conn, schemaName, appVersionKeyDTO);
		orphanedParties = getOrphanedParties(conn, schemaName, appVersionKeyDTO);
		allCalendarGroups = getAllCalendarGroups(conn, schemaName, appVersionKeyDTO);
	}
	
	/**
	 * Requires retieveRecords to have run, since the collections are null before that. Sums the
	 * classifications, the values and each participant wrapper's own count; orphaned and calendar
	 * collections are not counted. Example: 3 classifications, 5 values and participants counting
	 * 2 and 4 give 14.
	 */
	public int getRecordCount()
	{
		int result = 0;
		
		result = classifications.size();
		result += values.size();
		for (SvcParticipantDTOWarpper svcParticipantDTOWarpper : serviceParticipants)
			result += svcParticipantDTOWarpper.getCount();

		return result;
	}

	/**
	 * Returns the service DAO's result unchanged, whereas orphaned channels and parties are
	 * wrapped.
	 */
	private Collection<ServiceDTO> getOrphanedServices(Connection conn, String schemaName, 
			AppVersionDTOKey appVersionKeyDTO) throws SQLException{
		
		Collection<ServiceDTO> result = null;
		
		result = eppDAOFactory.getServiceDAO().findAllOrphanedByApplicationID(conn, schemaName, appVersionKeyDTO);
		
		return result;
		
	}
	
	/**
	 * Wraps each orphaned channel and fills in its mapper, party and format from the IDs the
	 * channel carries. That is one lookup per ID, so n channels cost 3n further DAO calls.
	 */
	private Collection<ChannelDTOWarpper> getOrphanedChannels(Connection conn, String schemaName, AppVersionDTOKey appVersionKeyDTO) throws SQLException
	{
		Collection<ChannelDTOWarpper> result = new ArrayList<ChannelDTOWarpper>();
		
		Collection<ChannelDTO> channelDTOs = eppDAOFactory.getChannelDAO().findAllOrphanedByApplicationID(conn, schemaName, appVersionKeyDTO);
		ChannelDTOWarpper   channelDTOWarpper = null;
		for(ChannelDTO channelDTO : channelDTOs)
		{
			channelDTOWarpper = new ChannelDTOWarpper(channelDTO);
			MapperDTOWarpper mapperDTOWrapper = eppDAOFactory.getMapperDAOWrapper().loadDetails(conn, schemaName,
						                 new MapperKeyDTO(channelDTOWarpper.getMapperId()));
			channelDTOWarpper.setMapperDTOWrapper(mapperDTOWrapper); 
			PartyDTOWarpper partyDTOWrapper = eppDAOFactory.getPartyDAOWrapper().loadDetails(conn, schemaName,
                                                 new PartyKeyDTO(channelDTOWarpper.getPartyId()),false);
			channelDTOWarpper.setPartyDTOWrapper(partyDTOWrapper); 
			channelDTOWarpper.setFormatDTO(eppDAOFactory.getFormatDAO().load(new FormatKeyDTO(channelDTOWarpper.getFormatId()), conn, schemaName));
			result.add(channelDTOWarpper);
		}
		
		return result;
	}
	
	/**
	 * Loads every calendar group for the version key through the wrapper DAO, with no orphan
	 * filter.
	 */
	private Collection<CalendarGroupDTOWrapper> getAllCalendarGroups(Connection conn, String schemaName, 
			AppVersionDTOKey appVersionKeyDTO) throws SQLException
	{
		return eppDAOFactory.getCalendarGroupDAOWrapper().loadAll(conn, schemaName, appVersionKeyDTO);
	}
	
	/**
	 * Wraps each orphaned party. When the party DTO has a party ID, the details for that ID are
	 * loaded and attached as the parent wrapper; otherwise the parent stays unset.
	 */
	private Collection<PartyDTOWarpper> getOrphanedParties( Connection conn, String schemaName, 
			AppVersionDTOKey appVersionKeyDTO) throws SQLException
	{
		Collection<PartyDTOWarpper> result = new ArrayList<PartyDTOWarpper>();
		
		Collection<PartyDTO> partyDTOs = eppDAOFactory.getPartyDAO().findAllOrphanedByApplicationID(conn, schemaName, appVersionKeyDTO);
		PartyDTOWarpper   partyDTOWarpper = null;
		for(PartyDTO partyDTO : partyDTOs)
		{
			partyDTOWarpper = new PartyDTOWarpper(partyDTO);
			if (partyDTO.getPartyId() != null)
				partyDTOWarpper.setParentPartyDTOWrapper(eppDAOFactory.getPartyDAOWrapper().loadDetails(conn, schemaName,new PartyKeyDTO(partyDTO.getPartyId()),false));
			result.add(partyDTOWarpper);
		}
		
		return result;
	}
	
	/**
	 * Wraps each orphaned mapper and attaches two formats, one looked up by getIsfFmtId and one by
	 * getFormatId. Each lookup uses a new FormatDAOImpl rather than the factory's format DAO.
	 */
	private Collection<MapperDTOWarpper> getOrphanedMappers( Connection conn, String schemaName, 
			AppVersionDTOKey appVersionKeyDTO) throws SQLException
	{
		Collection<MapperDTOWarpper> result = new ArrayList<MapperDTOWarpper>();
		
		Collection<MapperDTO> mapperDTOs = eppDAOFactory.getMapperDAO().findAllOrphanedByApplicationID(conn, schemaName, appVersionKeyDTO);
		MapperDTOWarpper   mapperDTOWarpper = null;
		for(MapperDTO mapperDTO : mapperDTOs)
		{
			mapperDTOWarpper = new MapperDTOWarpper(mapperDTO);
			mapperDTOWarpper.setIsfFormatDTO(new FormatDAOImpl().load(new FormatKeyDTO(mapperDTO.getIsfFmtId()), conn, schemaName));
			mapperDTOWarpper.setFormatDTO(new FormatDAOImpl().load(new FormatKeyDTO(mapperDTO.getFormatId()), conn, schemaName));
			result.add(mapperDTOWarpper);
		}
		
		return result;
	}
	
	private Collection<FormatDTO> getOrphanedFormats(Connection conn, String schemaName, 
			AppVersionDTOKey appVersionKeyDTO) throws SQLException
	{
		Collection<FormatDTO> result = new ArrayList<FormatDTO>();

		// The format DAO's collection replaces the list created above and is returned as is.
		result = eppDAOFactory.getFormatDAO().findAllOrphanedByApplicationID(conn, schemaName, appVersionKeyDTO);
		
		return result;
	}
	
	/**
	 * getDBVersion: Determines the database version from the columns of the CHANNEL table
	 * @return Returns 8 if the APP_VERSION_ID column exists, 7 if only the LOCATION column exists, otherwise 0
	 */
	public int getDBVersion()
	{
		// Returns 8 when APP_VERSION_ID exists, because it is checked first. Returns 7 when only
		// LOCATION exists. Returns 0 when neither column exists, or on any SQLException.
		PreparedStatement ps = null;
		int version = 0;
		ResultSet rs = null;
		try
		{
			// The {SCHEMA} placeholder is replaced by the schema name. Selecting every column
			// makes the result-set metadata list all CHANNEL columns even when the table has no
			// rows.
			ps = conn.prepareStatement(SQL_SELECT_TABLE.replaceAll("\\{SCHEMA\\}", this.schemaName));
			rs = ps.executeQuery();

			if (rs.getMetaData().getColumnCount() > 0)
			{
				try
				{
					// findColumn throws SQLException for an absent column rather than returning 0,
					// so the LOCATION check sits in the catch block. A table with LOCATION but no
					// APP_VERSION_ID reaches that check and yields 7.
					if (rs.findColumn("APP_VERSION_ID") > 0)
					{
						version = 8;
					}
				} catch (SQLException e)
				{
					try
					{
						// Fall back to the older LOCATION column
						if(rs.findColumn("LOCATION")>0)
						{
							version = 7;
						}
					} catch (SQLException ex)
					{
					}
				}
			}
		} catch (SQLException e)
		{
		} finally
		{
			// The result set is closed before its statement, and each close swallows its own
			// SQLException so the second close still runs.
			close(rs);
			close(ps);
		}
		return version;
	}
	
	public Connection getConn()
	{
		return conn;
	}

	public void setConn(Connection conn)
	{
		this.conn = conn;
	}

	public String getSchemaName()
	{
		return schemaName;
	}

	public void setSchemaName(String schemaName)
	{
		this.schemaName = schemaName;
	}

	public Collection<SvcParticipantDTOWarpper> getServiceParticipants()
	{
		return serviceParticipants;
	}

	public Collection<ValueDTO> getValues()
	{
		return values;
	}

	public Collection<ServiceDTO> getOrphanedServices()
	{
		return orphanedServices;
	}

	public Collection<PartyDTOWarpper> getOrphanedParties()
	{
		return orphanedParties;
	}

	public Collection<CalendarGroupDTOWrapper> getAllCalendarGroups()
	{
		return allCalendarGroups;
	}

	public Collection<ChannelDTOWarpper> getOrphanedChannels()
	{
		return orphanedChannels;
	}

	public Collection<MapperDTOWarpper> getOrphanedMappers()
	{
		return orphanedMappers;
	}

	public Collection<FormatDTO> getOrphanedFormats()
	{
		return orphanedFormats;
	}

	public Collection<ClassificationDTO> getClassifications()
	{
		return classifications;
	}

	/**
	 * Null-tolerant close that ignores SQLException, so cleanup in a finally block cannot throw.
	 */
	private void close(Statement stmt)
	{
		if (stmt != null)
		{
			try
			{
				stmt.close();
			} catch (SQLException e)
			{
			}
		}
	}

	private void close(ResultSet rs)
	{
		if (rs != null)
		{
			try
			{
				rs.close();
			} catch (SQLException e)
			{
			}
		}
	}

	/**
	 * getDBVersion uses only the shape of the CHANNEL table; it never reads the rows.
	 */
	private static final String SQL_SELECT_TABLE = "SELECT * FROM {SCHEMA}.CHANNEL";

	
}
