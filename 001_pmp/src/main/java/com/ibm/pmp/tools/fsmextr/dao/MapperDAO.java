package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Mapper data access. The table name is passed only to load and findAllOrphanedByApplicationID,
 * and the other operations take just the connection. The implementation comes from whichever
 * factory matched the detected layout, v107 or default.
 */
public interface MapperDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	 /**
    * Insert the values from the DTO into the database
    *
    * @param mapperDTO
    * @param conn
    */
	public void create (MapperDTO mapperDTO, Connection conn) throws SQLException;

    /**
    * Loads a <code>MapperDTO</code> from the database using the given
    * primary key values
    *
    * @param key    mapperDTOKey a new DTO with the PK of the row
    * @param conn Connection
    * @return MapperDTO
    */
	public MapperDTO load (MapperKeyDTO key, Connection conn,String table) throws SQLException;

    /**
     * Update values of the dto for the record in the database that matches
     * @param mapperDTO MapperDTO
     * @param conn Connection
     */
    public void update (MapperDTO mapperDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key MapperKeyDTO
     * @param conn Connection
     */
    public void delete (MapperKeyDTO key, Connection conn) throws SQLException;
    /**
     * Retrieve all orphaned mapper dtos from the database
     *
     * @param conn the connection
     * @param key the application version key to search for
     * @return all orphaned mapper DTOs for the input key
     * @throws SQLException if the operation fails
     */
    public Collection<MapperDTO> findAllOrphanedByApplicationID (Connection conn, String table, AppVersionDTOKey key) throws SQLException;

}
