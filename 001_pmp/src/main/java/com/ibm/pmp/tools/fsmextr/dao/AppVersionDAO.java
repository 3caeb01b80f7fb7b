package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Data access for application version rows. Every operation runs on a connection and a table name
 * supplied by the caller. EPPv107DAOFactory returns null for this DAO, so it is only reachable
 * through EPPv108DAOFactory.
 */
public interface AppVersionDAO {

    /**
     * Fields declared in an interface are implicitly public, static and final, so every
     * implementer inherits this constant.
     */
    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * Insert the values from the DTO into the database
     *
     * @param appVersionDTO
     * @param conn
     */
    public void create (AppVersionDTO appVersionDTO, Connection conn, String table) throws SQLException;

    /**
     * Loads a <code>AppVersionDTO</code> from the database using the given
     * primary key values
     *
     * @param key    AppVersionDTOKey a new DTO with the PK of the row
     * @param conn Connection
     * @return AppVersionDTO
     */
    public AppVersionDTO load (AppVersionDTOKey key, Connection conn, String table) throws SQLException;


    /**
     * Update values of the dto for the record in the database that matches
     * @param appVersionDTO AppVersionDTO
     * @param conn Connection
     */
    public void update (AppVersionDTO appVersionDTO, Connection conn, String table) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key appVersionDTOKey
     * @param conn Connection
     */
    public void delete (AppVersionDTOKey key, Connection conn, String table) throws SQLException;
    
    /**
     * A second load overload that looks the row up by an EPPApplication instead of an
     * AppVersionDTOKey.
     */
    public AppVersionDTO load(EPPApplication application,Connection conn,String table) throws SQLException;       
    

}
