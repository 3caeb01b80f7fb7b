/*
 * Declares create, load, update and delete of one system schedule record at a time, all on a JDBC
 * Connection owned by the caller. The key DTO identifies the row for load and delete, and only
 * load is given the schema name to query.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.SysScheduleDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

public interface SysScheduleDAO {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void create(SysScheduleDTO schedule, Connection conn) throws SQLException;

    public SysScheduleDTO load(SysScheduleKeyDTO scheduleKey, Connection conn, String schemaName) throws SQLException;

    public void update(SysScheduleDTO schedule, Connection conn) throws SQLException;

    public void delete(SysScheduleKeyDTO scheduleKey, Connection conn) throws SQLException;
}
