/*
 * Reads and writes rows of the PARTY table over a JDBC Connection supplied by the caller, mapping
 * each row to a PartyDTO. It also lists the calendar-group keys linked to a party through
 * CAL_PARTY_REL. The queries carry a {SCHEMA} placeholder: the read methods replace it with the
 * given schema name, while create, update and delete strip the "{SCHEMA}." prefix so those
 * statements run against the connection's default schema. Each method opens its own
 * PreparedStatement and ResultSet and closes them in a finally block through the quiet close
 * helpers, leaving the connection open and uncommitted. getResults turns rows into beans and
 * checks each optional column with isColumnPresent, so fields whose column is absent stay null.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.PartyDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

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
 * v1.0.7 database representing the <code>fsm</code> Business Object PARTY.
 * 
 */

public class PartyDAOv107Impl implements PartyDAO {

  private static final String copyright = "Licensed materials - Property of Example Vendor Inc.  " +
  	"5655-FIN 5724-D96  " +
  	"(C) Copyright Example Vendor Inc. 2005,2011  " +
  	"All Rights Reserved. " +
  	"US Government Users Restricted Rights - Use, duplication or disclosure " +
  	"restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    /**
     * The placeholders run ID, PARTY_ID, TYPE, REF_ID, NAME, DESCRIPTION, EFF_DATE, END_DATE, and
     * create binds the bean fields in exactly this order, so adding a column means changing both
     * places.
     */
    private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.PARTY (ID, PARTY_ID, TYPE, REF_ID, NAME, DESCRIPTION, EFF_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    private static final String SQL_SELECT = "SELECT ID, PARTY_ID, TYPE, REF_ID, NAME, DESCRIPTION, EFF_DATE, END_DATE FROM {SCHEMA}.PARTY WHERE ID = ?";
    /**
     * SELECT * returns whatever columns the table really has, and getResults copes when optional
     * ones are missing.
     */
    private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.PARTY";
    /**
     * loadCalGroupKeys binds the party's ID here, so CAL_PARTY_REL.PARTY_ID is matched against
     * PARTY.ID.
     */
    private static final String SQL_SELECT_ALL_CAL_GROUPS = "SELECT CAL_GROUP_ID FROM {SCHEMA}.CAL_PARTY_REL WHERE PARTY_ID = ?";
    /**
     * A party counts as orphaned when no CHANNEL row points to it and no other PARTY row carries
     * its ID in PARTY_ID.
     */
    private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.PARTY party WHERE NOT EXISTS (SELECT *  FROM {SCHEMA}.CHANNEL  WHERE PARTY_ID = party.ID)   AND NOT EXISTS (SELECT *  FROM {SCHEMA}.PARTY  WHERE PARTY_ID = party.ID)";
    // does not filter by application version; same query as SQL_SELECT_ALL_ORPHANED
    private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = "SELECT * FROM {SCHEMA}.PARTY party WHERE NOT EXISTS (SELECT *  FROM {SCHEMA}.CHANNEL  WHERE PARTY_ID = party.ID)   AND NOT EXISTS (SELECT *  FROM {SCHEMA}.PARTY  WHERE PARTY_ID = party.ID)";

    /**
     * ID comes last as the WHERE key, so update binds it at index 8, after the seven SET values.
     */
    private static final String SQL_UPDATE = "UPDATE {SCHEMA}.PARTY SET PARTY_ID = ?, TYPE = ?, REF_ID = ?, NAME = ?, DESCRIPTION = ?, EFF_DATE = ?, END_DATE = ? WHERE ID = ?";
    private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.PARTY WHERE ID = ?";

    public void create(PartyDTO bean, Connection conn) throws SQLException {

        PreparedStatement ps = null;

        try {
            // The pattern removes "{SCHEMA}." including the dot, so "INSERT INTO {SCHEMA}.PARTY"
            // becomes "INSERT INTO PARTY" and the row lands in the connection's current schema.
            ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", ""));
            ps.setBigDecimal(1, bean.getId());
            ps.setBigDecimal(2, bean.getPartyId());
            ps.setString(3, bean.getType());
            ps.setString(4, bean.getRefId());
            ps.setString(5, bean.getName());
            ps.setString(6, bean.getDescription());
            ps.setTimestamp(7, bean.getEffDate());
            ps.setTimestamp(8, bean.getEndDate());

            ps.executeUpdate();
        }
        finally {
            // This runs whether executeUpdate succeeds or throws, so the statement is released and
            // any SQLException still reaches the caller.
            close(ps);
            ps = null;
        }
    }

    public PartyDTO load(PartyKeyDTO key, Connection conn, String schemaName) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			// replaceAll reads schemaName as a replacement string, so a '$' or '\' in it is taken
			// as regex replacement syntax rather than copied literally.
			String sql = SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName);

            ps = conn.prepareStatement(sql);
            ps.setBigDecimal(1, key.getId());

            rs = ps.executeQuery();

            // ID is the key, so at most one row is expected; with several rows only the first is
            // returned, and with none the method returns null.
            List results = getResults(rs);
            if (results.size() <= 0) {
                return null;
            }
            return (PartyDTO) results.get(0);
        }

        finally {
            // The ResultSet is closed before the statement that produced it, and a failed close is
            // swallowed so the cleanup can still reach close(ps).
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }
    }

    public Collection<CalendarGroupKeyDTO> loadCalGroupKeys(PartyKeyDTO key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			String sql = SQL_SELECT_ALL_CAL_GROUPS.replaceAll("\\{SCHEMA\\}", schemaName);

            ps = conn.prepareStatement(sql);
            ps.setBigDecimal(1, key.getId());
            rs = ps.executeQuery();

            // Each row becomes a CalendarGroupKeyDTO holding only CAL_GROUP_ID, so an unknown
            // party yields an empty list, not null.
            return getCalGroupResults(rs);
        } finally {
            close(rs);
            rs = null;

            close(ps);
            ps = null;
        }
    }

    public Collection<PartyDTO> loadAll(Connection conn, String schemaName) throws SQLException {

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			String sql = SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName);
            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();

            // getResults builds a raw List that only ever holds PartyDTO objects, so returning it
            // as Collection<PartyDTO> is unchecked but consistent.
            return getResults(rs);
        }

        finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }
    }

    public Collection<PartyDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {

        Collection<PartyDTO> result = new ArrayList<PartyDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			String sql = SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName);

            ps = conn.prepareStatement(sql);

            rs = ps.executeQuery();

            List results = getResults(rs);

            // Copying into a fresh ArrayList means the caller gets an empty collection, never
            // null, when no party is orphaned.
            result.addAll(results);

        } finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }

        return result;
    }

    public Collection<PartyDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName,AppVersionDTOKey appVersionDTOKey) throws SQLException {

        Collection<PartyDTO> result = new ArrayList<PartyDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
			String sql = SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName);

            ps = conn.prepareStatement(sql);
            // No parameter is bound here, so appVersionDTOKey plays no part in which rows come
            // back.
            rs = ps.executeQuery();

            List results = getResults(rs);

            result.addAll(results);

            return result;
        }

        finally {
            close(rs);
            rs = null;
            close(ps);
            ps = null;
        }
    }

    public void  update(PartyDTO bean, Connection conn) throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
            ps.setBigDecimal(1, bean.getPartyId());
            ps.setString(2, bean.getType());
            ps.setString(3, bean.getRefId());
            ps.setString(4, bean.getName());
            ps.setString(5, bean.getDescription());
            ps.setTimestamp(6, bean.getEffDate());
            ps.setTimestamp(7, bean.getEndDate());
            // ID goes last to match the WHERE clause; if no row has that ID, the update changes
            // nothing and raises no error.
            ps.setBigDecimal(8, bean.getId());

            ps.executeUpdate();
        }
        finally {
            close(ps);
            ps = null;
        }
    }

    public void  delete(PartyKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}\\.", ""));
            ps.setBigDecimal(1, key.getId());
            // The affected-row count is not checked, so deleting an ID that does not exist
            // completes quietly.
            ps.executeUpdate();
        }
        finally {
            close(ps);
            ps = null;
        }
    }

    /**
     * ID is read unconditionally, so a result set without an ID column makes getBigDecimal throw;
     * every other field is read only when isColumnPresent finds its column, and is otherwise set
     * to null.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();

        while (rs.next()) {
            PartyDTO bean = new PartyDTO();
            bean.setId(rs.getBigDecimal("ID"));
            // The metadata scan is repeated for every optional column on every row; against the
            // full eight-column table all seven checks succeed.
            if (isColumnPresent(rs, "PARTY_ID")) {
              bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
            } else {
              bean.setPartyId(null);
            }
            if (isColumnPresent(rs, "TYPE")) {
              bean.setType(rs.getString("TYPE"));
            } else {
              bean.setType(null);
            }
            if (isColumnPresent(rs, "REF_ID")) {
              bean.setRefId(rs.getString("REF_ID"));
            } else {
              bean.setRefId(null);
            }
            if (isColumnPresent(rs, "NAME")) {
              bean.setName(rs.getString("NAME"));
            } else {
              bean.setName(null);
            }
            if (isColumnPresent(rs, "DESCRIPTION")) {
              bean.setDescription(rs.getString("DESCRIPTION"));
            } else {
              bean.setDescription(null);
            }
            if (isColumnPresent(rs, "EFF_DATE")) {
              bean.setEffDate(rs.getTimestamp("EFF_DATE"));
            } else {
              bean.setEffDate(null);
            }
            if (isColumnPresent(rs, "END_DATE")) {
              bean.setEndDate(rs.getTimestamp("END_DATE"));
            } else {
              bean.setEndDate(null);
            }

            // add the current bean to the list of results
            results.add(bean);
        }
        return results;
    }

    private List getCalGroupResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();

        while (rs.next()) {
            CalendarGroupKeyDTO bean = new CalendarGroupKeyDTO();
            bean.setId(rs.getBigDecimal("CAL_GROUP_ID"));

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
        // A null statement means prepareStatement never ran or threw, so there is nothing to
        // close.
        if (stmt != null) {
            try {
                // A close failure is swallowed so that it cannot replace an exception already
                // thrown from the calling method's try block.
                stmt.close();
            } catch (SQLException shouldNeverHappen) { /* suppress this exception */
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
                rs.close();
            } catch (SQLException shouldNeverHappen) { /* suppress this exception */
            }
        }
    }

    /**
     * Returns true if the named column is available in the ResultSet.
     *
     * @param rs
     * @param columnName
     */

    private boolean isColumnPresent(ResultSet rs, String columnName) {
        boolean result = false;
        try
        {
            ResultSetMetaData rsm = rs.getMetaData();
            int columnCount = rsm.getColumnCount();
            for (int x = 1; x <= columnCount; x++)
            {
                // The match is exact and case-sensitive on getColumnName, so a driver reporting
                // "party_id" in lower case would leave every optional field null.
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
