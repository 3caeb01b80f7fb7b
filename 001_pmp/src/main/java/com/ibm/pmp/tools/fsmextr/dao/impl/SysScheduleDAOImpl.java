/*
 * Reads and writes SYS_SCHEDULE rows over a JDBC connection supplied by the caller. Each row holds
 * an ID, a party ID, open and close times, seven day flags and a type. No method here closes or
 * commits that connection. Read methods put the caller's schema name into a {SCHEMA} placeholder,
 * run the query and pass the ResultSet to getResults, which builds one SysScheduleDTO per row and
 * sets a field to null when its column is absent. Write methods bind DTO fields by position into
 * fixed statements that have no schema prefix. Every method closes its ResultSet and then its
 * statement in a finally block and ignores errors from closing.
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
public class SysScheduleDAOImpl implements SysScheduleDAO {
    private static final String copyright = "Licensed materials - Property of IBM  5655-FIN 5724-D96  (C) Copyright IBM Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    
    /**
     * The twelve placeholders follow the column list, and create binds them by index, so adding a
     * column means changing both the list and every setter index after it.
     */
    private static final String SQL_INSERT =
        "XINSERT INTO SYS_SCHEDULE (ID, PARTY_ID, OPEN_TIME, CLOSE_TIME, MON_FLAG, TUE_FLAG, WED_FLAG, THU_FLAG, FRI_FLAG, SAT_FLAG, SUN_FLAG, TYPE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";


    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.fsmextr.dao.SysScheduleDAO#create(com.ibm.pmp.tools.fsmextr.dto.SysScheduleDTO, java.sql.Connection)
     */
    public void create(SysScheduleDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_INSERT);

            // Binding follows the column order of SQL_INSERT: ID at 1, PARTY_ID at 2, the times at
            // 3 and 4, Monday to Sunday flags at 5 to 11 and TYPE at 12.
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

            // The update count is ignored, so a failure shows only as the SQLException thrown
            // here, and the connection stays with the caller either way.
            ps.executeUpdate();
        } finally {
            // This runs even when preparing, binding or executing throws, so the statement is
            // released; close discards its own SQLException, so the first exception still reaches
            // the caller.
            close(ps);
        }
    }


    /**
     * {SCHEMA} is replaced with the schema name before the statement is prepared, and the explicit
     * column list ensures getResults finds all twelve columns.
     */
    private static final String SQL_SELECT =
        "SELECT ID, PARTY_ID, OPEN_TIME, CLOSE_TIME, MON_FLAG, TUE_FLAG, WED_FLAG, THU_FLAG, FRI_FLAG, SAT_FLAG, SUN_FLAG, TYPE FROM {SCHEMA}.SYS_SCHEDULE WHERE ID = ?";


    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.fsmextr.dao.SysScheduleDAO#load(com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO, java.sql.Connection, java.lang.String)
     */
    public SysScheduleDTO load(SysScheduleKeyDTO key, Connection conn,
                               String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // replaceAll reads its first argument as a regex, hence the escaped braces, and its
            // second as a replacement string, so a schema name containing '$' or '\' is read as
            // replacement syntax. For schemaName "PMP" the query ends in FROM PMP.SYS_SCHEDULE
            // WHERE ID = ?.
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}",
                                                             schemaName));

            ps.setBigDecimal(1, key.getId());

            rs = ps.executeQuery();

            List results = getResults(rs);

            // No matching row gives null rather than an exception; if several rows share the ID,
            // only the first one the driver returns is used.
            if (results.size() <= 0) {
                return null;
            }
            return (SysScheduleDTO) results.get(0);
        } finally {
            // The ResultSet is closed before its statement; both close helpers accept null, which
            // covers a failure before either variable was assigned.
            close(rs);
            close(ps);
        }
    }


    private static final String SQL_UPDATE =
        "XUPDATE SYS_SCHEDULE SET PARTY_ID = ?, OPEN_TIME = ?, CLOSE_TIME = ?, MON_FLAG = ?, TUE_FLAG = ?, WED_FLAG = ?, THU_FLAG = ?,  FRI_FLAG = ?, SAT_FLAG = ?, SUN_FLAG = ?, TYPE = ? WHERE ID = ?";


    /**
     * Selects every column of the SCHEDULE_ENTRY rows whose CAL_GROUP_ID equals the bound value;
     * getResults copies only the columns whose names it looks for and stores null for the others.
     */
    private static final String SQL_SELECT_ALL_FK =
        "SELECT * FROM {SCHEMA}.SCHEDULE_ENTRY WHERE CAL_GROUP_ID = ?";


    /**
     * SELECT * leaves the column set to the table definition; getResults stores null for any
     * expected column the result lacks.
     */
    private static final String SQL_SELECT_ALL =
        "SELECT * FROM {SCHEMA}.SYS_SCHEDULE";

    /**
     * Returns each row of the schema's SYS_SCHEDULE as a DTO, copied into a new ArrayList, so an
     * empty table gives an empty collection, not null.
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


    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.fsmextr.dao.SysScheduleDAO#loadAllFK(com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO, java.sql.Connection, java.lang.String)
     */
    public Collection<SysScheduleDTO> loadAllFK(SysScheduleKeyDTO key,
                                                Connection conn,
                                                String schemaName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // The key's ID is bound to CAL_GROUP_ID, so the result holds every SCHEDULE_ENTRY row
            // of that group, or an empty list.
            ps = conn.prepareStatement(SQL_SELECT_ALL_FK.replaceAll("\\{SCHEMA\\}",
                                                                    schemaName));

            ps.setBigDecimal(1, key.getId());

            rs = ps.executeQuery();

            // The list from getResults is returned as it is; the finally block then closes the
            // ResultSet, which does not affect the DTOs because they were filled while reading.
            return getResults(rs);
        } finally {
            close(rs);
            close(ps);
        }
    }

    /**
     * Finds schedules whose PARTY_ID matches no SVC_PARTICIPANT.ID; replaceAll fills both {SCHEMA}
     * occurrences. A row with a null PARTY_ID is also returned, because ID = NULL matches nothing
     * and NOT EXISTS is then true.
     */
    static final private String SQL_SELECT_ALL_ORPHANED =
        "SELECT * FROM {SCHEMA}.SYS_SCHEDULE syssch WHERE NOT EXISTS " +
        "(SELECT * FROM {SCHEMA}.SVC_PARTICIPANT WHERE ID = syssch.PARTY_ID) ";


    /**
     * Uses the same load-and-copy steps as loadAll with the orphan query and binds no parameters.
     */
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
     * Overwrites every non-key column of the row with the DTO's ID, including with null values
     * from the DTO; an ID that matches no row changes nothing and raises no error.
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

            // ID is bound last because the WHERE clause holds the twelfth placeholder, while the
            // SET values take 1 to 11 in the order written in SQL_UPDATE.
            ps.setBigDecimal(12, bean.getId());

            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }


    private static final String SQL_DELETE =
        "XDELETE FROM SYS_SCHEDULE WHERE ID = ?";


    /* (non-Javadoc)
     * @see com.ibm.pmp.tools.fsmextr.dao.SysScheduleDAO#delete(com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO, java.sql.Connection)
     */
    public void delete(SysScheduleKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_DELETE);

            ps.setBigDecimal(1, key.getId());

            // Zero affected rows is not reported, so deleting an ID that does not exist is silent.
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }


    /**
     * Reads each remaining row into a new SysScheduleDTO and keeps result-set order; an empty
     * ResultSet gives an empty list. Each field is matched by exact, case-sensitive column name
     * through isColumnPresent, so a query without that column, or a driver that reports the name
     * in another case, leaves the field null instead of throwing.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();

        while (rs.next()) {
            SysScheduleDTO bean = new SysScheduleDTO();

            // isColumnPresent scans the metadata again on every call, so each row costs twelve
            // scans of the column list, even though the answer is the same for every row of one
            // ResultSet.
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
     * Closes a statement, does nothing when it is null, and discards SQLException, so cleanup in a
     * finally block cannot replace an exception that is already being thrown.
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
     * Does the same for a ResultSet: accepts null and discards any SQLException from closing.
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
     * Scans columns 1 to getColumnCount() in order and stops at the first name equal to
     * columnName; a result with no columns gives false.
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
