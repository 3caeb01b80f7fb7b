/*
 * Reads and writes rows of the SERVICE table, mapping ID and NAME into a ServiceDTO through
 * getResults. The read queries substitute the given schema name for {SCHEMA}. Insert, update and
 * delete name SERVICE with no schema at all, so they act on the connection's default schema. A
 * service counts as orphaned when no SVC_PARTICIPANT_BASE row references it, and that set can be
 * narrowed to one application version. Each method prepares, runs and closes its own statement in
 * a finally block and leaves the caller's connection open.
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
 * This is a Data Access Object (DAO) which is used to access data in a
 * database representing the <code>fsm</code> Business Object SERVICE.
 *
 */

public class ServiceDAOImpl  implements ServiceDAO {

  private static final String copyright = "Licensed materials - Property of Example Vendor Inc.  " +
  	"5655-FIN 5724-D96  " +
  	"(C) Copyright Example Vendor Inc. 2005,2011  " +
  	"All Rights Reserved. " +
  	"US Government Users Restricted Rights - Use, duplication or disclosure " +
  	"restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * There is no {SCHEMA} placeholder, so create hands this string to prepareStatement unchanged.
     */
    private static final String SQL_INSERT = "INSERT INTO SERVICE (ID, NAME) VALUES (?, ?)";
    private static final String SQL_SELECT = "SELECT ID, NAME FROM {SCHEMA}.SERVICE WHERE ID = ?";
    private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.SERVICE";

	private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.SERVICE service WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT_BASE WHERE SERVICE_ID = service.ID) ";
	/**
	 * This is the same query as SQL_SELECT_ALL_ORPHANED with an added APP_VERSION_ID filter, which
	 * findAllOrphanedByApplicationID binds as parameter 1.
	 */
	private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = "SELECT * FROM {SCHEMA}.SERVICE service WHERE APP_VERSION_ID = ? AND NOT EXISTS (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT_BASE WHERE SERVICE_ID = service.ID) ";
    private static final String SQL_UPDATE = "UPDATE SERVICE SET NAME = ? WHERE ID = ?";
    private static final String SQL_DELETE = "DELETE FROM SERVICE WHERE ID = ?";

    public void create(ServiceDTO bean, Connection conn) throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_INSERT);
            ps.setBigDecimal(1, bean.getId());
            ps.setString(2, bean.getName());
            ps.executeUpdate();
        }
        finally {
            close(ps);
            ps = null;
        }
    }

    public ServiceDTO load(ServiceKeyDTO key, Connection conn, String schemaName) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			// Every {SCHEMA} is replaced; with schema "FSM" the text becomes "SELECT ID, NAME FROM
			// FSM.SERVICE WHERE ID = ?". A '$' or '\' in the name is read as replacement syntax.
			String sql = SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName);

			ps = conn.prepareStatement(sql);

            ps.setBigDecimal(1, key.getId());
            rs = ps.executeQuery();

            List results = getResults(rs);
            // ID is the key, so only the first row is used, and an empty result gives null rather
            // than an exception.
            if (results.size() <= 0) {
                return null;
            }
            return (ServiceDTO) results.get(0);
        }

        finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }

    }

    public Collection<ServiceDTO> loadAll(Connection conn, String schemaName) throws SQLException {

        // The result starts empty and is filled from getResults, so a table with no rows returns
        // an empty collection, never null.
        Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			String sql = SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName);

            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();

            List results = getResults(rs);

            result.addAll(results);

        } finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }
        return result;
    }

    public Collection<ServiceDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {

        Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			// Both {SCHEMA} occurrences, in the outer query and in the NOT EXISTS subquery, are
			// replaced, so each table is read from the same schema.
			String sql = SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName);

			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();

            List results = getResults(rs);
            result.addAll(results);


        } finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }

        return result;
    }

	public Collection<ServiceDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey) throws SQLException {
		Collection<ServiceDTO> result = new ArrayList<ServiceDTO>();

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName);

			ps = conn.prepareStatement(sql);
			// The version ID is bound with setLong, unlike the BigDecimal IDs used elsewhere in
			// this class.
			ps.setLong(1, appVersionDTOKey.getId());

			rs = ps.executeQuery();

			// Only ID and NAME are copied, so APP_VERSION_ID and any other columns returned by
			// SELECT * are dropped.
			List results = getResults(rs);
			result.addAll(results);

		} finally {
			close(rs);
			rs = null;
			close(ps);
			ps = null;
		}

		return result;
	}

    public void  update(ServiceDTO bean, Connection conn) throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_UPDATE);
            ps.setString(1, bean.getName());
            // The parameter order follows the SQL, with NAME in the SET clause first and the ID
            // key second; swapping them would bind a name against ID.
            ps.setBigDecimal(2, bean.getId());

            ps.executeUpdate();
        }
        finally {
            close(ps);
            ps = null;
        }
    }

    public void  delete(ServiceKeyDTO key, Connection conn) throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_DELETE);
            ps.setBigDecimal(1, key.getId());

            // A missing ID deletes zero rows without raising an error, because the row count is
            // not checked.
            ps.executeUpdate();
        }

        finally {
            close(ps);
            ps = null;
        }

    }

    /**
     * ID is read unconditionally, while NAME is read only when the result set reports that column
     * and is otherwise left null.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();

        while (rs.next()) {
            ServiceDTO bean = new ServiceDTO();
            bean.setId(rs.getBigDecimal("ID"));
            if (isColumnPresent(rs, "NAME")) {
              bean.setName(rs.getString("NAME"));
            } else {
              bean.setName(null);
            }

            // add the current bean to the list of results
            results.add(bean);
        }

        return results;
    }

    /**
     * Convenience method to close a statement.
     *
     * @param stmt
     */
    private void close(Statement stmt) {

        if (stmt != null) {

            try {
                // A failed close is suppressed so it cannot mask an exception already propagating
                // from the calling method.
                stmt.close();
            }

            catch (SQLException e) {
            /* suppress this exception */
            }

        }
    }

    /**
     * Convenience method to close a resultset.
     *
     * @param rs
     */
    private void close(ResultSet rs) {

        if (rs != null) {

            try {
                // Any SQLException from closing is dropped, so close(ps) still runs after it in
                // the callers' finally blocks.
                rs.close();
            }

            catch (SQLException e) {
            /* suppress this exception */
            }

        }

    }

    /**
     * Returns true if the named column is in the ResultSet
     *
     * @param rs
     * @param columnName
     */

    private boolean isColumnPresent(ResultSet rs, String columnName) {

        boolean result = false;

        try
        {

            // Any failure while reading the metadata lands in the catch below and leaves result
            // false, so the field is treated as absent.
            ResultSetMetaData rsm = rs.getMetaData();

            int columnCount = rsm.getColumnCount();

            for (int x = 1; x <= columnCount; x++)
            {
                // The comparison is exact and case-sensitive against getColumnName, so a driver
                // reporting "name" in lower case would leave NAME null.
                if (columnName.equals(rsm.getColumnName(x)))
                {
                    result = true;
                    break;
                }
            }

        } catch (Exception ex)
        {
           // metadata unavailable; treat the column as absent
        }

        return result;
    }

}
