/*
 * Reads and writes rows of the SERVICE table over a caller-supplied JDBC connection, turning each
 * row into a ServiceDTO. The read queries take a schema name and substitute it for every {SCHEMA}
 * token before preparing the statement. Insert, update and delete use unqualified table names, so
 * they act on the connection's current schema. Every read method passes its ResultSet to
 * getResults, which builds one DTO per row and uses isColumnPresent so that a query without a NAME
 * column still maps. Each method closes its own statement and result set, leaves the connection
 * open and does not touch its transaction.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ServiceDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ServiceDTO;
import com.ibm.pmp.tools.fsmextr.dto.ServiceKeyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <P><EM>DAO implementation for Services</EM></P>
 */
public class ServiceDAOv107Impl implements ServiceDAO {

    private static final String copyright =
        "Licensed materials - Property of Acme  5655-FIN 5724-D96  "
            + "(C) Copyright Acme Corp. 2005,2011  "
            + "All Rights Reserved. US Government Users Restricted "
            + "Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Corp.";

    // SQL Statements
    private static final String SQL_INSERT =
        "INSERT INTO SERVICE (ID, NAME) VALUES (?, ?)";

    /**
     * load replaces the {SCHEMA} token as plain text, and ID is the only bind parameter.
     */
    private static final String SQL_SELECT =
        "SELECT ID, NAME FROM {SCHEMA}.SERVICE WHERE ID = ?";

    /**
     * SELECT * returns whatever columns the table has, which is why getResults checks for NAME
     * instead of assuming it is there.
     */
    private static final String SQL_SELECT_ALL =
        "SELECT * FROM {SCHEMA}.SERVICE";

    /**
     * A service counts as orphaned when no SVC_PARTICIPANT row in the same schema refers to it
     * through SERVICE_ID; a service referenced by one or more participants is left out.
     */
    private static final String SQL_SELECT_ALL_ORPHANED =
        "SELECT * FROM {SCHEMA}.SERVICE service"
        + " WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT"
        + " WHERE SERVICE_ID = service.ID) ";
    
    /**
     * Selects services that no SVC_PARTICIPANT row refers to; the statement has no bind
     * parameters.
     */
    private static final String SQL_FIND_ALL_ORPHANED_BY_APPID =
        "SELECT * FROM {SCHEMA}.SERVICE service"
        + " WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT"
        + " WHERE SERVICE_ID = service.ID) ";

    /**
     * NAME is parameter 1 and ID is parameter 2, the reverse of the insert order, and update binds
     * them in that order.
     */
    private static final String SQL_UPDATE =
        "UPDATE SERVICE SET NAME = ? WHERE ID = ?";

    /**
     * Deletes by ID, so at most the rows carrying that ID are removed.
     */
    private static final String SQL_DELETE =
        "DELETE FROM SERVICE WHERE ID = ?";

    // Constructors

    public ServiceDAOv107Impl() {
    }

    // Create a new instance of an object in the database.
    public void create(ServiceDTO bean, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;
        
        try {
            // Parameter order follows the column list: ID first, NAME second.
            ps = conn.prepareStatement(SQL_INSERT);
            ps.setBigDecimal(1, bean.getId());
            ps.setString(2, bean.getName());

            // run the statement
            ps.executeUpdate();
        } finally {
            // Closing in finally releases the statement even when executeUpdate throws, and the
            // SQLException still reaches the caller.
            close(ps);
        }
    }
        
    // Get an instance of the object from the database.
    public ServiceDTO load(ServiceKeyDTO key, Connection conn, String schemaName)
        throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try {
            // schemaName is used as a regex replacement string, so a dollar sign or backslash in
            // it is treated as a special character and not copied literally.
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setBigDecimal(1, key.getId());

            // run the statement
            rs = ps.executeQuery();

            // Zero rows gives null; if several rows match the ID, only the first in cursor order
            // is returned.
            List results = getResults(rs);
            if (results.size() <= 0)
                return null;
            else
                return (ServiceDTO)results.get(0);

        } finally {
            // The result set is closed before the statement that produced it.
            close(rs);
            close(ps);
        }
    }

    // Load up all instances 
    public Collection<ServiceDTO> loadAll(Connection conn, String schemaName)
        throws SQLException {

        // The collection starts empty, so a table with no rows yields an empty collection, not
        // null.
        Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();

            // extract the result set
            List results = getResults(rs);
            result.addAll(results);
        } finally {
            close(rs);
            close(ps);
        }
        return result;
    }
    
    public Collection<ServiceDTO> loadAllOrphaned(Connection conn, String schemaName)
            throws SQLException {

            Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();
            PreparedStatement ps = null;
            ResultSet rs = null;

            try {
                ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
                rs = ps.executeQuery();

                // extract the result set
                List results = getResults(rs);
                result.addAll(results);
            } finally {
                close(rs);
                close(ps);
            }
            return result;
        }
    
    /**
     * Runs the orphan query in the given schema and returns every matching service; an empty
     * result means each service has at least one participant.
     */
    public Collection<ServiceDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName,
            AppVersionDTOKey appVersionDTOKey) throws SQLException {
        Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();

            // extract the result set
            List results = getResults(rs);
            result.addAll(results);
        } finally {
            close(rs);
            close(ps);
        }

        return result;
    }


    // Update the bean
    public void update(ServiceDTO bean, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;
        
        try {
            ps = conn.prepareStatement(SQL_UPDATE);
            ps.setString(1, bean.getName());
            // If no row has this ID, nothing changes and no exception is raised.
            ps.setBigDecimal(2, bean.getId());

            // run the statement
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    // Delete the bean
    public void delete(ServiceKeyDTO key, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;
        
        try {
            ps = conn.prepareStatement(SQL_DELETE);
            // The key's ID is the only criterion, and deleting a missing ID is silent.
            ps.setBigDecimal(1, key.getId());

            // run the statement
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    // Helper methods

    private List getResults(ResultSet rs) throws SQLException {
        // Holds only ServiceDTO objects, which the callers' cast and addAll rely on.
        List results = new ArrayList();

        while ( rs.next() ) {
            ServiceDTO bean = new ServiceDTO();
            // ID is read unconditionally because every query in this class selects it.
            bean.setId(rs.getBigDecimal("ID"));
            // The NAME check reads metadata again on every row; when the column is absent, the
            // name is set to null explicitly.
            if (isColumnPresent(rs, "NAME")) {
                bean.setName(rs.getString("NAME"));
            } else {
                bean.setName(null);
            }

            results.add(bean);
        }

        return results;
    }

    private void close( Statement stmt ) {
        try {
            // The null check covers a failure before prepareStatement returned, and a close error
            // is discarded so it cannot replace an exception already leaving the try block.
            if( stmt != null )
                stmt.close();
        } catch( SQLException e ) {
        }
    }

    private void close( ResultSet rs ) {
        try {
            if( rs != null )
                rs.close();
        } catch( SQLException e ) {
        }
    }

    private boolean isColumnPresent(ResultSet rs, String columnName) {
        boolean result = false;

        try {
            ResultSetMetaData rsm = rs.getMetaData();
            int columnCount = rsm.getColumnCount();
            // JDBC columns are numbered from 1, so the loop runs from 1 to columnCount inclusive,
            // comparing names case-sensitively with getColumnName.
            for (int x = 1;x<=columnCount;x++) {
                if (columnName.equals(rsm.getColumnName(x))) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Any exception while reading metadata is swallowed and reported as false, so the column
        // is treated as absent.
        return result;
    }
}
