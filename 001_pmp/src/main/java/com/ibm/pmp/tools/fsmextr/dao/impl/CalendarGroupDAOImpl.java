/*
 * Runs queries and update statements for calendar group data over a JDBC Connection the caller
 * supplies; these methods neither commit nor close it. Each loader swaps every {SCHEMA} token in
 * its query for the given schema name, prepares and runs the query, and hands the ResultSet to
 * getResults, which builds one CalendarGroupDTO per row. load keeps only the first bean and the
 * other loaders return all of them. Result sets and statements are closed in finally blocks by
 * quiet helpers, so a failed close never replaces the SQL error that ended the try.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.CalendarGroupDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTO;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;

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
 * Bean DAO implementation used for accessing data in the CALENDAR_GROUP table.
 */
public class CalendarGroupDAOImpl implements CalendarGroupDAO {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String SQL_INSERT = "XINSERT INTO CALENDAR_GROUP (ID, NAME, DESCRIPTION) VALUES (?, ?, ?)";

	private static final String SQL_SELECT = "SELECT ID, NAME, DESCRIPTION FROM {SCHEMA}.CALENDAR_GROUP WHERE ID = ?";

	private static final String SQL_UPDATE = "XUPDATE CALENDAR_GROUP SET NAME = ?, DESCRIPTION = ? WHERE ID = ?";

	private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP";

	private static final String SQL_FIND_ALL_BY_APPID = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP WHERE APP_VERSION_ID = ? ";

	private static final String SQL_SELECT_ALL_FK = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP WHERE ID = ?";

	/**
	 * Matches groups whose ID no CAL_PARTY_REL row names through CAL_GROUP_ID; the text holds two
	 * {SCHEMA} tokens, and the replaceAll in loadAllOrphaned replaces both.
	 */
	private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP syscal WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.CAL_PARTY_REL WHERE CAL_GROUP_ID = syscal.ID) ";

	private static final String SQL_DELETE = "XDELETE FROM CALENDAR_GROUP WHERE ID = ?";

	/**
	 * Binds id, name and description to placeholders 1 to 3 in SQL_INSERT's column order; the text
	 * has no {SCHEMA} token, so no schema name is taken.
	 */
	public void create(CalendarGroupDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_INSERT);

			ps.setBigDecimal(1, bean.getId());
			ps.setString(2, bean.getName());
			ps.setString(3, bean.getDescription());

			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Returns the first bean mapped for the key's id, or null when no row matches; any later rows
	 * are ignored.
	 */
	public CalendarGroupDTO load(CalendarGroupKeyDTO key, Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// replaceAll reads the schema name as a regex replacement, so a dollar sign or
			// backslash in it is taken as a group reference or escape instead of being copied.
			String sql = SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName);
			ps = conn.prepareStatement(sql);
			ps.setBigDecimal(1, key.getId());

			rs = ps.executeQuery();
			List results = getResults(rs);
			if (results.size() > 0) {
				return (CalendarGroupDTO) results.get(0);
			} else {
				return null;
			}
		} finally {
			close(rs);
			close(ps);
		}
	}

	public Collection<CalendarGroupDTO> loadAll(Connection conn, String schemaName) throws SQLException {
		Collection<CalendarGroupDTO> result = new ArrayList<CalendarGroupDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName);
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();
			List results = getResults(rs);
			result.addAll(results);
		} finally {
			close(rs);
			close(ps);
		}

		return result;
	}

	public Collection<CalendarGroupDTO> findByApplicationID(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
			throws SQLException {
		Collection<CalendarGroupDTO> result = new ArrayList<CalendarGroupDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = SQL_FIND_ALL_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName);
			ps = conn.prepareStatement(sql);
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

	/**
	 * Runs the same kind of lookup by id as load, but returns getResults' whole list as it is, so
	 * no match gives an empty collection rather than null.
	 */
	public Collection<CalendarGroupDTO> loadAllFK(CalendarGroupKeyDTO key, Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			String sql = SQL_SELECT_ALL_FK.replaceAll("\\{SCHEMA\\}", schemaName);
			ps = conn.prepareStatement(sql);
			ps.setBigDecimal(1, key.getId());

			rs = ps.executeQuery();
			return getResults(rs);
		} finally {
			close(rs);
			close(ps);
		}
	}

	public Collection<CalendarGroupDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {
		Collection<CalendarGroupDTO> result = new ArrayList<CalendarGroupDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			String sql = SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName);
			ps = conn.prepareStatement(sql);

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
	 * Binds name and description before the id to follow the SET list and then the WHERE clause;
	 * reordering the binds would put the id into NAME.
	 */
	public void update(CalendarGroupDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_UPDATE);

			ps.setString(1, bean.getName());
			ps.setString(2, bean.getDescription());
			ps.setBigDecimal(3, bean.getId());

			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Binds only the key's id; the update count is discarded, so a key that matches no row raises
	 * no error.
	 */
	public void delete(CalendarGroupKeyDTO key, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_DELETE);
			ps.setBigDecimal(1, key.getId());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Walks all remaining rows and maps each to a new CalendarGroupDTO. A column the query did not
	 * return is set to null rather than read, so one mapper serves both the three-column SELECT
	 * and the SELECT * queries; a SELECT * result with no DESCRIPTION column, for example, gives
	 * beans whose description is null.
	 */
	private List getResults(ResultSet rs) throws SQLException {
		List results = new ArrayList();
		while (rs.next()) {
			CalendarGroupDTO bean = new CalendarGroupDTO();

			if (this.isColumnPresent(rs, "ID")) {
				bean.setId(rs.getBigDecimal("ID"));
			} else {
				bean.setId(null);
			}

			if (this.isColumnPresent(rs, "NAME")) {
				bean.setName(rs.getString("NAME"));
			} else {
				bean.setName(null);
			}

			if (this.isColumnPresent(rs, "DESCRIPTION")) {
				bean.setDescription(rs.getString("DESCRIPTION"));
			} else {
				bean.setDescription(null);
			}

			results.add(bean);
		}

		return results;
	}

	/**
	 * Accepts null and swallows SQLException, so finally can call it even when prepareStatement
	 * threw before ps was assigned.
	 */
	private void close(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				// nothing to do
			}
		}
	}

	private void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				// nothing to do
			}
		}
	}

	/**
	 * Compares each metadata column name, from 1 to getColumnCount, with a case-sensitive equals,
	 * so a match needs the driver to report the name exactly as spelled here; any exception while
	 * reading metadata yields false. getResults repeats this scan for each column of each row.
	 */
	private boolean isColumnPresent(ResultSet rs, String columnName) {
		boolean result = false;
		try {
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();

			for (int x = 1; x <= columnCount; x++) {
				if (columnName.equals(rsm.getColumnName(x))) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			// nothing to do
		}

		return result;
	}
}
