/*
 * Reads and writes APP_VERSION rows through plain JDBC, running one statement per call. Each
 * public method puts the given schema name in place of the {SCHEMA} placeholder, binds values by
 * position from the DTO or key, executes the statement, and closes what it opened in a finally
 * block. Both load overloads share getResults and return only the first mapped row, or null. The
 * caller's Connection is never closed or committed here, so transaction boundaries stay with the
 * caller.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.AppVersionDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AppVersionDAOImpl implements AppVersionDAO {
    private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    /**
     * Has eleven placeholders in column order, and create binds them 1 to 11 in that same order,
     * so adding a column means renumbering every later setter.
     */
    private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.APP_VERSION (ID, NAME, APPLICATION_ID, LAST_MODIFIED, EFFECTIVE_DATETIME, EXPIRY_DATE, MODEL_NAME, MODEL_LAST_SAVED, MODEL_EXPORT, MODEL_EXTRACT_COMMENT, MODIFIER) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Selects every inserted column except EXPIRY_DATE, so getResults leaves the expiry date of
     * loaded beans unset.
     */
    private static final String SQL_SELECT_BY_ID = "SELECT ID, NAME, APPLICATION_ID, LAST_MODIFIED, EFFECTIVE_DATETIME, MODEL_NAME, MODEL_LAST_SAVED, MODEL_EXPORT, MODEL_EXTRACT_COMMENT, MODIFIER FROM {SCHEMA}.APP_VERSION WHERE ID = ?";
    /**
     * Finds a version by application name and version string through a join. With schema PMP, the
     * FROM clause becomes PMP.APP_VERSION V, PMP.APPLICATION A. There is no ORDER BY, so when
     * several rows match, which one load returns is not fixed.
     */
    private static final String SQL_SELECT = "SELECT V.ID, V.NAME, V.APPLICATION_ID, V.LAST_MODIFIED, V.EFFECTIVE_DATETIME, V.MODEL_NAME, V.MODEL_LAST_SAVED, V.MODEL_EXPORT, V.MODEL_EXTRACT_COMMENT, V.MODIFIER " + "FROM {SCHEMA}.APP_VERSION V, {SCHEMA}.APPLICATION A " + "WHERE A.ID = V.APPLICATION_ID AND A.NAME = ? " + "AND V.VERSION = ?";
    /**
     * ID is the last placeholder (11) because it sits in the WHERE clause, after the ten SET
     * columns.
     */
    private static final String SQL_UPDATE = "UPDATE {SCHEMA}.APP_VERSION SET NAME = ?, APPLICATION_ID = ?, LAST_MODIFIED = ?, EFFECTIVE_DATETIME = ?, EXPIRY_DATE = ?, MODEL_NAME = ?, MODEL_LAST_SAVED = ?,  MODEL_EXPORT = ?, MODEL_EXTRACT_COMMENT = ?, MODIFIER = ? WHERE ID = ?";
    private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.APP_VERSION WHERE ID = ?";

    public void create(AppVersionDTO app, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            // replaceAll treats the schema name as a regex replacement string, so a backslash or
            // dollar sign in it is interpreted rather than copied.
            ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, app.getId());
            ps.setString(2, app.getName());
            ps.setLong(3, app.getApplicationId());
            ps.setTimestamp(4, app.getLastModified());
            ps.setTimestamp(5, app.getEffectiveDate());
            ps.setTimestamp(6, app.getExpiryDate());
            ps.setString(7, app.getModelName());
            ps.setTimestamp(8, app.getModelLastSaved());
            ps.setTimestamp(9, app.getModelExport());
            ps.setString(10, app.getModelExtractComment());
            ps.setString(11, app.getModifier());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public AppVersionDTO load(AppVersionDTOKey key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(SQL_SELECT_BY_ID.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, key.getId());
            rs = ps.executeQuery();
            // An empty result yields null rather than an exception, so callers must check for a
            // missing version.
            List results = getResults(rs);
            if (results.size() > 0) {
                return (AppVersionDTO) results.get(0);
            }
            return null;
        } finally {
            // The result set is closed before its statement. Both helpers ignore close failures,
            // so cleanup cannot hide an exception thrown in the try block.
            close(rs);
            close(ps);
        }
    }

    /**
     * Looks up the version by the EPPApplication's name and version strings instead of the numeric
     * id, and returns null when the join finds nothing.
     */
    public AppVersionDTO load(EPPApplication eppApplication, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setString(1, eppApplication.getApplicationName());
            ps.setString(2, eppApplication.getVersion());
            rs = ps.executeQuery();
            List results = getResults(rs);
            if (results.size() > 0) {
                return (AppVersionDTO) results.get(0);
            }
            return null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    public void update(AppVersionDTO app, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setString(1, app.getName());
            ps.setLong(2, app.getApplicationId());
            ps.setTimestamp(3, app.getLastModified());
            ps.setTimestamp(4, app.getEffectiveDate());
            ps.setTimestamp(5, app.getExpiryDate());
            ps.setString(6, app.getModelName());
            ps.setTimestamp(7, app.getModelLastSaved());
            ps.setTimestamp(8, app.getModelExport());
            ps.setString(9, app.getModelExtractComment());
            ps.setString(10, app.getModifier());
            // The id goes last to match the WHERE placeholder. All ten other columns are
            // overwritten with the DTO's values, including EXPIRY_DATE, which load never fills in.
            ps.setLong(11, app.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public void delete(AppVersionDTOKey key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, key.getId());
            // The update count is ignored, so deleting an id with no row affects zero rows and
            // raises no error.
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Maps rows by column label, which serves both selects because the V.-qualified join columns
     * are still labelled ID, NAME and so on. Returns a raw List that callers cast to
     * AppVersionDTO.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();
        while (rs.next()) {
            AppVersionDTO bean = new AppVersionDTO();
            bean.setId(rs.getLong("ID"));
            bean.setName(rs.getString("NAME"));
            bean.setApplicationId(rs.getLong("APPLICATION_ID"));
            bean.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
            bean.setEffectiveDate(rs.getTimestamp("EFFECTIVE_DATETIME"));
            bean.setModelName(rs.getString("MODEL_NAME"));
            bean.setModelLastSaved(rs.getTimestamp("MODEL_LAST_SAVED"));
            bean.setModelExport(rs.getTimestamp("MODEL_EXPORT"));
            bean.setModelExtractComment(rs.getString("MODEL_EXTRACT_COMMENT"));
            bean.setModifier(rs.getString("MODIFIER"));
            results.add(bean);
        }
        return results;
    }

    /**
     * Skips null and swallows SQLException, so finally blocks can call it unconditionally even
     * when prepareStatement failed before stmt was assigned.
     */
    private void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException ignore) {
            }
        }
    }

    private void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException ignore) {
            }
        }
    }
}
