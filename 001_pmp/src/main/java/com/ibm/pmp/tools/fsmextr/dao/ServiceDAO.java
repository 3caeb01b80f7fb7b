/*
 * Declares persistence operations for service records: create, load, update and delete one record
 * at a time, plus a query returning the services the implementation counts as orphaned for one
 * application version. Each call runs on a JDBC Connection supplied by the caller and reports
 * database failures as SQLException.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ServiceDTO;
import com.ibm.pmp.tools.fsmextr.dto.ServiceKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface ServiceDAO {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void create(ServiceDTO service, Connection conn) throws SQLException;

    public ServiceDTO load(ServiceKeyDTO serviceKey, Connection conn, String schemaName) throws SQLException;

    public void update(ServiceDTO service, Connection conn) throws SQLException;

    public void delete(ServiceKeyDTO serviceKey, Connection conn) throws SQLException;

    /**
     * Scoped by schema name and application version key, and yields a collection rather than a
     * single record.
     */
    public Collection<ServiceDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, AppVersionDTOKey key) throws SQLException;
}
