package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.PartyDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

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
 * Data access for the PARTY table over a connection the caller supplies. The read methods replace
 * {SCHEMA} with the given schema name before preparing; statements and result sets opened here are
 * always closed before return.
 */
public class PartyDAOImpl implements PartyDAO {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";		 

    private static final String SQL_INSERT = "INSERT INTO {SCHEMA}.PARTY (ID, PARTY_ID, TYPE, REF_ID, NAME, DESCRIPTION, EFF_DATE, END_DATE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_SELECT = "SELECT ID, PARTY_ID, TYPE, REF_ID, NAME, DESCRIPTION, EFF_DATE, END_DATE FROM {SCHEMA}.PARTY WHERE ID = ?";
	private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.PARTY";
	private static final String SQL_SELECT_ALL_CAL_GROUPS = 
		"SELECT CAL_GROUP_ID FROM {SCHEMA}.CAL_PARTY_REL WHERE PARTY_ID = ?";
	/**
	 * A party counts as orphaned when no CHANNEL row and no other PARTY row has a PARTY_ID equal
	 * to its ID.
	 */
	private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.PARTY party " +
            "WHERE NOT EXISTS (SELECT * " + " FROM {SCHEMA}.CHANNEL " +
            " WHERE PARTY_ID = party.ID)" +
            "   AND NOT EXISTS (SELECT * " + " FROM {SCHEMA}.PARTY " +
            " WHERE PARTY_ID = party.ID)";

    /**
     * This is the orphan query from above, limited to one APP_VERSION_ID that is bound as the
     * first parameter.
     */
    private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = "SELECT * FROM {SCHEMA}.PARTY party " +
            "WHERE APP_VERSION_ID = ? AND NOT EXISTS (SELECT * " + " FROM {SCHEMA}.CHANNEL " +
            " WHERE PARTY_ID = party.ID)" +
            "   AND NOT EXISTS (SELECT * " + " FROM {SCHEMA}.PARTY " +
            " WHERE PARTY_ID = party.ID)";

	private static final String SQL_UPDATE = "UPDATE {SCHEMA}.PARTY SET PARTY_ID = ?, TYPE = ?, REF_ID = ?, NAME = ?, DESCRIPTION = ?, EFF_DATE = ?, END_DATE = ? WHERE ID = ?";
	private static final String SQL_DELETE = "DELETE FROM {SCHEMA}.PARTY WHERE ID = ?";

	
	/**
	 * Creates the specified Party.  If the specified bean has
	 * already been created (as identified by its key), an
	 * exception will be thrown.
	 *
	 * @param bean The Bean to create.
	 * @throws java.sql.SQLException if the create fails.
	 */
	public void create(PartyDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_INSERT.replaceAll("\\{SCHEMA\\}\\.", ""));
			ps.setBigDecimal(1, bean.getId());
			ps.setBigDecimal(2, bean.getPartyId());
			ps.setString(3, bean.getType());
			ps.setString(4, bean.getRefId());
			ps.setString(5, bean.getName());
			ps.setString(6, bean.getDescription());
			ps.setTimestamp(7, bean.getEffDate());
			ps.setTimestamp(8, bean.getEndDate());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Loads the Party identified by the specified
	 * key.
	 *
	 * @param key The key of the Bean to load.
	 * @return The Bean or null is no bean is found.
     * @throws java.sql.SQLException if the loading of values fails.
	 */
	public PartyDTO load(PartyKeyDTO key, Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {			
			// replaceAll treats its first argument as a regex, so the braces are escaped. The
			// schema name is a regex replacement, so a '$' or '\' in it is read as a group
			// reference or an escape.
			ps = conn.prepareStatement(this.SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
			ps.setBigDecimal(1, key.getId());
			rs = ps.executeQuery();
			List results = getResults(rs);
			// Only the first row is used. With no match, null is returned rather than an
			// exception.
			if (results.size()>0) {
				return (PartyDTO)results.get(0);
			} else {
				return null;
			}
		} finally {
			// The result set is closed before its statement, and a failure in either close is
			// ignored.
			close(rs);
			close(ps);
		}
	}
	
	
	/**
	 * Loads Calendar Group Keys for a Party
	 * 
	 * @param key
	 * @param conn
	 * @param schemaName
	 * @return
	 * @throws SQLException
	 */
	public Collection<CalendarGroupKeyDTO> loadCalGroupKeys(PartyKeyDTO key, Connection conn, String schemaName) throws SQLException {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {			
			ps = conn.prepareStatement(this.SQL_SELECT_ALL_CAL_GROUPS.replaceAll("\\{SCHEMA\\}", schemaName));
			ps.setBigDecimal(1, key.getId());
			rs = ps.executeQuery();
			// This returns one key per CAL_PARTY_REL row, so it returns an empty list when the
			// party has none.
			return getCalGroupResults(rs);
		} finally {
			close(rs);
			close(ps);
		}
		
	}

	/**
	 * Loads all Party beans.
	 *
	 * @return The Party beans.
	 * @throws java.sql.SQLException if the loading of values fails.
	 */
	public Collection<PartyDTO> loadAll(Connection conn, String schemaName) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement(this.SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));
			rs = ps.executeQuery();
			return getResults(rs);
		} finally {
			close(rs);
			close(ps);
		}
	}
	
	/**
	 * Loads all orphanted Party beans.
	 *
	 * @return The orphaned Party beans.
	 * @throws java.sql.SQLException if the loading of values fails.
	 */
	public Collection<PartyDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException {
		// Rows are copied into a new list, so an empty result gives an empty collection, never
		// null.
		Collection result = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(this.SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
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
	 * Loads all orphanted Party beans by Application ID.
	 *
	 * @return The orphaned Party beans by Application ID.
	 * @throws java.sql.SQLException if the loading of values fails.
	 */

    public Collection<PartyDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName,AppVersionDTOKey ppVersionDTOKey) throws SQLException {
		Collection result = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(this.SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
            // The application version id is bound with setLong, unlike the BigDecimal ids used
            // elsewhere.
            ps.setLong(1, ppVersionDTOKey.getId());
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
	 * Updates the specified bean.
	 *
	 * @param bean The Party instance to update
	 * @throws java.sql.SQLException if the update fails.
	 */
	public void update(PartyDTO bean, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			// The parameter order follows SQL_UPDATE, so ID is bound last to match the WHERE
			// clause.
			ps = conn.prepareStatement(SQL_UPDATE.replaceAll("\\{SCHEMA\\}\\.", ""));
			ps.setBigDecimal(1, bean.getPartyId());
			ps.setString(2, bean.getType());
			ps.setString(3, bean.getRefId());
			ps.setString(4, bean.getName());
			ps.setString(5, bean.getDescription());
			ps.setTimestamp(6, bean.getEffDate());
			ps.setTimestamp(7, bean.getEndDate());
			ps.setBigDecimal(8, bean.getId());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Deletes the Party identified by the supplied key.
	 *
	 * @param key The key of the Party to delete.
	 * @throws java.sql.SQLException if the delete fails.
	 */
	public void delete(PartyKeyDTO key, Connection conn) throws SQLException {
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(SQL_DELETE.replaceAll("\\{SCHEMA\\}\\.", ""));
			ps.setBigDecimal(1, key.getId());
			ps.executeUpdate();
		} finally {
			close(ps);
		}
	}

	/**
	 * Gets the results from an executed query.
	 *
	 * @param rs The ResultSet of a query.
	 * @return The results of a query.
	 * @throws java.sql.SQLException if reading results fails.
	 */
	private List getResults(ResultSet rs) throws SQLException {
		List results = new ArrayList();
		while (rs.next()) {
			PartyDTO bean = new PartyDTO();
			bean.setId(rs.getBigDecimal("ID"));
			// The presence check rescans the metadata on every row, once for each column.
			if(isColumnPresent(rs, "PARTY_ID")){
				bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
			}
			else{
				bean.setPartyId(null);
			}
			if(isColumnPresent(rs, "TYPE")){
				bean.setType(rs.getString("TYPE"));
			}
			else{
				bean.setType(null);
			}
			if(isColumnPresent(rs, "REF_ID")){
				bean.setRefId(rs.getString("REF_ID"));
			}
			else{
				bean.setRefId(null);
			}
			if(isColumnPresent(rs, "NAME")){
				bean.setName(rs.getString("NAME"));
			}
			else{
				bean.setName(null);
			}
			if(isColumnPresent(rs, "DESCRIPTION")){
				bean.setDescription(rs.getString("DESCRIPTION"));
			}
			else{
				bean.setDescription(null);
			}
			if(isColumnPresent(rs, "EFF_DATE")){
				bean.setEffDate(rs.getTimestamp("EFF_DATE"));
			}
			else{
				bean.setEffDate(null);
			}
			if(isColumnPresent(rs, "END_DATE")){
				bean.setEndDate(rs.getTimestamp("END_DATE"));
			}
			else{
				bean.setEndDate(null);
			}
			
			results.add(bean);
		}
		return results;
	}

	
	/**
	 * This maps each CAL_GROUP_ID row to a key, in row order, keeping duplicates.
	 */
	private List getCalGroupResults(ResultSet rs) throws SQLException {
		List results = new ArrayList();
		while (rs.next()) {
			CalendarGroupKeyDTO bean = new CalendarGroupKeyDTO();
			bean.setId(rs.getBigDecimal("CAL_GROUP_ID"));
			results.add(bean);
		}
		return results;
	}
	
	/**
	 * Closes a statement.
	 *
	 * @param stmt The statement to close.
	 */
	private void close(Statement stmt) {
		// Close failures are swallowed so they cannot hide an exception already raised in the
		// caller's try block.
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Closes a result set.
	 *
	 * @param rs The results to close.
	 */
	private void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * If a column is not present in the request, then
	 * a SQLException will be thrown.  This method will check
	 * if a given column name is in the request.
	 *
	 * @param rs
	 * @param columnName the name of the column to check
	 * @return true or false
	 */
	private boolean isColumnPresent(ResultSet rs, String columnName){
		// Names are compared with case-sensitive equals against getColumnName. Any exception while
		// reading metadata counts as "not present".
		boolean result = false;
		try{
			ResultSetMetaData rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			for (int x=1; x<=columnCount; x++){
					if (columnName.equals(rsm.getColumnName(x))){
						result = true;
						return result;
					}
			}
		}
		catch (Exception e){}
		return result;
	}

}
