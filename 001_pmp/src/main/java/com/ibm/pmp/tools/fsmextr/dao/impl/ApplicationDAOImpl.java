/*
 * Stores and fetches APPLICATION rows with plain JDBC, using the same pattern as the version DAO:
 * substitute the schema name into a SQL constant, bind parameters by position, execute, and close
 * resources in finally. Records load either by numeric id or by application name plus version
 * through a join with APP_VERSION. Both paths share one row mapper and return the first row or
 * null.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ApplicationDAO;
import com.ibm.pmp.tools.fsmextr.dto.ApplicationDTO;
import com.ibm.pmp.tools.fsmextr.dto.ApplicationKeyDTO;
import com.ibm.pmp.tools.fsmextr.objects.EPPApplication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ApplicationDAOImpl implements ApplicationDAO {
    private static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.APPLICATION (ID, NAME, VERSION, MODIFIER, LAST_MODIFIED) VALUES (?, ?, ?, ?, ?)";
    private static final String SQL_SELECT = "SELECT ID, NAME, VERSION, MODIFIER, LAST_MODIFIED FROM {SCHEMA}.APPLICATION WHERE ID = ?";

    /**
     * Takes VERSION, MODIFIER and LAST_MODIFIED from the version row V rather than from
     * APPLICATION. A bean loaded for name Billing at version 2 therefore has the application's ID
     * and NAME but that version row's modifier and timestamp.
     */
    private static final String SQL_SELECT_APP = "SELECT A.ID, A.NAME, V.VERSION, V.MODIFIER, V.LAST_MODIFIED " + "FROM {SCHEMA}.APPLICATION A, {SCHEMA}.APP_VERSION V " + "WHERE A.ID = V.APPLICATION_ID AND A.NAME = ? AND V.VERSION = ? ";

    /**
     * Rewrites every non-key column, and the id is bound last as the fifth parameter for the WHERE
     * clause.
     */
    private static final String SQL_UPDATE = "UPDATE {SCHEMA}.APPLICATION SET NAME = ?, VERSION = ?, MODIFIER = ?, LAST_MODIFIED = ? WHERE ID = ?";

    private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.APPLICATION WHERE ID = ?";

    public void create(ApplicationDTO application, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            // The schema name is spliced into the SQL text rather than bound, because JDBC
            // placeholders cannot stand for identifiers such as a schema.
            ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, application.getId());
            ps.setString(2, application.getName());
            ps.setString(3, application.getVersion());
            ps.setString(4, application.getModifier());
            ps.setTimestamp(5, application.getLastModified());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public ApplicationDTO load(ApplicationKeyDTO key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, key.getId());
            rs = ps.executeQuery();
            // An empty result returns null, and when there is more than one row only the first is
            // kept.
            List results = getResults(rs);
            if (results.size() > 0) {
                return (ApplicationDTO) results.get(0);
            }
            return null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Uses the same mapper as the id lookup, so ID is the application id while the version fields
     * come from the joined version row.
     */
    public ApplicationDTO load(EPPApplication key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(SQL_SELECT_APP.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setString(1, key.getApplicationName());
            ps.setString(2, key.getVersion());
            rs = ps.executeQuery();
            List results = getResults(rs);
            if (results.size() > 0) {
                return (ApplicationDTO) results.get(0);
            }
            return null;
        } finally {
            close(rs);
            close(ps);
        }
    }

    public void update(ApplicationDTO application, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setString(1, application.getName());
            ps.setString(2, application.getVersion());
            ps.setString(3, application.getModifier());
            ps.setTimestamp(4, application.getLastModified());
            ps.setLong(5, application.getId());
            // The update count is ignored, so an id with no matching row changes nothing and
            // reports no error.
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public void delete(ApplicationKeyDTO key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setLong(1, key.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Reads columns by unqualified label, which both selects produce. An exhausted result set
     * gives an empty list.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();
        while (rs.next()) {
            ApplicationDTO bean = new ApplicationDTO();
            bean.setId(rs.getLong("ID"));
            bean.setName(rs.getString("NAME"));
            bean.setVersion(rs.getString("VERSION"));
            bean.setModifier(rs.getString("MODIFIER"));
            bean.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
            results.add(bean);
        }
        return results;
    }

    /**
     * Ignores close failures so that cleanup in finally cannot replace the exception that ended
     * the try block. Null is skipped because prepareStatement may have thrown first.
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
