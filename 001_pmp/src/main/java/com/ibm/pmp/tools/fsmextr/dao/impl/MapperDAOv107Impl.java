/*
 * Reads and writes rows of the MAPPER table over a JDBC connection supplied by the caller, and
 * maps each row to a MapperDTO. The SQL constants carry a {SCHEMA} placeholder. The load and find
 * methods replace it with the given schema name, while create, update and delete strip the
 * "{SCHEMA}." prefix, so those statements act on the connection's default schema. Every query
 * method passes its ResultSet through getResults, which uses isColumnPresent so that a column
 * missing from the result becomes null in the bean. Statements and result sets are closed in
 * finally blocks through the quiet close helpers, and the connection is left open for the caller.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.MapperDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;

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
 * Dao impl class for MapperDAO
 * (including the columns INBOUND, PT_TYPE)
 */
public class MapperDAOv107Impl implements MapperDAO {

  private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // ~ SQL ==============================

  // insert command
  private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.MAPPER "
   + "(ID, FORMAT_ID, ISF_FMT_ID, NAME, DESCRIPTION, INBOUND, PT_TYPE) VALUES (?, ?, ?, ?, ?, ?, ?)";

  // select by primary key command
  private static final String SQL_SELECT = "SELECT ID, FORMAT_ID, ISF_FMT_ID, "
   + "NAME, DESCRIPTION, INBOUND, PT_TYPE FROM {SCHEMA}.MAPPER WHERE ID = ?";

  // select all command
  private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.MAPPER";

  // select orphaned mappers command
  private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.MAPPER mapper "
                                                      + "WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.CHANNEL WHERE MAPPER_ID = mapper.ID) ";

  // select orphaned mappers command used by the application ID lookup
  private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = "SELECT * FROM {SCHEMA}.MAPPER mapper "
   + "WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.CHANNEL WHERE MAPPER_ID = mapper.ID) ";

  // update command
  private static final String SQL_UPDATE = "UPDATE {SCHEMA}.MAPPER SET FORMAT_ID = ?, ISF_FMT_ID = ?, "
                                           + "NAME = ?, DESCRIPTION = ?, INBOUND = ?, PT_TYPE = ? WHERE ID = ?";

  // delete command
  private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.MAPPER WHERE ID = ?";

  /**
   * @see MapperDAO#create(MapperDTO, java.sql.Connection)
   */
  public void create(MapperDTO bean, Connection conn) throws SQLException {

    // The ID is taken from the bean rather than generated here, and the seven values are bound in
    // the same order as the column list in SQL_INSERT.
    PreparedStatement ps = null;
    try {
      // insert mapper
      ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", ""));
      ps.setBigDecimal(1, bean.getId());
      ps.setBigDecimal(2, bean.getFormatId());
      ps.setBigDecimal(3, bean.getIsfFmtId());
      ps.setString(4, bean.getName());
      ps.setString(5, bean.getDescription());
      ps.setString(6, bean.getInbound());
      ps.setString(7, bean.getPtType());
      ps.executeUpdate();
    }
    finally {
      close(ps);
    }
  }

  /**
   * @see MapperDAO#load(MapperKeyDTO, java.sql.Connection, String)
   */
  public MapperDTO load(MapperKeyDTO key, Connection conn, String schemaName) throws SQLException {

    PreparedStatement ps = null;
    ResultSet rs = null;
    try {

      // replaceAll treats schemaName as a regex replacement string, so a "$" or "\" in the name is
      // interpreted rather than copied literally.
      ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}",schemaName));
      // set search field - note: searches only by primary key
      ps.setBigDecimal(1, key.getId());
      rs = ps.executeQuery();
      // get results from result set
      List results = getResults(rs);

      // Because the lookup is by the key column ID, at most one row is expected; if no row
      // matches, the method returns null instead of throwing.
      if (results.size() > 0) {
        return (MapperDTO) results.get(0);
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
   * @see MapperDAO#loadAll(java.sql.Connection, String)
   */
  public Collection<MapperDTO> loadAll(Connection conn, String schemaName) throws SQLException {

    // The result starts empty, so a table with no rows gives an empty collection rather than null.
    Collection<MapperDTO> result = new ArrayList<MapperDTO>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // SELECT * means the returned columns depend on the table itself; getResults leaves INBOUND
      // or PT_TYPE null when the table lacks them.
      ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}",schemaName));
      rs = ps.executeQuery();
      List results = getResults(rs);
      result.addAll(results);
    }
    finally {
      close(rs);
      close(ps);
    }
    return result;
  }

  /**
   * @see MapperDAO#loadAllOrphaned(java.sql.Connection, String)
   */
  public Collection<MapperDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {

    Collection<MapperDTO> result = new ArrayList<MapperDTO>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // A mapper counts as orphaned when no CHANNEL row points at its ID through MAPPER_ID; both
      // table names in the query get the same schema substitution.
      ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
      rs = ps.executeQuery();
      List results = getResults(rs);
      result.addAll(results);
    }
    finally {
      close(rs);
      close(ps);
    }
    return result;
  }

  /**
   * @see MapperDAO#findAllOrphanedByApplicationID(java.sql.Connection,
   * String, AppVersionDTOKey)
   */
  public Collection<MapperDTO> findAllOrphanedByApplicationID(Connection conn,
                                                              String schemaName,
                                                              AppVersionDTOKey appVersionDTOKey)
                                                                                                throws SQLException {

    Collection<MapperDTO> result = new ArrayList<MapperDTO>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // Runs the same orphan query text as loadAllOrphaned, with no bound parameters.
      ps = conn.prepareStatement(SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}",
                                                                            schemaName));

      rs = ps.executeQuery();
      List results = getResults(rs);
      result.addAll(results);
    }
    finally {
      close(rs);
      close(ps);
    }
    return result;
  }

  /**
   * @see MapperDAO#update(MapperDTO, java.sql.Connection)
   */
  public void update(MapperDTO bean, Connection conn) throws SQLException {

    PreparedStatement ps = null;
    try {
      // Unlike create, the six data columns are bound first and ID is bound last, for the WHERE
      // clause; the update count is ignored, so an ID that matches nothing raises no error.
      ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
      ps.setBigDecimal(1, bean.getFormatId());
      ps.setBigDecimal(2, bean.getIsfFmtId());
      ps.setString(3, bean.getName());
      ps.setString(4, bean.getDescription());
      ps.setString(5, bean.getInbound());
      ps.setString(6, bean.getPtType());
      ps.setBigDecimal(7, bean.getId());
      ps.executeUpdate();
    }
    finally {
      close(ps);
    }

  }

  /**
   * @see MapperDAO#delete(MapperKeyDTO, java.sql.Connection)
   */
  public void delete(MapperKeyDTO key, Connection conn) throws SQLException {

    PreparedStatement ps = null;
    try {
      // The row count from executeUpdate is discarded, so deleting an ID that does not exist
      // completes silently.
      ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}\\.", ""));
      ps.setBigDecimal(1, key.getId());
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
    // Builds one MapperDTO per row. ID is read unconditionally, so a result with no ID column
    // makes getBigDecimal throw SQLException, while every other column is guarded and set to null
    // when it is absent.
    List results = new ArrayList();

    while (rs.next()) {
      MapperDTO bean = new MapperDTO();
      bean.setId(rs.getBigDecimal("ID"));
      if (isColumnPresent(rs, "FORMAT_ID")) {
        bean.setFormatId(rs.getBigDecimal("FORMAT_ID"));
      }
      else {
        bean.setFormatId(null);
      }
      if (isColumnPresent(rs, "ISF_FMT_ID")) {
        bean.setIsfFmtId(rs.getBigDecimal("ISF_FMT_ID"));
      }
      else {
        bean.setIsfFmtId(null);
      }
      if (isColumnPresent(rs, "NAME")) {
        bean.setName(rs.getString("NAME"));
      }
      else {
        bean.setName(null);
      }
      if (isColumnPresent(rs, "DESCRIPTION")) {
        bean.setDescription(rs.getString("DESCRIPTION"));
      }
      else {
        bean.setDescription(null);
      }
      // INBOUND and PT_TYPE get the same presence check, so rows read from a MAPPER table without
      // these columns still map, with both fields null.
      if (isColumnPresent(rs, "INBOUND")) {
        bean.setInbound(rs.getString("INBOUND"));
      }
      else {
        bean.setInbound(null);
      }
      if (isColumnPresent(rs, "PT_TYPE")) {
        bean.setPtType(rs.getString("PT_TYPE"));
      }
      else {
        bean.setPtType(null);
      }
      results.add(bean);
    }

    return results;
  }

  /**
   * Close statement.
   */
  private void close(Statement stmt) {
    // SQLException from close is swallowed so that a failure during cleanup in a finally block
    // cannot replace the exception thrown by the statement itself.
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
    // Names are compared with case-sensitive equals, so a driver reporting "name" would not match
    // "NAME" and the field would be nulled. Any exception, including one from getMetaData, yields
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

}
