/*
 * Reads and writes CLASSIFICATION rows through a caller-supplied JDBC Connection, converting each
 * row to and from a ClassificationDTO. findByApplicationID substitutes the schema name into
 * {SCHEMA} and filters by application version id, while load, create, update and delete use fixed
 * table names. Both read paths share getResults, which maps each row, passes SCHEME and CODE
 * through CommonModelUtil.trimRight, and uses isColumnPresent to fall back to null or 0 for absent
 * columns. Statements and result sets are closed in finally blocks, and the connection is left to
 * the caller.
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

public class ClassificationDAOImpl implements ClassificationDAO { 

private static final String copyright =
"Licensed materials - Property of Acme Ltd  5655-FIN 5724-D96  (C) Copyright Acme "
+
"Ltd. 2005,2011  All Rights Reserved. US Government Users Restricted Rights"
+
" - Use, duplication or disclosure restricted by GSA ADP Schedule Contract "
+
"with Acme Ltd.";
/**
 * ID and SEQUENCE are bound with setLong, which takes a primitive, so create can never store
 * either one as SQL NULL.
 */
private static final String SQL_INSERT = "INSERT INTO CLASSIFICATION (ID, SCHEME, CODE, DESCRIPTION, SEQUENCE, EFF_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?)";
/**
 * Unlike the other queries, this one carries its schema in the text, which is why load takes no
 * schema name.
 */
private static final String SQL_SELECT = "SELECT * FROM EPP.CLASSIFICATION WHERE ID = ?";
private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.CLASSIFICATION " ;
/**
 * Filters on APP_VERSION_ID, which findByApplicationID binds from the application key's id.
 */
private static final String SQL_FIND_BY_APPID =
         "SELECT * FROM {SCHEMA}.CLASSIFICATION "+
         "WHERE APP_VERSION_ID = ?";
/**
 * The six SET columns take positions 1 to 6 and the WHERE ID takes 7, so update binds the id last.
 */
private static final String SQL_UPDATE = "UPDATE CLASSIFICATION SET SCHEME = ?, CODE = ?, DESCRIPTION = ?, SEQUENCE = ?, EFF_DATE = ?, END_DATE = ? WHERE ID = ?";
private static final String SQL_DELETE = "DELETE FROM CLASSIFICATION WHERE ID = ?";
public ClassificationDAOImpl() {
}

public void create(ClassificationDTO bean, Connection conn)
        throws SQLException {
    PreparedStatement ps = null;
    try {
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

/**
 * Returns the first row whose ID equals the key's id, or null when none matches.
 */
public ClassificationDTO load(ClassificationKeyDTO key, Connection conn)
        throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
        ps = conn.prepareStatement(SQL_SELECT);
        
        ps.setLong(1, key.getId());
        
        rs = ps.executeQuery();
        List results = getResults(rs);
        if(results.size() > 0) {
            return (ClassificationDTO) results.get(0);
        }
        else {
            return null;
        }
    } finally {
        close(rs);
        close(ps);
    }
}

public Collection<ClassificationDTO> findByApplicationID(Connection conn, String schemaName,
		AppVersionDTOKey applicationKeyDTO) throws SQLException {

	// An application version with no classifications yields an empty list, not null.
	Collection<ClassificationDTO> result = new ArrayList<ClassificationDTO>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
		ps = conn.prepareStatement(SQL_FIND_BY_APPID.replaceAll(
				"\\{SCHEMA\\}", schemaName));
		ps.setLong(1, applicationKeyDTO.getId());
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
 * A missing ID updates nothing and goes unreported, since the count from executeUpdate is ignored.
 */
public void update(ClassificationDTO bean, Connection conn)
        throws SQLException {
    PreparedStatement ps = null;
    try {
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

/**
 * Deletes by the key's id; a missing row is not reported.
 */
public void delete(ClassificationKeyDTO key, Connection conn)
            throws SQLException {
    PreparedStatement ps = null;
    try {
        ps = conn.prepareStatement(SQL_DELETE);
        
        ps.setLong(1, key.getId());
        
        ps.executeUpdate();
    } finally {
        close(ps);
    }
}

// Columns missing from the result set leave the matching field at its default.
private List getResults(ResultSet rs)
        throws SQLException {
    List results = new ArrayList();
    while (rs.next()) {
        ClassificationDTO bean = new ClassificationDTO();
        
        // getLong returns 0 for a SQL NULL ID, and a result set without an ID column makes this
        // call throw instead of falling back.
        bean.setId(rs.getLong("ID"));
        
        if(isColumnPresent(rs, "SCHEME")) {
        	String value = rs.getString("SCHEME");
         	// Only non-null values are passed to trimRight, so a NULL SCHEME stays null.
         	value = (value==null ? value : CommonModelUtil.trimRight(value));
            bean.setScheme(value);
        } else {
            bean.setScheme(null);
        }
        
        if(isColumnPresent(rs, "CODE")) {
            String value = rs.getString("CODE");
            value = (value==null ? value : CommonModelUtil.trimRight(value));
            bean.setCode(value);
        } else {
            bean.setCode(null);
        }
        
        if(isColumnPresent(rs, "DESCRIPTION")) {
            bean.setDescription(rs.getString("DESCRIPTION"));
        } else {
            bean.setDescription(null);
        }
        
        // rs.getLong yields 0 for SQL NULL, and an absent SEQUENCE column also gives 0, so the DTO
        // cannot tell these two cases apart.
        if(isColumnPresent(rs, "SEQUENCE")) {
            bean.setSequence(rs.getLong("SEQUENCE"));
        } else {
            bean.setSequence(0);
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
	
	results.add(bean);
    }
    return results;
}

/**
 * Matches column names exactly, case included; any exception counts as absent, so the field takes
 * its fallback value.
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

/**
 * Errors on close are swallowed, so they never hide an exception already leaving the caller's try
 * block.
 */
private void close(Statement stmt) {
    if(stmt != null) {
        try {
            stmt.close();
        } catch(SQLException e) {
        }
    }
}

private void close(ResultSet rs) {
    if(rs != null) {
        try {
            rs.close();
        } catch(SQLException e) {
        }
    }
}
}
