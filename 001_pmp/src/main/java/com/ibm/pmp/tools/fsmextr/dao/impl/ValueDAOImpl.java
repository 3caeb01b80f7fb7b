package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ValueDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ValueDTO;
import com.ibm.pmp.tools.fsmextr.dto.ValueKeyDTO;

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
 * This class performs database operations on a VALUE using a given
 * connection. Values are looked up by application version id.
 * 
 */
public class ValueDAOImpl implements ValueDAO {

	private static final String copyright = "Licensed materials - Property of Example Corp.  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The sql statement to create a value record.
	 */
	private static final String SQL_INSERT = "INSERT INTO VALUE (CATEGORY, KEY, VALUE) "
			+ "VALUES (?, ?, ?)";

	/**
	 * The sql statement to load a Value.
	 */
	private static final String SQL_SELECT = "SELECT CATEGORY, KEY, VALUE FROM VALUE "
			+ "WHERE CATEGORY = ? AND KEY = ?";

	/**
	 * The sql statement to load all values.
	 */
	private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.VALUE";

	/**
	 * The sql statement to find values by application version id.
	 */
	private static final String SQL_FIND_BY_APPID = "SELECT * FROM {SCHEMA}.VALUE WHERE "
			+ "APP_VERSION_ID = ?";

	/**
	 * The sql statement to update a value.
	 */
	private static final String SQL_UPDATE = "UPDATE VALUE "
			+ "SET VALUE = ? WHERE CATEGORY = ? AND KEY = ?";

	/**
	 * The sql statement to delete a value.
	 */
	private static final String SQL_DELETE = "DELETE FROM VALUE "
			+ "WHERE CATEGORY = ? AND KEY = ?";

	/**
	 * Create a VALUE.
	 * 
	 * @param bean
	 *            The VALUE to create.
	 * @param conn
	 *            The database connection.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public void create(ValueDTO bean, Connection conn) throws SQLException {
		// The statement is closed in finally, so it is released even when prepareStatement's
		// caller or executeUpdate throws.
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_INSERT);
			// Parameters follow the column order in SQL_INSERT: category, key, value.
			ps.setString(1, bean.getCategory());
			ps.setString(2, bean.getKey());
			ps.setString(3, bean.getValue());

			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Load a value.
	 * 
	 * @param key
	 *            The category and key associated with the value.
	 * @param conn
	 *            The database connection.
	 * @return The loaded value. Null if it does not exist.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public ValueDTO load(ValueKeyDTO key, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(SQL_SELECT);
			ps.setString(1, key.getCategory());
			ps.setString(2, key.getKey());

			rs = ps.executeQuery();
			// Only the first matching row is returned. Any further rows with the same category and
			// key are ignored, and no matching row gives null.
			List results = getResults(rs);
			if (results.size() > 0) {
				return (ValueDTO) results.get(0);
			} else {
				return null;
			}
		} finally {
			// The result set is closed before the statement that produced it.
			close(rs);
			close(ps);
		}
	}

	/**
	 * Update a value.
	 * 
	 * @param bean
	 *            The value to update.
	 * @param conn
	 *            The database connection.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public void update(ValueDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_UPDATE);
			// SQL_UPDATE names the new value first, so it binds to index 1. Category and key
			// follow as the WHERE terms at 2 and 3.
			ps.setString(1, bean.getValue());
			ps.setString(2, bean.getCategory());
			ps.setString(3, bean.getKey());

			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Delete a value from the database.
	 * 
	 * @param key
	 *            The category and key of the value to delete.
	 * @param conn
	 *            The database connection.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public void delete(ValueKeyDTO key, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_DELETE);
			ps.setString(1, key.getCategory());
			ps.setString(2, key.getKey());

			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Get values from the result set.
	 * 
	 * @param rs
	 *            The result set.
	 * @return A List of VALUE DTOs.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	private List getResults(ResultSet rs) throws SQLException {
		// Each column is copied only if the result set has it, so a query that lacks one leaves
		// that field unset on every bean. An empty result set gives an empty list.
		List results = new ArrayList();
		while (rs.next()) {
			ValueDTO bean = new ValueDTO();
			// The metadata is searched again for each of the three columns on every row.
			if (this.isColumnPresent(rs, "CATEGORY")) {
				bean.setCategory(rs.getString("CATEGORY"));
			}
			if (this.isColumnPresent(rs, "KEY")) {
				bean.setKey(rs.getString("KEY"));
			}
			if (this.isColumnPresent(rs, "VALUE")) {
				bean.setValue(rs.getString("VALUE"));
			}
			results.add(bean);
		}
		return results;
	}

	/**
	 * Close the statement.
	 * 
	 * @param stmt
	 *            The statement to close.
	 */
	private void close(Statement stmt) {
		if (stmt != null) {
			try {
				// A close failure is swallowed so it cannot replace an exception already thrown
				// from the caller's try block.
				stmt.close();
			} catch (SQLException e) {
				// Don't care.
			}
		}
	}

	/**
	 * Close the result set.
	 * 
	 * @param rs
	 *            The result set to close.
	 */
	private void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				// Don't care.
			}
		}
	}

	/**
	 * Load all the values from the database.
	 * 
	 * @param conn
	 *            The database connection.
	 * @param schemaName
	 *            The name of the schema to query.
	 * @return A collection of values.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public Collection<ValueDTO> loadAll(Connection conn, String schemaName)
			throws SQLException {
		Collection<ValueDTO> result = new ArrayList<ValueDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			// The braces are escaped because replaceAll takes a regular expression. Every {SCHEMA}
			// is replaced by the schema name.
			ps = conn
					.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}",
							schemaName));
			rs = ps.executeQuery();
			List results = this.getResults(rs);
			// The returned collection is never null. It is empty when the table has no rows.
			result.addAll(results);
		} finally {
			this.close(rs);
			this.close(ps);
		}

		return result;
	}

	/**
	 * Find values by application id.
	 * 
	 * @param conn
	 *            The database connection.
	 * @param schemaName
	 *            The name of the schema to query.
	 * @param applicationKeyDTO
	 *            The application version key DTO.
	 * @return The collection of values. 0 size if no values are found.
	 * @throws SQLException
	 *             Thrown if a SQL error occurs.
	 */
	public Collection<ValueDTO> findByApplicationID(Connection conn,
			String schemaName, AppVersionDTOKey applicationKeyDTO)
			throws SQLException {
		Collection<ValueDTO> result = new ArrayList<ValueDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = conn.prepareStatement(SQL_FIND_BY_APPID.replaceAll(
					"\\{SCHEMA\\}", schemaName));
			// Binds the application version id to the only placeholder in SQL_FIND_BY_APPID.
			ps.setLong(1, applicationKeyDTO.getId());
			rs = ps.executeQuery();
			List results = this.getResults(rs);
			result.addAll(results);
		} finally {
			this.close(rs);
			this.close(ps);
		}

		return result;
	}

	/**
	 * Find if a column is in a result set.
	 * 
	 * @param rs
	 *            The result set.
	 * @param columnName
	 *            The column name.
	 * @return True if the column is present. False otherwise.
	 */
	private boolean isColumnPresent(ResultSet rs, String columnName) {
		boolean result = false;

		// Any exception while reading metadata is ignored, and the column is then reported absent.
		try {
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			// JDBC column indexes start at 1. The match uses equals, so it is case-sensitive:
			// "KEY" does not match a metadata name of "key".
			for (int x = 1; x <= columnCount; x++) {
				if (columnName.equals(rsm.getColumnName(x))) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			// Ignore.
		}

		return result;
	}
}
