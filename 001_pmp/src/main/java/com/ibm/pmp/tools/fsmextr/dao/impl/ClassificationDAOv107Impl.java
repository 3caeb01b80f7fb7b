/*
 * Reads and writes CLASSIFICATION rows over a JDBC Connection supplied by the caller, mapping each
 * row to and from a ClassificationDTO. Each public method prepares one statement, binds DTO or key
 * fields by position, runs it and closes what it opened in a finally block. The connection and any
 * transaction stay with the caller. The query methods share getResults, which builds one DTO per
 * row. It uses isColumnPresent so that a result set without an optional column yields a default
 * value instead of an error.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.dao.ClassificationDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationDTO;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationKeyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassificationDAOv107Impl implements ClassificationDAO {
    private static final String  copyright = "Licensed materials - Property of Samplesoft  5655-FIN 5724-D96  (C) Copyright Samplesoft Ltd. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Samplesoft Ltd.";

    /**
     * Insert, update and delete name the table without a schema, so the database resolves it
     * against the connection's current schema. Load reads the fixed EPP schema, and
     * findByApplicationID substitutes the caller's schema name for {SCHEMA}.
     */
    private static final String  SQL_INSERT         = "INSERT INTO CLASSIFICATION (ID, SCHEME, CODE, DESCRIPTION, SEQUENCE, EFF_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?)";
    private static final String  SQL_SELECT         = "SELECT * FROM EPP.CLASSIFICATION WHERE ID = ?";
    private static final String  SQL_SELECT_ALL     = "SELECT * FROM {SCHEMA}.CLASSIFICATION ";    

    private static final String  SQL_FIND_BY_APPID  = "SELECT * FROM {SCHEMA}.CLASSIFICATION ";
    private static final String  SQL_UPDATE         = "UPDATE CLASSIFICATION SET SCHEME = ?, CODE = ?, DESCRIPTION = ?, SEQUENCE = ?, EFF_DATE = ?, END_DATE = ? WHERE ID = ?";
    private static final String  SQL_DELETE         = "DELETE FROM CLASSIFICATION WHERE ID = ?";

    public void create(ClassificationDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // Parameters are bound in the order of the SQL_INSERT column list, from ID at position
            // 1 to END_DATE at position 7. A driver failure propagates as SQLException after the
            // finally block closes the statement.
            ps = conn.prepareStatement(SQL_INSERT);
            ps.setLong(1, bean.getId());
            ps.setString(2, bean.getScheme());
            ps.setString(3, bean.getCode());
            ps.setString(4, bean.getDescription());
            ps.setLong(5, bean.getSequence());
            ps.setTimestamp(6, bean.getEffDate());
            ps.setTimestamp(7, bean.getEndDate());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public ClassificationDTO load(ClassificationKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement   ps = null;
        ResultSet           rs = null;
        
        try {
            ps = conn.prepareStatement(SQL_SELECT);
            ps.setLong(1, key.getId());
            rs = ps.executeQuery();
            List results = getResults(rs);
            // Returns null when no row matches. If several rows share the id, only the first in
            // result order is returned.
            if(results.size() <= 0) {
                return null;
            }
            
            return(ClassificationDTO) results.get(0);
        } finally {
            close(rs);
            close(ps);
        }
    }
    
    public Collection<ClassificationDTO> findByApplicationID ( Connection conn, String schemaName, AppVersionDTOKey applicationKeyDTO) throws SQLException {
    	Collection<ClassificationDTO> result = new ArrayList<ClassificationDTO>();        
        PreparedStatement   ps = null;
        ResultSet           rs = null;
        
        try {
            // Only the schema placeholder is filled in, and the query has no WHERE clause or bound
            // parameter. The collection therefore holds every row of that schema's CLASSIFICATION
            // table, and is empty rather than null when there are none. String.replaceAll treats $
            // and \ in schemaName as replacement syntax, so those characters are not copied
            // literally.
            ps = conn.prepareStatement( SQL_FIND_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();
            List results = getResults(rs); 
            result.addAll(results);
        } finally {
            close(rs);
            close(ps);
        }

        return result;    	
    }
    

    public void update(ClassificationDTO bean, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // ID is bound last, at position 7, because it is the WHERE parameter and not part of
            // the SET list. The row count from executeUpdate is discarded, so an id that matches
            // no row returns normally.
            ps = conn.prepareStatement(SQL_UPDATE);
            ps.setString(1, bean.getScheme());
            ps.setString(2, bean.getCode());
            ps.setString(3, bean.getDescription());
            ps.setLong(4, bean.getSequence());
            ps.setTimestamp(5, bean.getEffDate());
            ps.setTimestamp(6, bean.getEndDate());
            ps.setLong(7, bean.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    public void delete(ClassificationKeyDTO key, Connection conn) throws SQLException {
        PreparedStatement ps = null;
        try {
            // As with update, an id that matches no row deletes nothing and returns without error.
            ps = conn.prepareStatement(SQL_DELETE);
            ps.setLong(1, key.getId());
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Reads every remaining row, which leaves the cursor exhausted. ID is read without a presence
     * check, so a result set without it raises SQLException. Each other column falls back to null,
     * or to 0 for SEQUENCE, when it is absent.
     */
    private List getResults(ResultSet rs) throws SQLException {
        List results = new ArrayList();
        
        while(rs.next()) {
            ClassificationDTO bean = new ClassificationDTO();
            bean.setId(rs.getLong("ID"));
            
            if(isColumnPresent(rs, "SCHEME")) {
            	String value = rs.getString("SCHEME");
                // SCHEME and CODE go through CommonModelUtil.trimRight only when non-null, so SQL
                // NULL stays null. DESCRIPTION is stored exactly as read.
                bean.setScheme((value == null) ? value : CommonModelUtil.trimRight(value));
            }
            else {
                bean.setScheme(null);
            }
            
            if(isColumnPresent(rs, "CODE")) {
            	String value = rs.getString("CODE");
                bean.setCode((value == null) ? value : CommonModelUtil.trimRight(value));                            
            }
            else {
                bean.setCode(null);
            }
            
            if(isColumnPresent(rs, "DESCRIPTION")) {
                bean.setDescription(rs.getString("DESCRIPTION"));
            }
            else {
                bean.setDescription(null);
            }
            
            if(isColumnPresent(rs, "SEQUENCE")) {
                // JDBC getLong returns 0 for SQL NULL, so a null SEQUENCE and an absent column
                // both end up as 0.
                bean.setSequence(rs.getLong("SEQUENCE"));
            }
            else {
                bean.setSequence((long) 0);
            }
            
            if(isColumnPresent(rs, "EFF_DATE")) {
                bean.setEffDate(rs.getTimestamp("EFF_DATE"));
            }
            else {
                bean.setEffDate(null);
            }
            
            if(isColumnPresent(rs, "END_DATE")) {
                bean.setEndDate(rs.getTimestamp("END_DATE"));
            }
            else {
                bean.setEndDate(null);
            }
                        
            results.add(bean);
        }
        
        return results;
    }
    
    // Any metadata error is treated as the column being absent.
    private boolean isColumnPresent(ResultSet rs, String columnName) {
        boolean result = false;
        
        try {
            ResultSetMetaData rsm = rs.getMetaData();
            int columnCount = rsm.getColumnCount();
            
            // JDBC numbers columns from 1. The match is an exact, case-sensitive comparison with
            // the name the driver reports, so a driver that reports lowercase names would make
            // every optional column read as absent. The metadata is scanned again for each
            // optional column of each row.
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
    
    /**
     * Close failures are swallowed so that a cleanup error in a finally block cannot replace the
     * exception from the statement's work. Null is skipped because prepareStatement may have
     * thrown before the variable was assigned.
     */
    private void close(Statement stmt) {
        if(stmt != null) {
            try {
                stmt.close();
            } catch(SQLException ignore) {
            }
        }        
    }
    
    /**
     * Callers close the result set before its statement, and a close error here is ignored for the
     * same reason as for statements.
     */
    private void close(ResultSet rs)
    {
        if(rs != null)
        	{ 
            try {
                rs.close();
            } catch(SQLException ignore) {
            }
        }
    }
    
    
}
