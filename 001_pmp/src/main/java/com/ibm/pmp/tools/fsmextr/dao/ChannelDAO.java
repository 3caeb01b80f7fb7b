package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTO;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Channel data access. EPPDAOFactory.getDBVersion probes the CHANNEL table's columns to choose a
 * factory, so those columns also decide which ChannelDAO implementation is used. Only load and
 * findAllOrphanedByApplicationID take a table name. Create, update and delete work without one.
 */
public interface ChannelDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
    * Insert the values from the DTO into the database
    *
    * @param channelDTO
    * @param conn
    */
	public void create (ChannelDTO channelDTO, Connection conn) throws SQLException;
	
	/**
    * Loads a <code>ChannelDTO</code> from the database using the given
    * primary key values
    *
    * @param key    channelKeyDTO a new DTO with the PK of the row
    * @param conn Connection
    * @return ChannelDTO
    */
	public ChannelDTO load (ChannelKeyDTO key, Connection conn,String table) throws SQLException;
	
	/**
     * Update values of the dto for the record in the database that matches
     * @param channelDTO ChannelDTO
     * @param conn Connection
     */
    public void update (ChannelDTO channelDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key ChannelKeyDTO
     * @param conn Connection
     */
public void delete (ChannelKeyDTO key, Connection conn) throws SQLException;

/**
 * Retrieve all orphaned channels from the database
 *
 * @param conn the connection
 * @param key the application version key to search for
 * @return all orphaned channel DTOs for the input key
 * @throws SQLException if the operation fails
 */
public Collection<ChannelDTO> findAllOrphanedByApplicationID (Connection conn,String table, AppVersionDTOKey key) throws SQLException;


}
