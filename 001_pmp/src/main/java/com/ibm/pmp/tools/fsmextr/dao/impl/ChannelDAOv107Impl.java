/*
 * Reads and writes rows of the Channel table over a caller-supplied JDBC Connection, mapping each
 * row to and from a ChannelDTO. The queries take a schema name that replaces the {SCHEMA}
 * placeholder before the statement is prepared, while insert, update and delete use the
 * unqualified table name. Every read goes through getResults, which builds one DTO per row and
 * uses isColumnPresent so that a result set lacking a column leaves that field null. Statements
 * and result sets are closed in finally blocks by the close helpers. The connection itself is
 * never closed or committed here, so the caller owns it and its transactions.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ChannelDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTO;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChannelDAOv107Impl implements ChannelDAO { 

private static final String copyright =
"Licensed materials - Property of Acme Ltd  5655-FIN 5724-D96  (C) Copyright Acme "
+
"Ltd. 2005,2011  All Rights Reserved. US Government Users Restricted Rights"
+
" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
+
"with Acme Ltd.";
/**
 * The column list and the 23 placeholders share one order, and create binds values by these
 * positions, so adding a column means changing both the string and every index after it.
 */
private static final String SQL_INSERT = "INSERT INTO Channel (ID, PARTY_ID, FORMAT_ID, MAPPER_ID, VALIDATOR_ID, NAME, PARTICIPANT, DESCRIPTION, INBOUND, OPEN, LOG_DATA, Q_MGR, Q_NAME, SEQUENCE, EFF_DATE, END_DATE, CCSID, ENCODING, VALIDATE_MSG, VALIDATE_ISF, MASTER_FLAG, TRANSPORT, LOCATION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

private static final String SQL_SELECT = "SELECT ID, PARTY_ID, FORMAT_ID, MAPPER_ID, VALIDATOR_ID, NAME, PARTICIPANT, DESCRIPTION, INBOUND, OPEN, LOG_DATA, Q_MGR, Q_NAME, SEQUENCE, EFF_DATE, END_DATE, CCSID, ENCODING, VALIDATE_MSG, VALIDATE_ISF, MASTER_FLAG, TRANSPORT, LOCATION FROM {SCHEMA}.Channel WHERE ID = ?";

private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.Channel";

/**
 * Selects the channels that no SVC_PARTICIPANT row references as either its inbound or outbound
 * channel; for example, a channel whose ID appears only as some row's CHANNEL_OUT_ID is still
 * excluded.
 */
private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.CHANNEL channel"
+" WHERE NOT EXISTS" 
	+" (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT" 
		+" WHERE CHANNEL_IN_ID = channel.ID"
	+"    OR CHANNEL_OUT_ID = channel.ID)";

/**
 * Same text as SQL_SELECT_ALL_ORPHANED, with no application filter and no bind parameter.
 */
private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = "SELECT * FROM {SCHEMA}.CHANNEL channel"
+" WHERE NOT EXISTS" 
	+" (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT" 
		+" WHERE CHANNEL_IN_ID = channel.ID"
	+"    OR CHANNEL_OUT_ID = channel.ID)";
/**
 * The 22 SET columns take positions 1 to 22 and the WHERE ID takes 23, which is why update binds
 * the id last.
 */
private static final String SQL_UPDATE = "UPDATE Channel SET PARTY_ID = ?, FORMAT_ID = ?, MAPPER_ID = ?, VALIDATOR_ID = ?, NAME = ?, PARTICIPANT = ?, DESCRIPTION = ?,  INBOUND = ?, OPEN = ?, LOG_DATA = ?, Q_MGR = ?, Q_NAME = ?, SEQUENCE = ?, EFF_DATE = ?,  END_DATE = ?, CCSID = ?, ENCODING = ?, VALIDATE_MSG = ?, VALIDATE_ISF = ?, MASTER_FLAG = ?, TRANSPORT = ?,  LOCATION = ? WHERE ID = ?";
private static final String SQL_DELETE = "DELETE FROM Channel WHERE ID = ?";

public ChannelDAOv107Impl() {
}

/**
 * Binds every DTO field, nulls included, and runs one INSERT; the statement is closed even if
 * binding or execution throws, and the SQLException then reaches the caller.
 */
public void create(ChannelDTO bean, Connection conn)
        throws SQLException {
    PreparedStatement ps = null;
    try {
        ps = conn.prepareStatement(SQL_INSERT);
        
        ps.setBigDecimal(1, bean.getId());
        
        ps.setBigDecimal(2, bean.getPartyId());
        
        ps.setBigDecimal(3, bean.getFormatId());
        
        ps.setBigDecimal(4, bean.getMapperId());
        
        ps.setBigDecimal(5, bean.getValidatorId());
        
        ps.setString(6, bean.getName());
        
        ps.setString(7, bean.getParticipant());
        
        ps.setString(8, bean.getDescription());
        
        ps.setString(9, bean.getInbound());
        
        ps.setString(10, bean.getOpen());
        
        ps.setString(11, bean.getLogData());
        
        ps.setString(12, bean.getQMgr());
        
        ps.setString(13, bean.getQName());
        
        ps.setBigDecimal(14, bean.getSequence());
        
        ps.setTimestamp(15, bean.getEffDate());
        
        ps.setTimestamp(16, bean.getEndDate());
        
        ps.setBigDecimal(17, bean.getCcsid());
        
        ps.setBigDecimal(18, bean.getEncoding());
        
        ps.setBigDecimal(19, bean.getValidateMsg());
        
        ps.setBigDecimal(20, bean.getValidateIsf());
        
        ps.setString(21, bean.getMasterFlag());
        
        ps.setString(22, bean.getTransport());
        
        ps.setString(23, bean.getLocation());
        
        ps.executeUpdate();
    } finally {
        close(ps);
    }
}

/**
 * Looks a channel up by key in the given schema and returns the first mapped row, or null when no
 * row matches.
 */
public ChannelDTO load(ChannelKeyDTO key, Connection conn, String schemaName)
        throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        // With schemaName "EPP" the placeholder is replaced to give FROM EPP.Channel WHERE ID = ?,
        // and the key's id is then bound to that one parameter.
        ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
        
        ps.setBigDecimal(1, key.getId());
        
        rs = ps.executeQuery();
        List results = getResults(rs);
        if(results.size() > 0) {
            return (ChannelDTO) results.get(0);
        }
        else {
            return null;
        }
    } finally {
        close(rs);
        close(ps);
    }
}

/**
 * Returns every Channel row in the schema as DTOs, in whatever order the database yields them; an
 * empty table gives an empty list.
 */
public Collection<ChannelDTO> loadAll(Connection conn, String schemaName)
        throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));
        rs = ps.executeQuery();
        return getResults(rs);
    } finally {
        close(rs);
        close(ps);
    }
}

// The application key is not used; all orphaned channels in the schema are returned.
public Collection<ChannelDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, 
        AppVersionDTOKey applicationKeyDTO) throws SQLException {
    // The mapped rows are copied into a fresh ArrayList, so an empty query result yields an empty
    // collection, never null.
    Collection<ChannelDTO> result = new ArrayList<ChannelDTO>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        ps = conn.prepareStatement(SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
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
 * Returns the channels chosen by SQL_SELECT_ALL_ORPHANED, copied into a new list in the same way
 * as findAllOrphanedByApplicationID.
 */
public Collection<ChannelDTO> loadAllOrphaned(Connection conn, String schemaName) 
throws SQLException {
	Collection<ChannelDTO> result = new ArrayList<ChannelDTO>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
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
 * Overwrites every non-key column of the row whose ID equals bean.getId(); if no row has that ID
 * the UPDATE changes nothing and no exception is raised, since the count from executeUpdate is
 * ignored.
 */
public void update(ChannelDTO bean, Connection conn)
        throws SQLException {
    PreparedStatement ps = null;
    try {
        ps = conn.prepareStatement(SQL_UPDATE);
        
        ps.setBigDecimal(1, bean.getPartyId());
        
        ps.setBigDecimal(2, bean.getFormatId());
        
        ps.setBigDecimal(3, bean.getMapperId());
        
        ps.setBigDecimal(4, bean.getValidatorId());
        
        ps.setString(5, bean.getName());
        
        ps.setString(6, bean.getParticipant());
        
        ps.setString(7, bean.getDescription());
        
        ps.setString(8, bean.getInbound());
        
        ps.setString(9, bean.getOpen());
        
        ps.setString(10, bean.getLogData());
        
        ps.setString(11, bean.getQMgr());
        
        ps.setString(12, bean.getQName());
        
        ps.setBigDecimal(13, bean.getSequence());
        
        ps.setTimestamp(14, bean.getEffDate());
        
        ps.setTimestamp(15, bean.getEndDate());
        
        ps.setBigDecimal(16, bean.getCcsid());
        
        ps.setBigDecimal(17, bean.getEncoding());
        
        ps.setBigDecimal(18, bean.getValidateMsg());
        
        ps.setBigDecimal(19, bean.getValidateIsf());
        
        ps.setString(20, bean.getMasterFlag());
        
        ps.setString(21, bean.getTransport());
        
        ps.setString(22, bean.getLocation());
        
        ps.setBigDecimal(23, bean.getId());
        
        ps.executeUpdate();
    } finally {
        close(ps);
    }
}

/**
 * Deletes the row with the key's ID; as with update, a missing row is not reported because the
 * returned count is ignored.
 */
public void delete(ChannelKeyDTO key, Connection conn)
            throws SQLException {
    PreparedStatement ps = null;
    try {
        ps = conn.prepareStatement(SQL_DELETE);
        
        ps.setBigDecimal(1, key.getId());
        
        ps.executeUpdate();
    } finally {
        close(ps);
    }
}

// Columns missing from the result set leave the matching field null.
private List getResults(ResultSet rs)
        throws SQLException {
    List results = new ArrayList();
    // Builds one ChannelDTO per row, and each field is set explicitly, either to the column value
    // or to null.
    while (rs.next()) {
        ChannelDTO bean = new ChannelDTO();
        
        // ID is read without a presence check, so a result set without an ID column makes
        // getBigDecimal throw and aborts the whole read.
        bean.setId(rs.getBigDecimal("ID"));
        
        // SQL_SELECT names all 23 columns, so for load the else branches are not taken; they apply
        // only when a result set lacks a column, and the metadata is scanned again for each column
        // of each row.
        if(isColumnPresent(rs, "PARTY_ID")) {
            bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
        } else {
            bean.setPartyId(null);
        }
        
        if(isColumnPresent(rs, "FORMAT_ID")) {
            bean.setFormatId(rs.getBigDecimal("FORMAT_ID"));
        } else {
            bean.setFormatId(null);
        }
        
        if(isColumnPresent(rs, "MAPPER_ID")) {
            bean.setMapperId(rs.getBigDecimal("MAPPER_ID"));
        } else {
            bean.setMapperId(null);
        }
        
        if(isColumnPresent(rs, "VALIDATOR_ID")) {
            bean.setValidatorId(rs.getBigDecimal("VALIDATOR_ID"));
        } else {
            bean.setValidatorId(null);
        }
        
        if(isColumnPresent(rs, "NAME")) {
            bean.setName(rs.getString("NAME"));
        } else {
            bean.setName(null);
        }
        
        if(isColumnPresent(rs, "PARTICIPANT")) {
            bean.setParticipant(rs.getString("PARTICIPANT"));
        } else {
            bean.setParticipant(null);
        }
        
        if(isColumnPresent(rs, "DESCRIPTION")) {
            bean.setDescription(rs.getString("DESCRIPTION"));
        } else {
            bean.setDescription(null);
        }
        
        if(isColumnPresent(rs, "INBOUND")) {
            bean.setInbound(rs.getString("INBOUND"));
        } else {
            bean.setInbound(null);
        }
        
        if(isColumnPresent(rs, "OPEN")) {
            bean.setOpen(rs.getString("OPEN"));
        } else {
            bean.setOpen(null);
        }
        
        if(isColumnPresent(rs, "LOG_DATA")) {
            bean.setLogData(rs.getString("LOG_DATA"));
        } else {
            bean.setLogData(null);
        }
        
        if(isColumnPresent(rs, "Q_MGR")) {
            bean.setQMgr(rs.getString("Q_MGR"));
        } else {
            bean.setQMgr(null);
        }
        
        if(isColumnPresent(rs, "Q_NAME")) {
            bean.setQName(rs.getString("Q_NAME"));
        } else {
            bean.setQName(null);
        }
        
        if(isColumnPresent(rs, "SEQUENCE")) {
            bean.setSequence(rs.getBigDecimal("SEQUENCE"));
        } else {
            bean.setSequence(null);
        }
        
        if(isColumnPresent(rs, "EFF_DATE")) {
            bean.setEffDate(rs.getTimestamp("EFF_DATE"));
        } else {
            bean.setEffDate(null);
        }
        
        if(isColumnPresent(rs, "END_DATE")) {
            bean.setEndDate(rs.getTimestamp("END_DATE"));
        } else {
            bean.setEndDate(null);
        }
        
        if(isColumnPresent(rs, "CCSID")) {
            bean.setCcsid(rs.getBigDecimal("CCSID"));
        } else {
            bean.setCcsid(null);
        }
        
        if(isColumnPresent(rs, "ENCODING")) {
            bean.setEncoding(rs.getBigDecimal("ENCODING"));
        } else {
            bean.setEncoding(null);
        }
        
        if(isColumnPresent(rs, "VALIDATE_MSG")) {
            bean.setValidateMsg(rs.getBigDecimal("VALIDATE_MSG"));
        } else {
            bean.setValidateMsg(null);
        }
        
        if(isColumnPresent(rs, "VALIDATE_ISF")) {
            bean.setValidateIsf(rs.getBigDecimal("VALIDATE_ISF"));
        } else {
            bean.setValidateIsf(null);
        }
        
        if(isColumnPresent(rs, "MASTER_FLAG")) {
            bean.setMasterFlag(rs.getString("MASTER_FLAG"));
        } else {
            bean.setMasterFlag(null);
        }
        
        if(isColumnPresent(rs, "TRANSPORT")) {
            bean.setTransport(rs.getString("TRANSPORT"));
        } else {
            bean.setTransport(null);
        }
        
        if(isColumnPresent(rs, "LOCATION")) {
            bean.setLocation(rs.getString("LOCATION"));
        } else {
            bean.setLocation(null);
        }
        
        results.add(bean);
    }
    return results;
}

/**
 * Null is allowed because prepareStatement may throw before ps is assigned; a failure to close is
 * swallowed, so it never replaces an exception already leaving the try block.
 */
private void close(Statement stmt) {
    if(stmt != null) {
        try {
            stmt.close();
        } catch(SQLException e) {
        }
    }
}

/**
 * Same rule as close(Statement), applied to result sets; rs stays null when the query fails before
 * it is assigned.
 */
private void close(ResultSet rs) {
    if(rs != null) {
        try {
            rs.close();
        } catch(SQLException e) {
        }
    }
}

/**
 * Matches columnName exactly, case included, against each name the metadata reports, with columns
 * numbered from 1; any exception while reading the metadata counts as not present.
 */
private boolean isColumnPresent(ResultSet rs, String columnName) {
    boolean result = false;
    try {
        ResultSetMetaData rsm = rs.getMetaData();
        int columnCount = rsm.getColumnCount();
        for(int x = 1; x <= columnCount; x++) {
            if(columnName.equals(rsm.getColumnName(x))) {
                result = true;
                break;
            }
        }
    } catch(Exception e) {
    }
    return result;
}
}
