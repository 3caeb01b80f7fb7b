/*
 * Maps SVC_PARTICIPANT rows to and from SvcParticipantDTO over plain JDBC on a caller-supplied
 * connection. The writes and the single-row load use an unqualified table name. loadAll and
 * findByApplicationID instead put the caller's schema into the {SCHEMA} placeholder and join each
 * participant to its OBJ row. All reads share getResults, which fills only the fields whose
 * columns the query returned. Every method closes its own statement and result set in a finally
 * block, and the connection is never closed or committed here.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.common.utils.CommonModelUtil;
import com.ibm.pmp.tools.fsmextr.dao.SvcParticipantDAO;
import com.ibm.pmp.tools.fsmextr.dto.ApplicationKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantKeyDTO;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SvcParticipantDAOv107Impl implements SvcParticipantDAO 
{

	private static final String copyright 
	= "Licensed materials - Property of Example Corp. " +
			"(C) Copyright Example Corp. All Rights Reserved.";

	// define the CRUD SQL statements
	private static final String SQL_INSERT = 
		"INSERT INTO SVC_PARTICIPANT ("
			+ "ID, OBJ_ID, SERVICE_ID, CHANNEL_IN_ID, "
			+ "CHANNEL_OUT_ID, NAME, ROLE, RANK, "
			+ "PROC_DATE, OPEN_TIME, CLOSE_TIME, AUDIT_SEQ)"
		+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * load strips the "{SCHEMA}." prefix rather than filling it, so this query reads the table in
	 * the connection's default schema. It selects no OBJ columns, so type, status and the other
	 * object fields stay null.
	 */
	private static final String SQL_SELECT = 
		"SELECT ID, OBJ_ID, SERVICE_ID, CHANNEL_IN_ID, CHANNEL_OUT_ID, NAME, "
			+ "ROLE, RANK, PROC_DATE, OPEN_TIME, CLOSE_TIME, AUDIT_SEQ "
		+ "FROM {SCHEMA}.SVC_PARTICIPANT WHERE ID = ?";

	/**
	 * The WHERE clause acts as an inner join, so a participant whose OBJ_ID has no OBJ row is left
	 * out. ID is qualified because OBJ also has an ID column, which the join uses.
	 */
	private static final String SQL_SELECT_ALL = 
		"SELECT SVC_PARTICIPANT.ID, OBJ_ID, SERVICE_ID, CHANNEL_IN_ID, CHANNEL_OUT_ID, NAME, "
			+ "ROLE, RANK, PROC_DATE, OPEN_TIME, CLOSE_TIME, SVC_PARTICIPANT.AUDIT_SEQ"
			+ ", OBJ.TYPE, OBJ.STATUS, OBJ.MASTER_FLAG, OBJ.SUBTYPE, OBJ.OBJ_CLASS, OBJ.OWNER_ID "
		+ " FROM {SCHEMA}.SVC_PARTICIPANT SVC_PARTICIPANT "
			+ ", {SCHEMA}.OBJ OBJ WHERE SVC_PARTICIPANT.OBJ_ID = OBJ.ID";

	/**
	 * Same join and columns as SQL_SELECT_ALL, narrowed to the one APP_VERSION_ID bound as the
	 * only parameter.
	 */
	private static final String SQL_FIND_BY_APPID = 
		"SELECT SVC_PARTICIPANT.ID, OBJ_ID, SERVICE_ID, CHANNEL_IN_ID, CHANNEL_OUT_ID, NAME, "
		    + "ROLE, RANK, PROC_DATE, OPEN_TIME, CLOSE_TIME, SVC_PARTICIPANT.AUDIT_SEQ"
		    + ", OBJ.TYPE, OBJ.STATUS, OBJ.MASTER_FLAG, OBJ.SUBTYPE, OBJ.OBJ_CLASS, OBJ.OWNER_ID "
		+ " FROM {SCHEMA}.SVC_PARTICIPANT SVC_PARTICIPANT "
		    + ", {SCHEMA}.OBJ OBJ WHERE SVC_PARTICIPANT.OBJ_ID = OBJ.ID AND SVC_PARTICIPANT.APP_VERSION_ID = ?";
	
	/**
	 * Rows are matched on OBJ_ID, which an update never changes.
	 */
	private static final String SQL_UPDATE = 
		"UPDATE SVC_PARTICIPANT SET SERVICE_ID = ?, CHANNEL_IN_ID = ?, CHANNEL_OUT_ID = ?, NAME = ?, "
			+ "ROLE = ?, RANK = ?, "
			+ " PROC_DATE = ?, OPEN_TIME = ?, CLOSE_TIME = ?, AUDIT_SEQ = ?"
			+ " WHERE OBJ_ID = ?";

	/**
	 * delete binds the key's objId to ID here. This finds the row because create stores the same
	 * value in both ID and OBJ_ID.
	 */
	private static final String SQL_DELETE = 
		"DELETE FROM SVC_PARTICIPANT WHERE ID = ?";
	
	
	/**
	 * Construct the SvcParticipantDAO.
	 */
	public SvcParticipantDAOv107Impl() {
		super();  
	}

	/**
	 * Create a SvcParticipantDTO.
	 * 
	 * @param bean
	 * @param conn
	 * @throws SQLException
	 */
	public void create(SvcParticipantDTO bean, final Connection conn) throws SQLException {

		PreparedStatement ps = null;

		try {

			ps = conn.prepareStatement(SQL_INSERT);

			// set the insert parameters

			ps.setBigDecimal(1, bean.getObjId());
			// ID and OBJ_ID both take objId, so a row created here has ID equal to OBJ_ID. load
			// and delete match on ID using the key's objId, and they depend on this.
			ps.setBigDecimal(2, bean.getObjId());
			ps.setBigDecimal(3, bean.getServiceId());
			ps.setBigDecimal(4, bean.getChannelInId());
			ps.setBigDecimal(5, bean.getChannelOutId());
			ps.setString(6, bean.getName());
			ps.setString(7, bean.getRole());
			ps.setString(8, bean.getRank());
			// The proc date is rebuilt as a java.sql.Date from its millisecond value. A null is
			// handed to setDate directly rather than through setNull.
			if (bean.getProcDate() != null) {
				ps.setDate(9, new Date(bean.getProcDate().getTime()));
			} else {
				ps.setDate(9, null);
			}
			ps.setString(10, bean.getOpenTime());
			ps.setString(11, bean.getCloseTime());
			ps.setBigDecimal(12, bean.getAuditSeq());

			ps.executeUpdate();

		} finally {
			close(ps);
		}
	}

	/**
	 * Load a SvcParticipantDTO.
	 * 
	 * @param key
	 * @param conn
	 * @return SvcParticipantDTO
	 * @throws SQLException
	 */
	public SvcParticipantDTO load(SvcParticipantKeyDTO key, Connection conn)
	throws SQLException {

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			// Removing "{SCHEMA}." leaves FROM SVC_PARTICIPANT, so no schema name is needed. The
			// key's objId fills the ID parameter.
			ps =  conn.prepareStatement( SQL_SELECT.replaceAll("\\{SCHEMA\\}\\.", "") );

			// set the select parameters
			
			ps.setBigDecimal(1, key.getObjId());			
			rs = ps.executeQuery();

			List results = getResults(rs);

			// No matching row gives null. If several rows match, only the first in result-set
			// order is returned.
			if (results.size() <= 0) {
				return null;
			}

			SvcParticipantDTO result = (SvcParticipantDTO) results.get(0);

			return result;

		} finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Load all SvcParticipantDTOs.
	 * 
	 * @param conn
	 * @param schemaName
	 * @return collection of SvcParticipantDTO
	 * @throws SQLException
	 */
	public Collection<SvcParticipantDTO> loadAll(Connection conn,String schemaName)
	throws SQLException {
	   
		Collection<SvcParticipantDTO> result = new ArrayList<SvcParticipantDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			// schemaName is used as a regex replacement string, so a "$" or backslash in it is
			// interpreted by replaceAll instead of being copied. Both {SCHEMA} occurrences are
			// replaced.
			ps =  conn.prepareStatement( SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName ));

			rs = ps.executeQuery();

			List results = getResults(rs);

			// An empty result set yields an empty collection, never null.
			result.addAll(results);

			return result;

		} finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Find the SvcParticipantDTOs of an application.
	 * 
	 * @param conn
	 * @param schemaName
	 * @param applicationKeyDTO
	 * @return collection of SvcParticipantDTO
	 * @throws SQLException
	 */
	public Collection<SvcParticipantDTO> findByApplicationID(Connection conn,String schemaName,
			ApplicationKeyDTO applicationKeyDTO)
	throws SQLException {
	   
		Collection<SvcParticipantDTO> result = new ArrayList<SvcParticipantDTO>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			// Same schema substitution as loadAll. The application key's id is then bound as a
			// long to APP_VERSION_ID.
			ps =  conn.prepareStatement( SQL_FIND_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName ));
			ps.setLong(1, applicationKeyDTO.getId());

			rs = ps.executeQuery();

			List results = getResults(rs);

			result.addAll(results);

			return result;

		} finally {
			close(rs);
			close(ps);
		}
	}

	/**
	 * Save a SvcParticipantDTO.
	 * 
	 * @param bean
	 * @param conn
	 * @throws SQLException
	 */
	public void update(SvcParticipantDTO bean, final Connection conn) throws SQLException {

		PreparedStatement ps = null;

		try {

			ps = conn.prepareStatement(SQL_UPDATE);

			// set the update parameters

			ps.setBigDecimal(1, bean.getServiceId());
			ps.setBigDecimal(2, bean.getChannelInId());
			ps.setBigDecimal(3, bean.getChannelOutId());
			ps.setString(4, bean.getName());
			ps.setString(5, bean.getRole());
			ps.setString(6, bean.getRank());
			
			if (bean.getProcDate() != null) {
				ps.setDate(7, new Date(bean.getProcDate().getTime()));
			} else {
				ps.setDate(7, null);
			}
			ps.setString(8, bean.getOpenTime());
			ps.setString(9, bean.getCloseTime());
			ps.setBigDecimal(10, bean.getAuditSeq());
			// OBJ_ID is the last parameter, matching the WHERE clause. Every other mapped column,
			// AUDIT_SEQ included, is overwritten with whatever the bean holds, nulls too.
			ps.setBigDecimal(11, bean.getObjId());

			ps.executeUpdate();

		} finally {
			close(ps);
		}
	}

	/**
	 * Remove a SvcParticipantDTO.
	 * 
	 * @param key
	 * @param conn
	 * @throws SQLException
	 */
	public void delete(SvcParticipantKeyDTO key, Connection conn)
	throws SQLException {

		PreparedStatement ps = null;

		try {
			ps = conn.prepareStatement(SQL_DELETE);

			// set the delete parameters

			ps.setBigDecimal(1, key.getObjId());
			
			ps.executeUpdate();

		} finally {
			close(ps);
		}
	}

	/**
	 * Iterate the result set and create dto's from it.
	 * 
	 * @param rs
	 * @return Collection of rows as DTO objects
	 * @throws SQLException
	 */
	private List getResults(ResultSet rs) throws SQLException {
		List results = new ArrayList();

		SvcParticipantDTO bean;
		
		while (rs.next()) {
			bean = new SvcParticipantDTO();

			
			// OBJ_ID is read without a check because every SELECT here includes it. The other
			// columns are tested so that one mapper serves both the plain and the joined queries.
			bean.setObjId ( rs.getBigDecimal("OBJ_ID") );
			
			if (isColumnPresent(rs, "SERVICE_ID") ) {
				bean.setServiceId ( rs.getBigDecimal("SERVICE_ID") );
			} else {
				bean.setServiceId (null);
			}
			if (isColumnPresent(rs, "CHANNEL_IN_ID") ) {
				bean.setChannelInId ( rs.getBigDecimal("CHANNEL_IN_ID") );
			} else {
				bean.setChannelInId (null);
			}
			if (isColumnPresent(rs, "CHANNEL_OUT_ID") ) {
				bean.setChannelOutId ( rs.getBigDecimal("CHANNEL_OUT_ID") );
			} else {
				bean.setChannelOutId (null);
			}
			if (isColumnPresent(rs, "NAME") ) {
				bean.setName ( rs.getString("NAME") );
			} else {
				bean.setName (null);
			}
			if (isColumnPresent(rs, "ROLE") ) {
				String value = rs.getString("ROLE");
				// A non-null ROLE or RANK goes through CommonModelUtil.trimRight; a null stays
				// null and never reaches that call.
				bean.setRole ( (value == null) ? value : CommonModelUtil.trimRight(value) );
			} else {
				bean.setRole (null);
			}
			if (isColumnPresent(rs, "RANK") ) {
				String value = rs.getString("RANK");
				bean.setRank ( (value == null) ? value : CommonModelUtil.trimRight(value) );
			} else {
				bean.setRank (null);
			}

			
			if (isColumnPresent(rs, "PROC_DATE") ) {
				bean.setProcDate ( rs.getDate("PROC_DATE") );
			} else {
				bean.setProcDate (null);
			}
			if (isColumnPresent(rs, "OPEN_TIME") ) {
				bean.setOpenTime ( rs.getString("OPEN_TIME") );
			} else {
				bean.setOpenTime (null);
			}
			if (isColumnPresent(rs, "CLOSE_TIME") ) {
				bean.setCloseTime ( rs.getString("CLOSE_TIME") );
			} else {
				bean.setCloseTime (null);
			}
			if (isColumnPresent(rs, "AUDIT_SEQ") ) {
				bean.setAuditSeq ( rs.getBigDecimal("AUDIT_SEQ") );
			} else {
				bean.setAuditSeq (null);
			}
			
			// TYPE through MASTER_FLAG come only from the OBJ join, so a row read by load leaves
			// them null.
			if (isColumnPresent(rs, "TYPE") ) {
				bean.setType ( rs.getString("TYPE") );
			} else {
				bean.setType (null);
			}
			if (isColumnPresent(rs, "STATUS") ) {
				bean.setStatus ( rs.getString("STATUS") );
			} else {
				bean.setStatus (null);
			}
			if (isColumnPresent(rs, "SUBTYPE") ) {
				bean.setSubType ( rs.getString("SUBTYPE") );
			} else {
				bean.setSubType (null);
			}
			if (isColumnPresent(rs, "OBJ_CLASS") ) {
				bean.setObjClass ( rs.getString("OBJ_CLASS") );
			} else {
				bean.setObjClass (null);
			}
			if (isColumnPresent(rs, "OWNER_ID") ) {
				bean.setOwnerId ( rs.getBigDecimal("OWNER_ID") );
			} else {
				bean.setOwnerId (null);
			}
			if (isColumnPresent(rs, "MASTER_FLAG") ) {
				bean.setMasterFlag ( rs.getString("MASTER_FLAG") );
			} else {
				bean.setMasterFlag (null);
			}
			results.add(bean);

		}
		return results;
	}

	/**
	 * Close errors are swallowed so that cleanup in a finally block cannot replace an exception
	 * already thrown by the query or update.
	 */
	private void close(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException se) {
			}
		}
	}

	private void close(ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException se) {
			}
		}
	}
        			
	/**
	 * Compares the name against getColumnName with an exact, case-sensitive equals, rescanning all
	 * columns on every call, which means once per field per row. Any exception, including a
	 * failing metadata call, yields false, and the caller then sets that field to null.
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
		} catch (Exception ex) {}
		return result;
	}

}
