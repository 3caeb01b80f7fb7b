package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.ApplicationDTO;
import com.ibm.pmp.tools.fsmextr.dto.ApplicationKeyDTO;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Data access for application rows. Every method here takes a table name, create, update and
 * delete included. EPPv107DAOFactory returns null for this DAO, so callers working against the
 * v107 layout must check before use.
 */
public interface ApplicationDAO {

    /**
     * Interface fields are implicitly public, static and final, so implementers see this constant
     * too.
     */
    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	 /**
     * Insert the values from the DTO into the database
     *
     * @param applicationDTO
     * @param conn
     */
    public void create (ApplicationDTO applicationDTO, Connection conn, String table) throws SQLException;

    /**
     * Loads a <code>ApplicationDTO</code> from the database using the given
     * primary key values
     *
     * @param key    ApplicationKeyDTO a new DTO with the PK of the row
     * @param conn Connection
     * @return ApplicationDTO
     */
    public ApplicationDTO load (ApplicationKeyDTO key, Connection conn, String table) throws SQLException;

    /**
     * Loads a get ApplicationDTO from the database using the given
     * primary key values
     *
     * @param application    EPPApplication with the PK of the row
     * @param conn Connection
     * @return ApplicationDTO
     */
    public ApplicationDTO load(EPPApplication application,Connection conn,String table) throws SQLException;
    
    /**
     * Update values of the dto for the record in the database that matches
     * @param applicationDTO ApplicationDTO
     * @param conn Connection
     */
    public void update (ApplicationDTO applicationDTO, Connection conn, String table) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key applicationKeyDTO
     * @param conn Connection
     */
    public void delete (ApplicationKeyDTO key, Connection conn, String table) throws SQLException;
    
    

}
