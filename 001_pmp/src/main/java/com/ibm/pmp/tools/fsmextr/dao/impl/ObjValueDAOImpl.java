/*
 * Reads and writes OBJ_VALUE rows, each identified by OBJ_ID, CATEGORY and KEY together, and maps
 * them to ObjValueDTO objects over a connection supplied by the caller. The read queries qualify
 * the table with the given schema through the {SCHEMA} placeholder, while insert, update and
 * delete name the table without a schema and so act on the connection's default schema. loadAllFK
 * first checks the database metadata through isTablePresent and returns an empty list when the
 * table is absent. Query results are mapped by getResults, and statements and result sets are
 * closed quietly in finally blocks.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ObjValueDAO;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueDTO;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueKeyDTO;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Dao impl class for ObjValueDAO
 */
public class ObjValueDAOImpl implements ObjValueDAO {

  private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // ~ SQL ==============================

  // insert command
  private static final String SQL_INSERT = "INSERT INTO OBJ_VALUE "
                                           + "(OBJ_ID, CATEGORY, KEY, SMALL_VALUE, LOB_VALUE, AUDIT_SEQ) VALUES (?, ?, ?, ?, ?, ?)";

  // select by primary key command
  private static final String SQL_SELECT = "SELECT OBJ_ID, CATEGORY, KEY, SMALL_VALUE, LOB_VALUE, "
                                           + "AUDIT_SEQ FROM {SCHEMA}.OBJ_VALUE WHERE OBJ_ID = ? AND CATEGORY = ? AND KEY = ?";

  // select all command
  private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.OBJ_VALUE";

  // select all of specified foreign key relationship command
  private static final String SQL_SELECT_ALL_FK = "SELECT * FROM {SCHEMA}.OBJ_VALUE WHERE OBJ_ID = ?";

  // update command
  private static final String SQL_UPDATE = "UPDATE OBJ_VALUE SET SMALL_VALUE = ?, "
                                           + "LOB_VALUE = ?, AUDIT_SEQ = ? WHERE OBJ_ID = ? AND CATEGORY = ? AND KEY = ?";

  // delete command
  private static final String SQL_DELETE = "DELETE FROM OBJ_VALUE WHERE OBJ_ID = ? AND CATEGORY = ? AND KEY = ?";

  /**
   * @see ObjValueDAO#create(ObjValueDTO, java.sql.Connection)
   */
  public void create(ObjValueDTO bean, Connection conn) throws SQLException {

    PreparedStatement ps = null;
    try {
      // No schema substitution is done here because SQL_INSERT holds no placeholder.
      ps = conn.prepareStatement(SQL_INSERT);
      ps.setBigDecimal(1, bean.getObjId());
      ps.setString(2, bean.getCategory());
      ps.setString(3, bean.getKey());
      ps.setString(4, bean.getSmallValue());
      // LOB_VALUE is bound through setBlob, so the bean must carry a java.sql.Blob rather than raw
      // bytes.
      ps.setBlob(5, bean.getLobValue());
      ps.setBigDecimal(6, bean.getAuditSeq());
      ps.executeUpdate();
    }
    finally {
      close(ps);
    }
  }

  /**
   * @see ObjValueDAO#load(ObjValueKeyDTO, java.sql.Connection, String)
   */
  public ObjValueDTO load(ObjValueKeyDTO key, Connection conn, String schemaName) throws SQLException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    try {

      ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}",schemaName));
      // set search field - note: searches only by primary key
      ps.setBigDecimal(1, key.getObjId());
      ps.setString(2, key.getCategory());
      ps.setString(3, key.getKey());
      rs = ps.executeQuery();

      // get results from result set
      List results = getResults(rs);

      // With all three key columns bound, at most one row can match; if none matches, the method
      // returns null.
      if (results.size() > 0) {
        return (ObjValueDTO) results.get(0);
      }
      else {
        return null;
      }
    }
    finally {
      close(rs);
      close(ps);
    }
  }

  /**
   * @see ObjValueDAO#loadAll(java.sql.Connection, String)
   */
  public Collection<ObjValueDTO> loadAll(Connection conn, String schemaName) throws SQLException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}",schemaName));
      rs = ps.executeQuery();
      // Returning from inside the try block is safe because getResults has already copied every
      // row into a list before finally closes rs and ps.
      return getResults(rs);
    }
    finally {
      close(rs);
      close(ps);
    }
  }

  /**
   * @see ObjValueDAO#loadAllFK(ObjValueKeyDTO, java.sql.Connection, String)
   */
  public Collection<ObjValueDTO> loadAllFK(ObjValueKeyDTO key, Connection conn, String schemaName) throws SQLException {

    // Starts as an empty list so that a missing table yields an empty result rather than a query
    // error.
    List results = new ArrayList();

    // The presence check runs before the statement is prepared, so a schema without OBJ_VALUE
    // never reaches the SELECT.
    if (isTablePresent(conn, schemaName, "OBJ_VALUE")) {
      PreparedStatement ps = null;
      ResultSet rs = null;
      try {
        ps = conn.prepareStatement(SQL_SELECT_ALL_FK.replaceAll("\\{SCHEMA\\}", schemaName));
        // Only OBJ_ID from the key is bound; CATEGORY and KEY are not used, so every value stored
        // for that object is returned.
        ps.setBigDecimal(1, key.getObjId());
        rs = ps.executeQuery();
        results = getResults(rs);
      }
      finally {
        close(rs);
        close(ps);
      }
    }

    return results;
  }

  /**
   * @see ObjValueDAO#update(ObjValueDTO, java.sql.Connection)
   */
  public void update(ObjValueDTO bean, Connection conn) throws SQLException {

    PreparedStatement ps = null;
    try {
      // The three value columns are bound first, then the three key columns for the WHERE clause,
      // matching the placeholder order in SQL_UPDATE.
      ps = conn.prepareStatement(SQL_UPDATE);
      ps.setString(1, bean.getSmallValue());
      ps.setBlob(2, bean.getLobValue());
      ps.setBigDecimal(3, bean.getAuditSeq());
      ps.setBigDecimal(4, bean.getObjId());
      ps.setString(5, bean.getCategory());
      ps.setString(6, bean.getKey());
      ps.executeUpdate();
    }
    finally {
      close(ps);
    }

  }

  /**
   * @see ObjValueDAO#delete(ObjValueKeyDTO, java.sql.Connection)
   */
  public void delete(ObjValueKeyDTO key, Connection conn) throws SQLException {

    PreparedStatement ps = null;
    try {
      // The row is addressed by all three key parts; the ignored update count means that a missing
      // row is not reported.
      ps = conn.prepareStatement(SQL_DELETE);
      ps.setBigDecimal(1, key.getObjId());
      ps.setString(2, key.getCategory());
      ps.setString(3, key.getKey());
      ps.executeUpdate();
    }
    finally {
      close(ps);
    }

  }

  /**
   * Helper method.
   */
  private List getResults(ResultSet rs) throws SQLException {
    // Each column is read only when isColumnPresent finds it, so any missing column becomes null
    // instead of raising SQLException.
    List results = new ArrayList();

    while (rs.next()) {
      ObjValueDTO bean = new ObjValueDTO();
      if (isColumnPresent(rs, "OBJ_ID")) {
        bean.setObjId(rs.getBigDecimal("OBJ_ID"));
      }
      else {
        bean.setObjId(null);
      }

      if (isColumnPresent(rs, "OBJ_ID")) {
        bean.setObjId(rs.getBigDecimal("OBJ_ID"));
      }
      else {
        bean.setObjId(null);
      }
      if (isColumnPresent(rs, "CATEGORY")) {
        bean.setCategory(rs.getString("CATEGORY"));
      }
      else {
        bean.setCategory(null);
      }
      if (isColumnPresent(rs, "KEY")) {
        bean.setKey(rs.getString("KEY"));
      }
      else {
        bean.setKey(null);
      }
      if (isColumnPresent(rs, "SMALL_VALUE")) {
        bean.setSmallValue(rs.getString("SMALL_VALUE"));
      }
      else {
        bean.setSmallValue(null);
      }
      if (isColumnPresent(rs, "LOB_VALUE")) {
        // LOB_VALUE is read with getBlob, matching the setBlob binding used in create and update.
        bean.setLobValue(rs.getBlob("LOB_VALUE"));
      }
      else {
        bean.setLobValue(null);
      }
      if (isColumnPresent(rs, "AUDIT_SEQ")) {
        bean.setAuditSeq(rs.getBigDecimal("AUDIT_SEQ"));
      }
      else {
        bean.setAuditSeq(null);
      }
      results.add(bean);
    }

    return results;
  }

  /**
   * Close statement.
   */
  private void close(Statement stmt) {
    // Errors from close are swallowed so that cleanup cannot hide the exception from the
    // statement's execution.
    if (stmt != null) {
      try {
        stmt.close();
      }
      catch (SQLException e) {
      }
    }
  }

  /**
   * Close resultset.
   */
  private void close(ResultSet rs) {
    if (rs != null) {
      try {
        rs.close();
      }
      catch (SQLException e) {
      }
    }
  }

  /**
   * Method to determine whether a resultset contains a column
   */
  private boolean isColumnPresent(ResultSet rs, String columnName) {
    // The column name must equal the metadata name exactly, including case; any exception yields
    // false.
    boolean result = false;
    try {
      ResultSetMetaData rsm = rs.getMetaData();
      int columnCount = rsm.getColumnCount();

      for (int columnIndex = 1; columnIndex <= columnCount; columnIndex++) {
        if (columnName.equals(rsm.getColumnName(columnIndex))) {
          result = true;
          break;
        }
      }
    }
    catch (Exception e) {
      // do nothing
    }

    return result;
  }

  /**
   * Method to determine whether a table is present
   */
  private boolean isTablePresent(Connection conn, String schemaName, String tableName) throws SQLException {
    // DatabaseMetaData.getTables treats schemaName and tableName as patterns, with null types
    // meaning all types. The exact equals check then drops pattern matches such as OBJXVALUE,
    // which "_" in OBJ_VALUE would otherwise match.
    boolean result = false;
    DatabaseMetaData myMT = conn.getMetaData();
    (new String[1])[0] = tableName;
    ResultSet tables = myMT.getTables(null, schemaName, tableName, null);
    try {
      while (tables.next()) {
        if (tableName.equals(tables.getString("TABLE_NAME"))) {
          result = true;
          break;
        }
      }
    }
    finally {
      // The metadata result set is closed even when reading it throws, through the same quiet
      // close helper.
      close(tables);
    }
    return result;
  }

}
