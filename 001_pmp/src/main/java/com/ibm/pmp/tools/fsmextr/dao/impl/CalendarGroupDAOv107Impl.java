/*
 * Loads calendar group beans over a JDBC Connection the caller supplies, with the same query,
 * binding and closing flow as CalendarGroupDAOImpl except in two places: loadAll reads the PARTY
 * table, and getResults maps only the ID column. Each loader substitutes the schema name for every
 * {SCHEMA} token, runs its query and hands the rows to getResults. Because getResults builds each
 * name from a localized message and the id and never sets a description, every bean returned here
 * carries a generated name, whatever the source row holds.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.common.utils.CommonMessages;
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
 * Bean DAO implementation used for accessing calendar group data; loadAll reads the PARTY table.
 */
public class CalendarGroupDAOv107Impl implements CalendarGroupDAO {
	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String SQL_INSERT = "XINSERT INTO CALENDAR_GROUP (ID, NAME, DESCRIPTION) VALUES (?, ?, ?)";

	private static final String SQL_SELECT = "SELECT ID, NAME, DESCRIPTION FROM {SCHEMA}.CALENDAR_GROUP WHERE ID = ?";

	private static final String SQL_UPDATE = "XUPDATE CALENDAR_GROUP SET NAME = ?, DESCRIPTION = ? WHERE ID = ?";

	/**
	 * loadAll runs this, so each PARTY row becomes one bean carrying that row's ID;
	 * CalendarGroupDAOv107WrapperImpl.loadAll then keeps only the beans that have calendars or
	 * schedules.
	 */
	private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.PARTY";

	private static final String SQL_FIND_ALL_BY_APPID = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP WHERE APP_VERSION_ID = ? ";

	private static final String SQL_SELECT_ALL_FK = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP WHERE ID = ?";

	private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.CALENDAR_GROUP syscal WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.CAL_PARTY_REL WHERE CAL_GROUP_ID = syscal.ID) ";

	private static final String SQL_DELETE = "XDELETE FROM CALENDAR_GROUP WHERE ID = ?";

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
	 * Returns the first bean for the key's id, or null when none matches; NAME and DESCRIPTION are
	 * selected, but getResults does not read them.
	 */
	public CalendarGroupDTO load(CalendarGroupKeyDTO key, Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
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

	/**
	 * Returns one bean per PARTY row in a new ArrayList, which is empty rather than null when the
	 * table has no rows.
	 */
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
	 * Returns getResults' list for the key's id unchanged; no match gives an empty collection.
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

	/**
	 * Both {SCHEMA} tokens, in the outer query and in the NOT EXISTS subquery, are replaced, so
	 * the result holds the groups that no CAL_PARTY_REL row names.
	 */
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
	 * Binds name and description first and the id last, matching the SET list followed by the
	 * WHERE clause of SQL_UPDATE.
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
	 * Only the key's id is bound; the discarded update count means a key matching no row raises no
	 * error.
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
	 * Maps only the ID column and builds the name from the localized message followed by the id.
	 * For example, an id of 42 gives the message text with 42 appended, and a null id appends the
	 * text null, because string concatenation renders a null reference that way.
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

			// the name is built from a localized prefix and the id
			bean.setName(CommonMessages.getString("EPP_OBJECT_CALENDAR_GROUP_Name") + bean.getId());

			results.add(bean);
		}

		return results;
	}

	/**
	 * Tolerates null and swallows SQLException so it can run in finally after a failed
	 * prepareStatement.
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
	 * Case-sensitive scan of the metadata column names; any exception, including a failed
	 * getMetaData, makes it return false.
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
