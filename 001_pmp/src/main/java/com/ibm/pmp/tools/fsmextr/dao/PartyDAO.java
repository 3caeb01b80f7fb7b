package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Party data access. Load and findAllOrphanedByApplicationID take a table name, and create, update
 * and delete take only the connection. The concrete class is the v107 or default implementation,
 * picked by the factory for the detected layout.
 */
public interface PartyDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	 /**
    * Insert the values from the DTO into the database
    *
    * @param partyDTO
    * @param conn
    */
	public void create (PartyDTO partyDTO, Connection conn) throws SQLException;

    /**
    * Loads a <code>PartyDTO</code> from the database using the given
    * primary key values
    *
    * @param key    partyDTOKey a new DTO with the PK of the row
    * @param conn Connection
    * @return PartyDTO
    */
	public PartyDTO load (PartyKeyDTO key, Connection conn,String table) throws SQLException;

    /**
     * Update values of the dto for the record in the database that matches
     * @param partyDTO PartyDTO
     * @param conn Connection
     */
    public void update (PartyDTO partyDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key PartyKeyDTO
     * @param conn Connection
     */
    public void delete (PartyKeyDTO key, Connection conn) throws SQLException;
    
    /**
     * Retrieve all orphaned party dtos from the database
     *
     * @param conn the connection
     * @param key the application version key to search for
     * @return all orphaned party DTOs for the input key
     * @throws SQLException if the operation fails
     */
    public Collection<PartyDTO> findAllOrphanedByApplicationID (Connection conn, String table, AppVersionDTOKey key) throws SQLException;


}
