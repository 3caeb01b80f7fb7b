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
 * DAO layer w/ SQL to support CRUD operations for "MapperDTO"
 */
public class MapperDAOImpl implements MapperDAO {
	private static final String copyright = "Licensed materials - Property of Example Vendor " 
		+ " 5655-FIN 5724-D96 "
		+ " (C) Copyright Example Vendor Ltd. 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor Ltd.";


	//
	// SQL CONSTANTS:
	//

	private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.MAPPER (ID, FORMAT_ID, ISF_FMT_ID, NAME, DESCRIPTION, INBOUND, PT_TYPE) "
			+ "VALUES (?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_SELECT = "SELECT ID, FORMAT_ID, ISF_FMT_ID, NAME, DESCRIPTION, INBOUND, PT_TYPE "
			+ "FROM {SCHEMA}.MAPPER "
			+ "WHERE ID = ?";
	private static final String SQL_SELECT_ALL = "SELECT * "
			+ "FROM {SCHEMA}.MAPPER";
	   /**
	    * A mapper is orphaned when no CHANNEL row has MAPPER_ID equal to its ID. Format references
	    * are not considered here.
	    */
	   private static final String SQL_SELECT_ALL_ORPHANED = 
			      "SELECT * "
		          + "FROM {SCHEMA}.MAPPER mapper "
			      + "WHERE NOT EXISTS ("
			      + "SELECT * "
			      + "FROM {SCHEMA}.CHANNEL WHERE MAPPER_ID = mapper.ID) " ;
		   /**
		    * This query adds an APP_VERSION_ID filter, its only placeholder, at position 1, ahead
		    * of the same orphan test.
		    */
		   private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = 
				      "SELECT * "
			          + "FROM {SCHEMA}.MAPPER mapper "
			          + "WHERE APP_VERSION_ID = ? "
				      + "AND NOT EXISTS ("
				      + "SELECT * "
				      + "FROM {SCHEMA}.CHANNEL WHERE MAPPER_ID = mapper.ID) " ;
	/**
	 * The six SET values take positions 1 to 6, and ID, in the WHERE clause, is position 7.
	 */
	private static final String SQL_UPDATE = "UPDATE {SCHEMA}.MAPPER "
			+ "SET FORMAT_ID = ?, ISF_FMT_ID = ?, NAME = ?, DESCRIPTION = ?, INBOUND = ?, PT_TYPE = ? "
			+ "WHERE ID = ?";
	private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.MAPPER WHERE ID = ?";

	//
	// PUBLIC METHODS:
	//

	/**
	 * create a new bean
	 * 
	 * @param bean the new record
	 * @param conn the connection to use
	 * @exception SQLException In case of DB errors
	 */
	public void create(MapperDTO bean, Connection conn)
			throws SQLException {
		PreparedStatement ps = null;

		try {
			// INSERT:
			ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", ""));
			// Positions follow SQL_INSERT: ID 1, FORMAT_ID 2, ISF_FMT_ID 3, NAME 4, DESCRIPTION 5,
			// INBOUND 6, PT_TYPE 7. Reordering one side without the other shifts every value into
			// the wrong column.
			int col = 1;

			//
			// ID
			//
			ps.setBigDecimal(col++, bean.getId());

			//
			// FORMAT_ID
			//
			ps.setBigDecimal(col++, bean.getFormatId());

			//
			// ISF_FMT_ID
			//
			ps.setBigDecimal(col++, bean.getIsfFmtId());

			//
			// NAME
			//
			ps.setString(col++, bean.getName());

			//
			// DESCRIPTION
			//
			ps.setString(col++, bean.getDescription());

			//
			// INBOUND
			//
			ps.setString(col++, bean.getInbound());

			//
			// PT_TYPE
			//
			ps.setString(col++, bean.getPtType());

			// execute SQL:
			ps.executeUpdate();
		} finally {
			// cleanup:
			close(ps);
		}
	}

	/**
	 * update the indicated bean
	 * 
	 * @param bean the bean to update
	 * @param conn the connection to use
	 * @exception SQLException In case of DB errors
	 */
	public void update(MapperDTO bean, Connection conn)
			throws SQLException {
		PreparedStatement ps = null;

		try {
			// UPDATE:
			ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
			// ID comes last here because it fills the WHERE placeholder, position 7, not position
			// 1 as in the insert.
			int col = 1;

			//
			// FORMAT_ID
			//
			ps.setBigDecimal(col++, bean.getFormatId());

			//
			// ISF_FMT_ID
			//
			ps.setBigDecimal(col++, bean.getIsfFmtId());

			//
			// NAME
			//
			ps.setString(col++, bean.getName());

			//
			// DESCRIPTION
			//
			ps.setString(col++, bean.getDescription());

			//
			// INBOUND
			//
			ps.setString(col++, bean.getInbound());

			//
			// PT_TYPE
			//
			ps.setString(col++, bean.getPtType());

			//
			// ID
			//
			ps.setBigDecimal(col++, bean.getId());

			// execute SQL:
			ps.executeUpdate();
		} finally {
			// cleanup:
			close(ps);
		}
	}

	/**
	 * delete the indicated bean
	 * 
	 * @param key the key of the bean to delete
	 * @param conn the connection to use
	 * @exception SQLException In case of DB errors
	 */
	public void delete(MapperKeyDTO key, Connection conn)
			throws SQLException {
		PreparedStatement ps = null;

		try {
			// DELETE:
			ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}\\.", ""));
			int col = 1;

			//
			// ID
			//
			ps.setBigDecimal(col++, key.getId());

			// execute SQL:
			ps.executeUpdate();
		} finally {
			// cleanup:
			close(ps);
		}

	}

	/**
	 * construct instances of the indicated bean.
	 * 
	 * @param rs the resultset to parse
	 * @exception SQLException in case of DB or parsing errors.
	 * @return the list of beans read from the resultset.
	 */
	private List getResults(ResultSet rs)
			throws SQLException {
		List results = new ArrayList();

		// Each remaining row becomes one bean. No rows gives an empty list.
		while (rs.next()) {
			// construct the bean:
			MapperDTO bean = new MapperDTO();

			// set every field present on the resultset.
            bean.setId(rs.getBigDecimal("ID"));

			// ID is read unconditionally, so its absence throws SQLException. FORMAT_ID and
			// ISF_FMT_ID are read as BigDecimal, and an SQL NULL in either becomes null in the
			// bean.
			if (isColumnPresent(rs, "FORMAT_ID")) {
                bean.setFormatId(rs.getBigDecimal("FORMAT_ID"));
            } else {
                bean.setFormatId(null);
			}

			if (isColumnPresent(rs, "ISF_FMT_ID")) {
                bean.setIsfFmtId(rs.getBigDecimal("ISF_FMT_ID"));
            } else {
                bean.setIsfFmtId(null);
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

			if (isColumnPresent(rs, "INBOUND")) {
                bean.setInbound(rs.getString("INBOUND"));
            } else {
                bean.setInbound(null);
			}

			if (isColumnPresent(rs, "PT_TYPE")) {
                bean.setPtType(rs.getString("PT_TYPE"));
            } else {
                bean.setPtType(null);
			}

			// add the bean to the list:
			results.add(bean);
		}

		return results;
	}

	/**
	 * load the indicated bean given its key.
	 * 
	 * @param key the key we're searching for
	 * @param conn The connection to use
	 * @param schemaName The schema name to replace in the SQL
	 * @exception SQLException In case of DB errors.
	 */
	public MapperDTO load(MapperKeyDTO key, Connection conn, String schemaName)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		// schemaName replaces {SCHEMA} as plain text because JDBC cannot bind identifiers. A '$'
		// or '\' in it is read as replaceAll replacement syntax.
		try {
			// SELECT:
			ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
			int col = 1;

			//
			// ID
			//
			ps.setBigDecimal(col++, key.getId());

			// and build the results:
			rs = ps.executeQuery();
			List results = getResults(rs);
			// Only the first row is returned. An unknown key gives null, which callers must check.
			if (results.size() <= 0) {
				// not found
				return null;
			} else {
				// return the first entry in the list:
				return (MapperDTO) results.get(0);
			}
		} finally {
			// cleanup:
			close(rs);
			// The result set is closed first, then the statement. Close errors are swallowed so
			// they cannot hide an exception from the query.
			close(ps);
		}
	}

	/**
	 * load/collect all beans
	 * 
	 * @param conn The connection to use
	 * @param schemaName The schema name to replace in the SQL
	 * @exception SQLException In case of DB errors. The connection is not closed.
	 * @return A Collection of MapperDTO
	 */
	public Collection<MapperDTO> loadAll(Connection conn, String schemaName)
			throws SQLException {
		// Rows are copied into a fresh list, so the method returns an empty collection, never
		// null, when the table is empty.
		Collection<MapperDTO> result = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// SELECT:
			ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));

			// and build the results:
			rs = ps.executeQuery();
			List results = getResults(rs);
			result.addAll(results);
		} finally {
			// cleanup:
			close(rs);
			close(ps);
		}

		return result;
	}
	
	  /**
	   * A collection of orphaned {@link MapperDTO} records.
	   * @param conn
	   *            The connection to use.
	   * @param schemaName
	   *            The schema name to replace in the SQL.
	   * @return A Collection of {@link MapperDTO}
	   * @throws SQLException
	   *             In case of DB errors. The connection is not closed.
	   */
	  public Collection<MapperDTO> loadAllOrphaned(Connection conn, String schemaName)
	      throws SQLException {
            Collection<MapperDTO> result = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
               // SELECT:
               ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
               // and build the results:
               rs = ps.executeQuery();
               List results = getResults(rs);
               result.addAll(results);
            } finally {
               // cleanup:
               close(rs);
               close(ps);
            }
            return result;
          }
	  
	  /**
	   * A collection of orphaned {@link MapperDTO} records.
	   * @param conn
	   *            The connection to use.
	   * @param schemaName
	   *            The schema name to replace in the SQL.
	   * @return A Collection of {@link MapperDTO}
	   * @throws SQLException
	   *             In case of DB errors. The connection is not closed.
	   */
	  public Collection<MapperDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
	      throws SQLException {
            Collection<MapperDTO> result = new ArrayList();
            PreparedStatement ps = null;
            ResultSet rs = null;
            // appVersionDTOKey must not be null. Its id is bound as a long to position 1, the
            // APP_VERSION_ID placeholder, before the query runs.
            try {
               // SELECT:
               ps = conn.prepareStatement(SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
               // and build the results:
               ps.setLong(1, appVersionDTOKey.getId());
               rs = ps.executeQuery();
               List results = getResults(rs);
               result.addAll(results);
            } finally {
               // cleanup:
               close(rs);
               close(ps);
            }
            return result;
          }
	  //
	  // HELPERS:
	  //

	/**
	 * close up the indicated stmt.
	 * 
	 * @param stmt the stmt to close, may be null.
	 */
	private void close(Statement stmt) {
		// Null is accepted because prepareStatement may have thrown before ps was assigned.
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException se) {
				// ignore
			}
		}
	}

	/**
	 * close up the indicated resultset.
	 * 
	 * @param rs the resultset to close, may be null and may already have been closed.
	 */
	private void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				// ignore
			}
		}
	}

	/**
	 * Check if the indicated columnName is present in the resultset.
	 * 
	 * @param rs The resultset to check
	 * @param columnName the name of the column to look for.
	 * @return true if present, otherwise false.
	 */
	private boolean isColumnPresent(ResultSet rs, String columnName) {
		// The column name must match exactly, case included. Any metadata failure counts as
		// absent, which leaves that field null.
		boolean result = false;
		try {
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			for (int x = 1; x <= columnCount; x++) {
				if (columnName.equals(rsm.getColumnName(x))) {
					// found it
					result = true;
					break; // exit the for loop
				}
			}// for
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
