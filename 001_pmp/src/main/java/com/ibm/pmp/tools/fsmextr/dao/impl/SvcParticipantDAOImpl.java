/*
 * Reads and writes service participant rows over a caller-supplied JDBC connection, turning them
 * into SvcParticipantDTO objects. Insert, single-row select, update and delete use unqualified
 * SVC_PARTICIPANT statements, so they act on the connection's current schema. The two bulk reads
 * join SVC_PARTICIPANT_BASE with OBJ_BASE in a schema substituted for {SCHEMA}, which adds object
 * attributes such as TYPE and OWNER_ID. All reads go through getResults, which fills each DTO
 * field only when isColumnPresent finds its column, so the narrow single-row query and the wide
 * joined queries share one mapper. Each method closes its own statement and result set in a
 * finally block and leaves the connection open.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.dao.SvcParticipantDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantKeyDTO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <P><EM>DAO implementation for SvcParticipants</EM></P>
 */
public class  SvcParticipantDAOImpl implements SvcParticipantDAO 
{
    private static final String copyright =
			"Licensed materials - Property of Acme  5655-FIN 5724-D96  "
            + "(C) Copyright Acme Corp. 2005,2011  "
            + "All Rights Reserved. US Government Users Restricted "
            + "Rights - Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with Acme Corp.";

    // SQL Statetments
    private static final String SQL_INSERT =
        "INSERT INTO SVC_PARTICIPANT ("
            + "ID, "
            + "OBJ_ID, "
            + "SERVICE_ID, "
            + "CHANNEL_IN_ID, "
            + "CHANNEL_OUT_ID, "
            + "NAME, "
            + "ROLE, "
            + "RANK, "
            + "PROC_DATE, "
            + "OPEN_TIME, "
            + "CLOSE_TIME, "
            + "AUDIT_SEQ"
        + ") VALUES ("
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?, "
            + "?" + ")";

    /**
     * Returns only SVC_PARTICIPANT columns, so getResults leaves TYPE, STATUS, SUBTYPE, OBJ_CLASS,
     * OWNER_ID and MASTER_FLAG null for rows loaded this way.
     */
    private static final String SQL_SELECT =
        "SELECT "
            + "ID, OBJ_ID, "
            + "SERVICE_ID, "
            + "CHANNEL_IN_ID, "
            + "CHANNEL_OUT_ID, "
            + "NAME, "
            + "ROLE, "
            + "RANK, "
            + "PROC_DATE, "
            + "OPEN_TIME, "
            + "CLOSE_TIME, "
            + "AUDIT_SEQ "
        + "FROM "
            + "SVC_PARTICIPANT "
        + "WHERE "
            + "ID = ?";
    /**
     * Joins each participant to its OBJ_BASE row on OBJ_ID = OBJ.ID, so the inner join drops a
     * participant that has no matching object row. ID is not selected, so mapping relies on
     * OBJ_ID.
     */
    private static final String SQL_SELECT_ALL =
        "SELECT "
        		+ "SVC_PARTICIPANT.OBJ_ID, "
            + "SERVICE_ID, "
            + "CHANNEL_IN_ID, "
            + "CHANNEL_OUT_ID, "
            + "NAME, "
            + "ROLE, "
            + "RANK, "
            + "PROC_DATE, "
            + "OPEN_TIME, "
            + "CLOSE_TIME, "
            + "SVC_PARTICIPANT.AUDIT_SEQ, "
            + "OBJ.TYPE, "
            + "OBJ.STATUS, "
            + "OBJ.MASTER_FLAG, "
            + "OBJ.SUBTYPE, "
            + "OBJ.OBJ_CLASS, "
            + "OBJ.OWNER_ID " 
            + " FROM {SCHEMA}.SVC_PARTICIPANT_BASE SVC_PARTICIPANT , {SCHEMA}.OBJ_BASE OBJ WHERE SVC_PARTICIPANT.OBJ_ID = OBJ.ID";
    
    /**
     * Uses the same join as SQL_SELECT_ALL, narrowed by APP_VERSION_ID, which is the single bind
     * parameter.
     */
    private static final String SQL_FIND_BY_APPID =
        "SELECT "
        		+ "SVC_PARTICIPANT.OBJ_ID, "
            + "SERVICE_ID, "
            + "CHANNEL_IN_ID, "
            + "CHANNEL_OUT_ID, "
            + "NAME, "
            + "ROLE, "
            + "RANK, "
            + "PROC_DATE, "
            + "OPEN_TIME, "
            + "CLOSE_TIME, "
            + "SVC_PARTICIPANT.AUDIT_SEQ, "
            + "OBJ.TYPE, "
            + "OBJ.STATUS, "
            + "OBJ.MASTER_FLAG, "
            + "OBJ.SUBTYPE, "
            + "OBJ.OBJ_CLASS, "
            + "OBJ.OWNER_ID " 
            + " FROM {SCHEMA}.SVC_PARTICIPANT_BASE SVC_PARTICIPANT , {SCHEMA}.OBJ_BASE OBJ WHERE SVC_PARTICIPANT.OBJ_ID = OBJ.ID"
            + " AND SVC_PARTICIPANT.APP_VERSION_ID = ?";
    
    /**
     * Matches on OBJ_ID, while SQL_SELECT and SQL_DELETE match on ID; create writes the same value
     * to both columns, so rows it inserted are found either way.
     */
    private static final String SQL_UPDATE =
        "UPDATE "
            + "SVC_PARTICIPANT "
        + "SET "
            + "SERVICE_ID = ?, "
            + "CHANNEL_IN_ID = ?, "
            + "CHANNEL_OUT_ID = ?, "
            + "NAME = ?, "
            + "ROLE = ?, "
            + "RANK = ?,  " 
            + "PROC_DATE = ?, "
            + "OPEN_TIME = ?, "
            + "CLOSE_TIME = ?, "
            + "AUDIT_SEQ = ? "
        + "WHERE "
            + "OBJ_ID = ?";
    private static final String SQL_DELETE =
        "DELETE FROM "
            + "SVC_PARTICIPANT "
        + "WHERE "
            + "ID = ?";

    // Constructors

    public SvcParticipantDAOImpl() {
    }

    // Create a new instance of a Service Participant DTO in the database.
    public void create(SvcParticipantDTO bean, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_INSERT);
            // Parameters 1 and 2 both take getObjId, so ID and OBJ_ID hold the same value in every
            // row inserted here.
            ps.setBigDecimal(1, bean.getObjId());
            ps.setBigDecimal(2, bean.getObjId());
            ps.setBigDecimal(3, bean.getServiceId());
            ps.setBigDecimal(4, bean.getChannelInId());
            ps.setBigDecimal(5, bean.getChannelOutId());
            ps.setString(6, bean.getName());
            ps.setString(7, bean.getRole());
            ps.setString(8, bean.getRank());
            // A null procDate is bound as SQL NULL; otherwise its millisecond time is wrapped in a
            // java.sql.Date.
            if (bean.getProcDate() != null)
                ps.setDate(9, new Date(bean.getProcDate().getTime()));
            else
                ps.setDate(9, null);
            ps.setString(10, bean.getOpenTime());
            ps.setString(11, bean.getCloseTime());
            // AUDIT_SEQ is written exactly as the bean holds it; nothing here generates or
            // increments it.
            ps.setBigDecimal(12, bean.getAuditSeq());

            // run the statement
            ps.executeUpdate();
        } finally {
            close(ps);
        }

    }

    // Get an instance of the DTO from the database.
    public SvcParticipantDTO load(SvcParticipantKeyDTO key, Connection conn)
        throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            // No schema substitution takes place, so this query runs against the connection's
            // current schema.
            ps = conn.prepareStatement(SQL_SELECT);
            // The key's object id is compared with the ID column, which create fills with the same
            // value as OBJ_ID.
            ps.setBigDecimal(1, key.getObjId());

            // run the statement
            rs = ps.executeQuery();
            List results = getResults(rs);
            // Zero rows gives null; if more than one row matches, only the first in cursor order
            // is returned.
            if (results.size() <= 0)
                return null;
            else
                return (SvcParticipantDTO) results.get(0);
        } finally {
            close(rs);
            close(ps);
        }
    }

    // Load up all instances of the SvcParticipantDTO from the database.
    public Collection<SvcParticipantDTO> loadAll(Connection conn, String schemaName)
        throws SQLException {
        // The collection starts empty, so no matching rows yields an empty collection, not null.
        Collection<SvcParticipantDTO> result = new ArrayList<SvcParticipantDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // schemaName is used as a regex replacement string, so a dollar sign or backslash in
            // it is treated as a special character and not copied literally.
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
    
  
    public Collection<SvcParticipantDTO> findByApplicationID(Connection conn, String schemaName,
            AppVersionDTOKey applicationKeyDTO) throws SQLException {
        Collection<SvcParticipantDTO> result = new ArrayList<SvcParticipantDTO>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(SQL_FIND_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
            // The application version id is bound as a long, and only participants with that
            // APP_VERSION_ID that also have an OBJ_BASE row come back.
            ps.setLong(1, applicationKeyDTO.getId());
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
    
    // Update the DTO in the database
    public void update(SvcParticipantDTO bean, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_UPDATE);

            // Binding follows the SET order of SQL_UPDATE, and OBJ_ID goes last as parameter 11
            // for the WHERE clause.
            ps.setBigDecimal(1, bean.getServiceId());
            ps.setBigDecimal(2, bean.getChannelInId());
            ps.setBigDecimal(3, bean.getChannelOutId());
            ps.setString(4, bean.getName());
            ps.setString(5, bean.getRole());
            ps.setString(6, bean.getRank());
            // procDate is bound as in create: NULL when absent, otherwise converted to
            // java.sql.Date.
            if (bean.getProcDate() != null)
                ps.setDate(7, new Date(bean.getProcDate().getTime()));
            else
                ps.setDate(7, null);
            ps.setString(8, bean.getOpenTime());
            ps.setString(9, bean.getCloseTime());
            ps.setBigDecimal(10, bean.getAuditSeq());
            // A bean whose objId matches no row updates nothing and raises no exception.
            ps.setBigDecimal(11, bean.getObjId());

            // run the statement
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    // Delete the DTO from the database
    public void delete(SvcParticipantKeyDTO key, Connection conn)
        throws SQLException {

        PreparedStatement ps = null;

        try {
            ps = conn.prepareStatement(SQL_DELETE);
            // The object id is compared with the ID column, and deleting a missing id is silent.
            ps.setBigDecimal(1, key.getObjId());

            // run the statement
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    // Helper methods

    private List getResults(ResultSet rs) throws SQLException {
        // Holds one SvcParticipantDTO per row, in cursor order.
        List results = new ArrayList();

        while (rs.next()) {
            SvcParticipantDTO bean = new SvcParticipantDTO();
            // OBJ_ID is read unconditionally because every query in this class selects it.
            bean.setObjId(rs.getBigDecimal("OBJ_ID"));
            // Each optional column is looked up through metadata on every row, and an absent
            // column sets the field to null explicitly.
            if (isColumnPresent(rs, "SERVICE_ID")) {
                bean.setServiceId(rs.getBigDecimal("SERVICE_ID"));
            } else {
                bean.setServiceId(null);
            }
            if (isColumnPresent(rs, "CHANNEL_IN_ID")) {
                bean.setChannelInId(rs.getBigDecimal("CHANNEL_IN_ID"));
            } else {
                bean.setChannelInId(null);
            }
            if (isColumnPresent(rs, "CHANNEL_OUT_ID")) {
                bean.setChannelOutId(rs.getBigDecimal("CHANNEL_OUT_ID"));
            } else {
                bean.setChannelOutId(null);
            }
            if (isColumnPresent(rs, "NAME")) {
                bean.setName(rs.getString("NAME"));
            } else {
                bean.setName(null);
            }
            if (isColumnPresent(rs, "ROLE")) {
                String value = rs.getString("ROLE");
                // Non-null ROLE text passes through CommonModelUtil.trimRight, and the null check
                // keeps a NULL column as null without calling it.
                bean.setRole(value == null ? value : CommonModelUtil.trimRight(value));
            } else {
                bean.setRole(null);
            }
            if (isColumnPresent(rs, "RANK")) {
                String value = rs.getString("RANK");
                // RANK gets the same null-guarded trimRight treatment as ROLE.
                bean.setRank(value == null ? value : CommonModelUtil.trimRight(value));
            } else {
                bean.setRank(null);
            }
            if (isColumnPresent(rs, "PROC_DATE")) {
                // getDate returns a java.sql.Date, or null for a NULL column.
                bean.setProcDate(rs.getDate("PROC_DATE"));
            } else {
                bean.setProcDate(null);
            }
            if (isColumnPresent(rs, "OPEN_TIME")) {
                bean.setOpenTime(rs.getString("OPEN_TIME"));
            } else {
                bean.setOpenTime(null);
            }
            if (isColumnPresent(rs, "CLOSE_TIME")) {
                bean.setCloseTime(rs.getString("CLOSE_TIME"));
            } else {
                bean.setCloseTime(null);
            }
            if (isColumnPresent(rs, "AUDIT_SEQ")) {
                bean.setAuditSeq(rs.getBigDecimal("AUDIT_SEQ"));
            } else {
                bean.setAuditSeq(null);
            }
            // TYPE, STATUS, SUBTYPE, OBJ_CLASS, OWNER_ID and MASTER_FLAG are selected only by the
            // joined queries, so load leaves all six null.
            if (isColumnPresent(rs, "TYPE")) {
                bean.setType(rs.getString("TYPE"));
            } else {
                bean.setType(null);
            }
            if (isColumnPresent(rs, "STATUS")) {
                bean.setStatus(rs.getString("STATUS"));
            } else {
                bean.setStatus(null);
            }
            if (isColumnPresent(rs, "SUBTYPE")) {
                bean.setSubType(rs.getString("SUBTYPE"));
            } else {
                bean.setSubType(null);
            }
            if (isColumnPresent(rs, "OBJ_CLASS")) {
                bean.setObjClass(rs.getString("OBJ_CLASS"));
            } else {
                bean.setObjClass(null);
            }
            if (isColumnPresent(rs, "OWNER_ID")) {
                bean.setOwnerId(rs.getBigDecimal("OWNER_ID"));
            } else {
                bean.setOwnerId(null);
            }
            if (isColumnPresent(rs, "MASTER_FLAG")) {
                bean.setMasterFlag(rs.getString("MASTER_FLAG"));
            } else {
                bean.setMasterFlag(null);
            }

            // Every row is added, even one with all optional fields null.
            results.add(bean);
        }

        return results;
    }


    private void close(Statement stmt) {
        try {
            // The null check covers a failure before prepareStatement returned, and a close error
            // is discarded so it cannot replace an exception already leaving the try block.
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
        }
    }

    private void close(ResultSet rs) {
        try {
            // Same guard and discarded error as the statement variant; callers close the result
            // set before its statement.
            if (rs != null)
                rs.close();
        } catch (SQLException e) {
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
        // Any exception while reading metadata is swallowed and reported as false, so the caller
        // sets that field to null.
        return result;
    }
}
