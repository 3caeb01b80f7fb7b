/*
 * Declares persistence for value records: single-row create, load, update and delete by key, plus
 * two bulk reads that return collections. One bulk read covers every value in a schema and the
 * other is narrowed to one application version, with all work done on a JDBC Connection the caller
 * supplies.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ValueDTO;
import com.ibm.pmp.tools.fsmextr.dto.ValueKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface ValueDAO {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void create(ValueDTO value, Connection conn) throws SQLException;

    public ValueDTO load(ValueKeyDTO valueKey, Connection conn) throws SQLException;

    public Collection<ValueDTO> loadAll(Connection conn, String schemaName) throws SQLException;

    public void update(ValueDTO value, Connection conn) throws SQLException;

    public void delete(ValueKeyDTO valueKey, Connection conn) throws SQLException;

    /**
     * Declared without the public modifier, but interface methods are implicitly public, so it is
     * as visible as the others.
     */
    Collection<ValueDTO> findByApplicationID(Connection conn, String schemaName, AppVersionDTOKey key) throws SQLException;
}
