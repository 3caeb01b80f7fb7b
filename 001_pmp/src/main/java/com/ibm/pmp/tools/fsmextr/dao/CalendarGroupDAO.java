package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTO;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Only load takes a table name, so create, update and delete cannot be pointed at another table
 * through this interface. EPPDAOFactory exposes only CalendarGroupDAOWrapper and never this
 * interface.
 */
public interface CalendarGroupDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	   /**
     * Insert the values from the DTO into the database
     *
     * @param calendarGroupDTO
     * @param conn
     */
	public void create (CalendarGroupDTO calendarGroupDTO, Connection conn) throws SQLException;


    /**
     * Loads a <code>CalendarGroupDTO</code> from the database using the given
     * primary key values
     *
     * @param key    CalendarGroupKeyDTO a new DTO with the PK of the row
     * @param conn Connection
     * @return CalendarGroupDTO
     */
    public CalendarGroupDTO load (CalendarGroupKeyDTO key, Connection conn, String table) throws SQLException;


    /**
     * Update values of the dto for the record in the database that matches
     * @param calendarGroupDTO CalendarGroupDTO
     * @param conn Connection
     */
    public void update (CalendarGroupDTO calendarGroupDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key calendarGroupKeyDTO
     * @param conn Connection
     */
    public void delete (CalendarGroupKeyDTO key, Connection conn) throws SQLException;

}
