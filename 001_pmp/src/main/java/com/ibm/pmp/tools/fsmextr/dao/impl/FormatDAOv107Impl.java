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

/**
 * DAO layer w/ SQL to support CRUD operations for "FormatDTO"
 */
public class FormatDAOv107Impl implements FormatDAO {
	private static final String copyright = "Licensed materials - Property of Example Vendor " 
		+ " 5655-FIN 5724-D96 "
		+ " (C) Copyright Example Vendor Ltd. 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor Ltd.";

	//
	// SQL CONSTANTS:
	//

	private static final String SQL_INSERT = 
		"INSERT INTO {SCHEMA}.FORMAT (ID, DESCRIPTION, MSG_SET, MSG_TYPE, MSG_FORMAT, MSG_DOMAIN) "
		+ "VALUES (?, ?, ?, ?, ?, ?)";
	private static final String SQL_SELECT = 
		"SELECT ID, DESCRIPTION, MSG_SET, MSG_TYPE, MSG_FORMAT, MSG_DOMAIN "
		+ "FROM {SCHEMA}.FORMAT "
		+ "WHERE ID = ?";
	/**
	 * SELECT * returns whatever columns the table has. getResults copies only ID and the five
	 * known columns.
	 */
	private static final String SQL_SELECT_ALL = 
		"SELECT * "
		+ "FROM {SCHEMA}.FORMAT" ;
	
	   /**
	    * A format counts as orphaned only when no MAPPER row points at its ID through either
	    * FORMAT_ID or ISF_FMT_ID. A format used only as an ISF format is therefore still
	    * referenced.
	    */
	   private static final String SQL_SELECT_ALL_ORPHANED = 
		      "SELECT * "
	          + "FROM {SCHEMA}.FORMAT format "
		      + "WHERE NOT EXISTS ("
		      + "SELECT * "
		      + "FROM {SCHEMA}.MAPPER WHERE FORMAT_ID = format.ID OR ISF_FMT_ID = format.ID) " ;
	
	   private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = 
		      "SELECT * "
	          + "FROM {SCHEMA}.FORMAT format "
		      + "WHERE NOT EXISTS ("
		      + "SELECT * "
		      + "FROM {SCHEMA}.MAPPER WHERE FORMAT_ID = format.ID OR ISF_FMT_ID = format.ID) " ;
	
	/**
	 * Parameter order differs from the insert. The five SET values take positions 1 to 5, and ID,
	 * the WHERE key, is position 6.
	 */
	private static final String SQL_UPDATE = 
		"UPDATE {SCHEMA}.FORMAT "
		+ "SET DESCRIPTION = ?, MSG_SET = ?, MSG_TYPE = ?, MSG_FORMAT = ?, MSG_DOMAIN = ? "
		+ "WHERE ID = ?";
	private static final String SQL_DELETE =
		"DELETE FROM {SCHEMA}.FORMAT WHERE ID = ?";
	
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
	public void create(FormatDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;

		try {
			// INSERT:
			ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", ""));
			// Positions follow the column list of SQL_INSERT: ID 1, DESCRIPTION 2, MSG_SET 3,
			// MSG_TYPE 4, MSG_FORMAT 5, MSG_DOMAIN 6. The setters and the SQL column list must
			// change together.
			int col = 1;

			//
			// ID
			//
			ps.setBigDecimal(col++, bean.getId());

			//
			// DESCRIPTION
			//
			ps.setString(col++, bean.getDescription());

			//
			// MSG_SET
			//
			ps.setString(col++, bean.getMsgSet());

			//
			// MSG_TYPE
			//
			ps.setString(col++, bean.getMsgType());

			//
			// MSG_FORMAT
			//
			ps.setString(col++, bean.getMsgFormat());

			//
			// MSG_DOMAIN
			//
			ps.setString(col++, bean.getMsgDomain());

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
	public void update(FormatDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;

		try {
			// UPDATE:
			ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
			// ID is bound last because it fills the WHERE placeholder, position 6, after the five
			// SET columns.
			int col = 1;

			//
			// DESCRIPTION
			//
			ps.setString(col++, bean.getDescription());

			//
			// MSG_SET
			//
			ps.setString(col++, bean.getMsgSet());

			//
			// MSG_TYPE
			//
			ps.setString(col++, bean.getMsgType());

			//
			// MSG_FORMAT
			//
			ps.setString(col++, bean.getMsgFormat());

			//
			// MSG_DOMAIN
			//
			ps.setString(col++, bean.getMsgDomain());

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
	public void delete(FormatKeyDTO key, Connection conn) throws SQLException {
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
	private List getResults(ResultSet rs) throws SQLException {
		List results = new ArrayList();

		// An empty result set gives an empty list, never null.
		while (rs.next()) {
			// construct the bean:
			FormatDTO bean = new FormatDTO();

			// set every field present on the resultset.
            bean.setId(rs.getBigDecimal("ID"));

			// ID is read without a presence check, so a result set that lacks ID makes
			// getBigDecimal throw SQLException. The five other columns are optional and stay null
			// when absent.
			if (isColumnPresent(rs, "DESCRIPTION")) {
                bean.setDescription(rs.getString("DESCRIPTION"));
            } else {
                bean.setDescription(null);
			}

			if (isColumnPresent(rs, "MSG_SET")) {
                bean.setMsgSet(rs.getString("MSG_SET"));
            } else {
                bean.setMsgSet(null);
			}

			if (isColumnPresent(rs, "MSG_TYPE")) {
                bean.setMsgType(rs.getString("MSG_TYPE"));
            } else {
                bean.setMsgType(null);
			}

			if (isColumnPresent(rs, "MSG_FORMAT")) {
                bean.setMsgFormat(rs.getString("MSG_FORMAT"));
            } else {
                bean.setMsgFormat(null);
			}

			if (isColumnPresent(rs, "MSG_DOMAIN")) {
                bean.setMsgDomain(rs.getString("MSG_DOMAIN"));
            } else {
                bean.setMsgDomain(null);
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
	public FormatDTO load(FormatKeyDTO key, Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		// schemaName is pasted into the SQL text because JDBC cannot bind identifiers. replaceAll
		// reads a '$' or '\' in it as replacement syntax, not as literal text.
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
			// ID is the lookup key, so only the first row is used. No match gives null rather than
			// an exception.
			if (results.size() <= 0) {
				// not found
				return null;
			} else {
				// return the first entry in the list:
				return (FormatDTO) results.get(0);
			}
		} finally {
			// cleanup:
			close(rs);
			// The result set is closed before its statement. Both close helpers swallow
			// SQLException, so a failure during cleanup cannot replace an exception already thrown
			// from the try block.
			close(ps);
		}
	}

	/**
	 * load/collect all beans
	 * 
	 * @param conn The connection to use
	 * @param schemaName The schema name to replace in the SQL
	 * @exception SQLException In case of DB errors. The connection is not closed.
	 * @return A Collection of FormatDTO
	 */
	public Collection<FormatDTO> loadAll(Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// SELECT:
			ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));

			// and build the results:
			rs = ps.executeQuery();
			// The list from getResults is returned as it is. It is empty, not null, when no rows
			// exist.
			return getResults(rs);
		} finally {
			// cleanup:
			close(rs);
			close(ps);
		}
	}

	  /**
	   * A collection of orphaned {@link FormatDTO} records.
	   * @param conn
	   *            The connection to use.
	   * @param schemaName
	   *            The schema name to replace in the SQL.
	   * @return A Collection of {@link FormatDTO}
	   * @throws SQLException
	   *             In case of DB errors. The connection is not closed.
	   */
	  public Collection<FormatDTO> loadAllOrphaned(Connection conn, String schemaName)
	      throws SQLException {
	        Collection<FormatDTO> result = new ArrayList();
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
	   * A collection of orphaned {@link FormatDTO} records.
	   * @param conn
	   *            The connection to use.
	   * @param schemaName
	   *            The schema name to replace in the SQL.
	   * @return A Collection of {@link FormatDTO}
	   * @throws SQLException
	   *             In case of DB errors. The connection is not closed.
	   */
	  public Collection<FormatDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
	      throws SQLException {
	        // appVersionDTOKey is never dereferenced, so a null key is accepted and every caller
	        // gets the full orphan set for the schema.
	        Collection<FormatDTO> result = new ArrayList();
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        try {
	          // SELECT (the application version is not used as a filter):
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
	  //
	  // HELPERS:
	  //

	/**
	 * close up the indicated stmt.
	 * 
	 * @param stmt the stmt to close, may be null.
	 */
	private void close(Statement stmt) {
		// Null is allowed so the finally blocks can call this when prepareStatement threw before
		// ps was assigned.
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
		// Matching uses String.equals against the driver's reported column name, so it is
		// case-sensitive. Any exception, including one from a closed result set, reports the
		// column as absent.
		boolean result = false;
		try {
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			// Metadata columns are numbered from 1, so the loop covers 1 to columnCount inclusive.
			for (int x = 1; x <= columnCount; x++) {
				if (columnName.equals(rsm.getColumnName(x))) {
					result = true;
					break; // found it
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
}
