/*
 * Maps SYS_SCHEDULE rows to and from SysScheduleDTO objects using JDBC and a Connection owned by
 * the caller, which is left open and uncommitted. Queries take a schema name that replaces each
 * {SCHEMA} marker, and their rows pass through getResults, which copies the twelve schedule
 * columns and sets null for any the result does not contain. create, update and delete bind the
 * DTO or key into unqualified statements by position. Each method releases its ResultSet before
 * its statement in a finally block, ignoring failures from closing.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.SysScheduleDAO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO;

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
 *  JDBC data access object for the SYS_SCHEDULE table.
 */
public class SysScheduleDAOv107Impl implements SysScheduleDAO {
    private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * The column list and the setter indices in create must stay in the same order, because values
     * are bound by position, not by name.
     */
    private static final String SQL_INSERT =
        "XINSERT INTO SYS_SCHEDULE (ID, PARTY_ID, OPEN_TIME, CLOSE_TIME, MON_FLAG, TUE_FLAG, WED_FLAG, THU_FLAG, FRI_FLAG, SAT_FLAG, SUN_FLAG, TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    public void create(SysScheduleDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_INSERT);
            // Index 1 is the ID and 2 the party ID; the two times take 3 and 4, the flags from
            // Monday to Sunday take 5 to 11, and TYPE takes 12.
            ps.setBigDecimal(1, bean.getId());
            ps.setBigDecimal(2, bean.getPartyId());
            ps.setString(3, bean.getOpenTime());
            ps.setString(4, bean.getCloseTime());
            ps.setString(5, bean.getMonFlag());
            ps.setString(6, bean.getTueFlag());
            ps.setString(7, bean.getWedFlag());
            ps.setString(8, bean.getThuFlag());
            ps.setString(9, bean.getFriFlag());
            ps.setString(10, bean.getSatFlag());
            ps.setString(11, bean.getSunFlag());
            ps.setString(12, bean.getType());
            // The affected-row count is not checked; a failure surfaces only as a thrown
            // SQLException.
            ps.executeUpdate();
        } finally {
            // This runs whether or not execution succeeded, and the helper ignores close errors so
            // they cannot hide an earlier exception.
            close(ps);
        }
    }

    /**
     * Names all twelve columns so every DTO field is filled; the {SCHEMA} marker is replaced
     * before preparing.
     */
    private static final String SQL_SELECT =
        "SELECT ID, PARTY_ID, OPEN_TIME, CLOSE_TIME, MON_FLAG, TUE_FLAG, WED_FLAG, THU_FLAG, FRI_FLAG, SAT_FLAG, SUN_FLAG, TYPE FROM {SCHEMA}.SYS_SCHEDULE WHERE ID = ?";

    public SysScheduleDTO load(SysScheduleKeyDTO key, Connection conn,
                               String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The braces are escaped because replaceAll takes a regex; the schema name is used as
            // a replacement string, where '$' and '\' have special meaning. With "PMP" the
            // statement reads FROM PMP.SYS_SCHEDULE WHERE ID = ?.
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}",
                                                             schemaName));
            ps.setBigDecimal(1, key.getId());
            rs = ps.executeQuery();

            List results = getResults(rs);

            // Returns null when no row has the ID; with duplicates, only the first row in driver
            // order is returned.
            if (results.size() <= 0) {
                return null;
            }
            return (SysScheduleDTO) results.get(0);
        } finally {
            // Closing the ResultSet first and then the statement; both helpers skip null, covering
            // a failure before either was assigned.
            close(rs);
            close(ps);
        }
    }

    private static final String SQL_UPDATE =
        "XUPDATE SYS_SCHEDULE SET PARTY_ID = ?, OPEN_TIME = ?, CLOSE_TIME = ?, MON_FLAG = ?, TUE_FLAG = ?, WED_FLAG = ?, THU_FLAG = ?,  FRI_FLAG = ?, SAT_FLAG = ?, SUN_FLAG = ?, TYPE = ? WHERE ID = ?";

    /**
     * Selects the schedules of one party: the key's ID is compared with PARTY_ID, not with the
     * schedule's own ID.
     */
    private static final String SQL_SELECT_ALL_FK =
        "SELECT * FROM {SCHEMA}.SYS_SCHEDULE WHERE PARTY_ID = ?";

    private static final String SQL_SELECT_ALL =
        "SELECT * FROM {SCHEMA}.SYS_SCHEDULE";

    /**
     * Every SYS_SCHEDULE row in the schema, copied into a new ArrayList; an empty table gives an
     * empty collection.
     */
    public Collection<SysScheduleDTO> loadAll(Connection conn, String schemaName) throws SQLException {
       Collection<SysScheduleDTO> result = new ArrayList<SysScheduleDTO>();

       PreparedStatement ps = null;
       ResultSet rs = null;

       try {
           ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));

           rs = ps.executeQuery();

           List results = getResults(rs);

           result.addAll(results);
       } finally {
           close(rs);
           close(ps);
       }
       return result;
    }

    public Collection<SysScheduleDTO> loadAllFK(SysScheduleKeyDTO key,
                                                Connection conn,
                                                String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(SQL_SELECT_ALL_FK.replaceAll("\\{SCHEMA\\}",
                                                                    schemaName));

            // For a key whose ID is 5, this returns every schedule with PARTY_ID = 5, or an empty
            // list when there is none.
            ps.setBigDecimal(1, key.getId());

            rs = ps.executeQuery();

            // The getResults list is returned directly; the DTOs are already filled, so closing
            // the ResultSet in finally does not affect them.
            return getResults(rs);
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Lists schedules whose PARTY_ID has no SVC_PARTICIPANT row; both {SCHEMA} markers are
     * replaced because replaceAll replaces every match. A null PARTY_ID also qualifies, since ID =
     * NULL matches nothing.
     */
    static final private String SQL_SELECT_ALL_ORPHANED =
        "SELECT * FROM {SCHEMA}.SYS_SCHEDULE syssch WHERE NOT EXISTS " +
        "(SELECT * FROM {SCHEMA}.SVC_PARTICIPANT WHERE ID = syssch.PARTY_ID) ";


    public Collection<SysScheduleDTO> loadAllOrphaned(Connection conn,
                                                           String schemaName) throws SQLException {
     Collection<SysScheduleDTO> result =
         new ArrayList<SysScheduleDTO>();

     PreparedStatement ps = null;
     ResultSet rs = null;

     try {
        ps =
                conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}",
                                                                       schemaName));
         rs = ps.executeQuery();

        List results = getResults(rs);
        result.addAll(results);
     } finally {
       close(rs);
       close(ps);
     }
     return result;
    }

    /**
     * Writes all non-key DTO fields, null values included, over the row with the DTO's ID; when no
     * row has that ID, nothing changes and nothing is reported.
     */
    public void update(SysScheduleDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_UPDATE);
            ps.setBigDecimal(1, bean.getPartyId());
            ps.setString(2, bean.getOpenTime());
            ps.setString(3, bean.getCloseTime());
            ps.setString(4, bean.getMonFlag());
            ps.setString(5, bean.getTueFlag());
            ps.setString(6, bean.getWedFlag());
            ps.setString(7, bean.getThuFlag());
            ps.setString(8, bean.getFriFlag());
            ps.setString(9, bean.getSatFlag());
            ps.setString(10, bean.getSunFlag());
            ps.setString(11, bean.getType());
            // The ID fills the twelfth placeholder, in the WHERE clause, after the eleven SET
            // values in SQL_UPDATE order.
            ps.setBigDecimal(12, bean.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Removes one row by ID; like the other write statements, it carries no {SCHEMA} marker, so
     * the table name is used unqualified.
     */
    private static final String SQL_DELETE =
        "XDELETE FROM SYS_SCHEDULE WHERE ID = ?";


    public void delete(SysScheduleKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_DELETE);
            ps.setBigDecimal(1, key.getId());

            // An ID that matches no row deletes nothing and raises no error.
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }


    /**
     * Builds one DTO per row, in result-set order, and returns an empty list for an empty result.
     * Each column is matched by exact, case-sensitive name, so a missing column or one reported in
     * another case becomes null, not an exception.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();
        while (rs.next()) {
            SysScheduleDTO bean = new SysScheduleDTO();

            // Every isColumnPresent call rescans the metadata, giving twelve scans per row even
            // though the columns cannot change within one ResultSet.
            if (isColumnPresent(rs, "ID")) {
                bean.setId(rs.getBigDecimal("ID"));
            } else {
                bean.setId(null);
            }

            if (isColumnPresent(rs, "PARTY_ID")) {
                bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
            } else {
                bean.setPartyId(null);
            }

            if (isColumnPresent(rs, "OPEN_TIME")) {
                bean.setOpenTime(rs.getString("OPEN_TIME"));
            } else {
                bean.setOpenTime((java.lang.String) null);
            }
            if (isColumnPresent(rs, "CLOSE_TIME")) {
                bean.setCloseTime(rs.getString("CLOSE_TIME"));
            } else {
                bean.setCloseTime((java.lang.String) null);
            }
            if (isColumnPresent(rs, "MON_FLAG")) {
                bean.setMonFlag(rs.getString("MON_FLAG"));
            } else {
                bean.setMonFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "TUE_FLAG")) {
                bean.setTueFlag(rs.getString("TUE_FLAG"));
            } else {
                bean.setTueFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "WED_FLAG")) {
                bean.setWedFlag(rs.getString("WED_FLAG"));
            } else {
                bean.setWedFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "THU_FLAG")) {
                bean.setThuFlag(rs.getString("THU_FLAG"));
            } else {
                bean.setThuFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "FRI_FLAG")) {
                bean.setFriFlag(rs.getString("FRI_FLAG"));
            } else {
                bean.setFriFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "SAT_FLAG")) {
                bean.setSatFlag(rs.getString("SAT_FLAG"));
            } else {
                bean.setSatFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "SUN_FLAG")) {
                bean.setSunFlag(rs.getString("SUN_FLAG"));
            } else {
                bean.setSunFlag((java.lang.String) null);
            }
            if (isColumnPresent(rs, "TYPE")) {
                bean.setType(rs.getString("TYPE"));
            } else {
                bean.setType((java.lang.String) null);
            }
            results.add(bean);
        }

        return results;
    }

    /**
     * Null-safe close that discards SQLException, so a finally block cannot replace an exception
     * that is already being thrown.
     */
    private void close(Statement stmt) {
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException se) {
                // Ignore
            }
        }
    }

    /**
     * Does the same for result sets: null is skipped and close failures are discarded.
     */
    private void close(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException se) {
                // Ignore
            }
        }
    }

    /**
     * Compares columnName with each reported column name from 1 to getColumnCount() and stops at
     * the first exact match; with no columns it returns false.
     */
    private boolean isColumnPresent(ResultSet rs, String columnName) {
        boolean result = false;

        try {
            ResultSetMetaData rsm = rs.getMetaData();
            int columnCount = rsm.getColumnCount();

            for (int x = 1; x <= columnCount; x++) {
                if (columnName.equals(rsm.getColumnName(x))) {
                    result = true;
                    break;
                }
            }
        }

        // Any metadata error is swallowed; the column then counts as absent.
        catch (Exception e) {
            result = false;
        }

        return result;
    }
}
