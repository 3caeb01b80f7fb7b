package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Format data access. Load and findAllOrphanedByApplicationID take a table name, while create,
 * update and delete do not. Each factory supplies its own implementation, a v107 one or a default
 * one, according to the layout getDBVersion detects.
 */
public interface FormatDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	 /**
    * Insert the values from the DTO into the database
    *
    * @param formatDTO
    * @param conn
    */
	public void create (FormatDTO formatDTO, Connection conn) throws SQLException;

    /**
    * Loads a <code>FormatDTO</code> from the database using the given
    * primary key values
    *
    * @param key    formatDTOKey a new DTO with the PK of the row
    * @param conn Connection
    * @return FormatDTO
    */
	public FormatDTO load (FormatKeyDTO key, Connection conn,String table) throws SQLException;

    /**
     * Update values of the dto for the record in the database that matches
     * @param formatDTO FormatDTO
     * @param conn Connection
     */
    public void update (FormatDTO formatDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key FormatKeyDTO
     * @param conn Connection
     */
    public void delete (FormatKeyDTO key, Connection conn) throws SQLException;
    /**
     * Retrieve all orphaned formats from the database
     *
     * @param conn the connection
     * @param key the application version key to search for
     * @return all orphaned format DTOs for the input key
     * @throws SQLException if the operation fails
     */
    public Collection<FormatDTO> findAllOrphanedByApplicationID (Connection conn, String table,AppVersionDTOKey key) throws SQLException;

}
