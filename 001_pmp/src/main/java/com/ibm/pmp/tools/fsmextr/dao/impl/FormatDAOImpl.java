/*
 * Maps rows of a FORMAT table to and from FormatDTO objects over a JDBC Connection supplied by the
 * caller. Reads replace every {SCHEMA} token with the caller's schema name. Create, update and
 * delete instead strip the "{SCHEMA}." prefix, so they address the unqualified table in the
 * connection's current schema. Every query passes its result set through getResults, which builds
 * one DTO per row and sets absent columns to null through isColumnPresent. Statements and result
 * sets are closed in finally blocks, and the connection and its transaction stay with the caller.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.FormatDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.FormatDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatKeyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FormatDAOImpl implements FormatDAO {
    private static final String  copyright = "Licensed materials - Property of Samplesoft  5655-FIN 5724-D96  (C) Copyright Samplesoft Ltd. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Samplesoft Ltd.";

    private static final String  SQL_INSERT         = "INSERT INTO {SCHEMA}.FORMAT (ID, DESCRIPTION, MSG_SET, MSG_TYPE, MSG_FORMAT, MSG_DOMAIN) VALUES (?, ?, ?, ?, ?, ?)";
    /**
     * The six mapped columns are listed explicitly, so isColumnPresent finds each one. The SELECT
     * * queries return whatever columns the table has, and columns with no DTO field, such as
     * APP_VERSION_ID, are not read.
     */
    private static final String  SQL_SELECT         = "SELECT ID, DESCRIPTION, MSG_SET, MSG_TYPE, MSG_FORMAT, MSG_DOMAIN FROM {SCHEMA}.FORMAT WHERE ID = ?";
    private static final String  SQL_SELECT_ALL     = "SELECT * FROM {SCHEMA}.FORMAT";
    /**
     * A format counts as orphaned when no MAPPER row references it through either FORMAT_ID or
     * ISF_FMT_ID. The alias "format" lets the correlated subquery compare against the outer row.
     * replaceAll rewrites both {SCHEMA} tokens, so schema APP gives "FROM APP.FORMAT format ...
     * FROM APP.MAPPER".
     */
    private static final String  SQL_SELECT_ALL_ORPHANED  = "SELECT * FROM {SCHEMA}.FORMAT format WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.MAPPER WHERE FORMAT_ID = format.ID OR ISF_FMT_ID = format.ID) ";
    /**
     * Same orphan test, further limited to one APP_VERSION_ID, which is bound as parameter 1.
     */
    private static final String  SQL_FIND_ALL_ORPHANED_BY_APPID  = "SELECT * FROM {SCHEMA}.FORMAT format WHERE APP_VERSION_ID = ? AND NOT EXISTS (SELECT * FROM {SCHEMA}.MAPPER WHERE FORMAT_ID = format.ID OR ISF_FMT_ID = format.ID) ";
    private static final String  SQL_UPDATE         = "UPDATE {SCHEMA}.FORMAT SET DESCRIPTION = ?, MSG_SET = ?, MSG_TYPE = ?, MSG_FORMAT = ?, MSG_DOMAIN = ? WHERE ID = ?";
    private static final String  SQL_DELETE         = "DELETE FROM {SCHEMA}.FORMAT WHERE ID = ?";

    public void create(FormatDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // The regex escapes the braces and the dot, so "INSERT INTO {SCHEMA}.FORMAT" becomes
            // "INSERT INTO FORMAT" with no leading period left behind. The id is bound as a
            // BigDecimal to match the DTO's key type.
            ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", "")); 
            ps.setBigDecimal(1, bean.getId());
            ps.setString(2, bean.getDescription());
            ps.setString(3, bean.getMsgSet());
            ps.setString(4, bean.getMsgType());
            ps.setString(5, bean.getMsgFormat());
            ps.setString(6, bean.getMsgDomain());
            ps.executeUpdate();
        } finally {
            close(ps);
        }          
    }

    public FormatDTO load(FormatKeyDTO key, Connection conn, String schemaName) throws SQLException {
        PreparedStatement   ps = null;
        ResultSet           rs = null;
        
        try {
            ps = conn.prepareStatement( SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setBigDecimal(1, key.getId());
            rs = ps.executeQuery();
            List results = getResults(rs);
            // Returns null when no row matches. If several rows share the id, only the first is
            // returned.
            if(results.size() <= 0) {
                return null;
            }
            
            return(FormatDTO) results.get(0);
        } finally {
            close(rs);
            close(ps);
        }
    }
    
    public Collection<FormatDTO> loadAll(Connection conn, String schemaName) throws SQLException{
        PreparedStatement   ps = null;
        ResultSet           rs = null;
        
        try {
            ps = conn.prepareStatement(
                    SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();
            // The return inside try still yields a complete list, because getResults reads every
            // row before the finally block closes the result set and statement.
            return getResults(rs);
        } finally {
            close(rs);
            close(ps);
        }
    }    
    
    public Collection<FormatDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {
        Collection<FormatDTO> result = new ArrayList<FormatDTO>();
        
        PreparedStatement   ps = null;
        ResultSet           rs = null;
        
        try {
            ps = conn.prepareStatement( SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();
            // The rows are copied into a typed ArrayList, so an empty result gives an empty
            // collection, never null.
            List results = getResults(rs);
            result.addAll(results);
        } finally {
            close(rs);
            close(ps);
        }

        return result;
    }
    
    public Collection<FormatDTO> findAllOrphanedByApplicationID( Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey) throws SQLException {
    	 Collection<FormatDTO> result = new ArrayList<FormatDTO>();        
         PreparedStatement   ps = null;
         ResultSet           rs = null;
         
         try {
             ps = conn.prepareStatement( SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
             // The application version id is bound with setLong, whereas FORMAT ids are bound as
             // BigDecimal. The two keys come from different DTO types.
             ps.setLong(1, appVersionDTOKey.getId());
             rs = ps.executeQuery();
             List results = getResults(rs);
             result.addAll(results);
         } finally {
             close(rs);
             close(ps);
         }

         return result;               
    }

    public void update(FormatDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // Writes to the unqualified table, like create. ID is bound last, at position 6,
            // because it is the WHERE parameter. The executeUpdate count is discarded, so an
            // unknown id returns normally.
            ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
            ps.setString(1, bean.getDescription());
            ps.setString(2, bean.getMsgSet());
            ps.setString(3, bean.getMsgType());
            ps.setString(4, bean.getMsgFormat());
            ps.setString(5, bean.getMsgDomain());
            ps.setBigDecimal(6, bean.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }          
    }

    public void delete(FormatKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // Deletes from the unqualified table. An id that matches no row removes nothing and
            // raises no error.
            ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}\\.", ""));
            ps.setBigDecimal(1, key.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }        
    }

    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();
        while(rs.next()) {
            FormatDTO bean = new FormatDTO();
            // ID is read without a presence check. getBigDecimal yields null for SQL NULL and
            // throws SQLException if the column is missing. Each of the five string columns falls
            // back to null when it is absent from the result set.
            bean.setId(rs.getBigDecimal("ID"));
            if(isColumnPresent(rs, "DESCRIPTION")) {
                bean.setDescription(rs.getString("DESCRIPTION"));
            }
            else {
                bean.setDescription(null);
            }
            
            if(isColumnPresent(rs, "MSG_SET")) {
                bean.setMsgSet(rs.getString("MSG_SET"));
            }
            else {
                bean.setMsgSet(null);
            }
            
            if(isColumnPresent(rs, "MSG_TYPE")) {
                bean.setMsgType(rs.getString("MSG_TYPE"));
            }
            else {
                bean.setMsgType(null);
            }
            
            if(isColumnPresent(rs, "MSG_FORMAT")) {
                bean.setMsgFormat(rs.getString("MSG_FORMAT"));
            }
            else {
                bean.setMsgFormat(null);
            }
            
            if(isColumnPresent(rs, "MSG_DOMAIN")) {
                bean.setMsgDomain(rs.getString("MSG_DOMAIN"));
            }
            else {
                bean.setMsgDomain(null);
            }
            
            results.add(bean);
        }
        
        return results;            
    }

    private void close(Statement stmt) {
        // Null means prepareStatement never returned a statement. Close errors are swallowed so
        // that cleanup in a finally block cannot hide the SQLException raised by the work itself.
        if(stmt != null) {
            try {
                stmt.close();
            } catch(SQLException ignore) {
            }
        }        
    }
    
    private void close(ResultSet rs)
    {
        // Result sets are closed before their statement by every caller, and a close failure here
        // is ignored.
        if(rs != null)
        	{ 
            try {
                rs.close();
            } catch(SQLException ignore) {
            }
        }
    }
    
    // Any metadata error is treated as the column being absent.
    private boolean isColumnPresent(ResultSet rs, String columnName) {
        boolean result = false;
        
        try {
            ResultSetMetaData rsm = rs.getMetaData();
            int columnCount = rsm.getColumnCount();
            
            // This check runs once per optional column per row, so the metadata is rescanned for
            // every row. The name must match the driver-reported column name exactly, including
            // case.
            for(int x = 1; x <= columnCount; x++) {
                if(columnName.equals(rsm.getColumnName(x))) {
                    result = true;
                    break;
                }                
            }
                        
        }
        catch(Exception ignore) { }
        
        return result;
    }
}
