/*
 * Declares single-row persistence for system calendar records over a JDBC Connection the caller
 * supplies. Only load is given a schema name; create, update and delete receive just the DTO or
 * key and the connection, and failures surface as SQLException.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.SysCalendarDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

public interface SysCalendarDAO {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void create(SysCalendarDTO calendar, Connection conn) throws SQLException;

    public SysCalendarDTO load(SysCalendarKeyDTO calendarKey, Connection conn, String schemaName) throws SQLException;

    public void update(SysCalendarDTO calendar, Connection conn) throws SQLException;

    public void delete(SysCalendarKeyDTO calendarKey, Connection conn) throws SQLException;
}
