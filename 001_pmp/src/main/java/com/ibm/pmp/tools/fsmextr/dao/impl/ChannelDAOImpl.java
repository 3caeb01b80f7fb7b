/*
 * Maps rows of the Channel table to ChannelDTO beans and back over a JDBC Connection supplied by
 * the caller. Reads put the caller's schema name in place of the {SCHEMA} token in their SQL, run
 * the query, and hand the ResultSet to getResults. getResults builds one bean per row and fills
 * each field only when isColumnPresent finds that column in the result metadata. Writes bind bean
 * fields to the positional parameters of fixed SQL and call executeUpdate. Each method closes the
 * statement and result set it opened in a finally block, but none closes or commits the
 * connection, so transaction control stays with the caller.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ChannelDAO;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTO;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChannelDAOImpl
    implements ChannelDAO
{
    private static final String copyright        = 
        "Licensed materials - Property of Example  5655-FIN 5724-D96  " +
         "(C) Copyright Example Corp. 2005,2011  " +
         "All Rights Reserved. US Government Users Restricted Rights - " +
         "Use, duplication or disclosure restricted by GSA ADP Schedule " +
         "Contract with Example Corp.";

    /**
     * The column order here fixes the parameter indexes used in create: ID is 1 and PARAM is 24,
     * so adding a column means renumbering every later setter there. The table name carries no
     * {SCHEMA} token and is never rewritten, so it resolves against the connection's current
     * schema.
     */
    private static final String SQL_INSERT = 
        "INSERT INTO Channel" +
        " (ID, PARTY_ID, FORMAT_ID, MAPPER_ID, VALIDATOR_ID, NAME, " +
        "PARTICIPANT, DESCRIPTION, INBOUND, OPEN, LOG_DATA, Q_MGR, Q_NAME, " +
        "SEQUENCE, EFF_DATE, END_DATE, CCSID, ENCODING, VALIDATE_MSG, VALIDATE_ISF, " +
        "MASTER_FLAG, TRANSPORT, LOCATION, PARAM)" +
        " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * All 24 columns are listed by name, so getResults finds each one present; load binds the
     * single ID parameter.
     */
    private static final String SQL_SELECT =
        "SELECT ID, PARTY_ID, FORMAT_ID, MAPPER_ID, VALIDATOR_ID, NAME, " +
        "PARTICIPANT, DESCRIPTION, INBOUND, OPEN, LOG_DATA, Q_MGR, Q_NAME, " +
        "SEQUENCE, EFF_DATE, END_DATE, CCSID, ENCODING, VALIDATE_MSG, VALIDATE_ISF, " +
        "MASTER_FLAG, TRANSPORT, LOCATION, PARAM FROM {SCHEMA}.Channel WHERE ID = ?";

    /**
     * SELECT * returns whatever columns the table actually has, which is why getResults checks
     * each optional column before reading it.
     */
    private static final String SQL_SELECT_ALL = 
        "SELECT * FROM {SCHEMA}.Channel";

    /**
     * A channel counts as orphaned when no SVC_PARTICIPANT_BASE row names it as either its inbound
     * or its outbound channel; replaceAll replaces both {SCHEMA} tokens.
     */
    private static final String SQL_SELECT_ALL_ORPHANED = 
        "SELECT * FROM {SCHEMA}.CHANNEL channel WHERE NOT EXISTS (SELECT * FROM {SCHEMA}.SVC_PARTICIPANT_BASE "
        + "WHERE CHANNEL_IN_ID = channel.ID    OR CHANNEL_OUT_ID = channel.ID)";        

    /**
     * Uses the same orphan test as SQL_SELECT_ALL_ORPHANED, further limited to rows whose
     * APP_VERSION_ID equals the one parameter.
     */
    private static final String SQL_FIND_ALL_ORPHANED_BY_APPID = 
        "SELECT * FROM {SCHEMA}.CHANNEL channel WHERE APP_VERSION_ID = ? AND NOT EXISTS "
        + "(SELECT * FROM {SCHEMA}.SVC_PARTICIPANT_BASE "
        + "WHERE CHANNEL_IN_ID = channel.ID    OR CHANNEL_OUT_ID = channel.ID)";        
    
    /**
     * ID moves to the last position (parameter 24) because it is the WHERE key, and the other 23
     * columns keep their insert order shifted down by one. For example, PARTY_ID is parameter 2 in
     * create but 1 here.
     */
    private static final String SQL_UPDATE =
        "UPDATE Channel SET PARTY_ID = ?, FORMAT_ID = ?, MAPPER_ID = ?, " +
        "VALIDATOR_ID = ?, NAME = ?, PARTICIPANT = ?, DESCRIPTION = ?, " +
        " INBOUND = ?, OPEN = ?, LOG_DATA = ?, Q_MGR = ?, Q_NAME = ?, " +
        "SEQUENCE = ?, EFF_DATE = ?,  END_DATE = ?, CCSID = ?, " +
        "ENCODING = ?, VALIDATE_MSG = ?, VALIDATE_ISF = ?, MASTER_FLAG = ?, TRANSPORT = ?, " +
        " LOCATION = ? , PARAM = ? WHERE ID = ?";

    private static final String SQL_DELETE =
        "DELETE FROM Channel WHERE ID = ?";

    public ChannelDAOImpl()
    {
    }

    /**
     * Inserts one row whose ID comes from the bean, since the statement binds ID explicitly rather
     * than generating it. A duplicate ID fails at executeUpdate with the driver's SQLException.
     */
    public void create(ChannelDTO bean, Connection conn)
        throws SQLException
    {
        PreparedStatement ps  = null;

        try
        {
            ps = conn.prepareStatement(SQL_INSERT);
            ps.setBigDecimal(1, bean.getId());
            ps.setBigDecimal(2, bean.getPartyId());
            ps.setBigDecimal(3, bean.getFormatId());
            ps.setBigDecimal(4, bean.getMapperId());
            ps.setBigDecimal(5, bean.getValidatorId());
            ps.setString(6, bean.getName());
            ps.setString(7, bean.getParticipant());
            ps.setString(8, bean.getDescription());
            ps.setString(9, bean.getInbound());
            ps.setString(10, bean.getOpen());
            ps.setString(11, bean.getLogData());
            ps.setString(12, bean.getQMgr());
            ps.setString(13, bean.getQName());
            ps.setBigDecimal(14, bean.getSequence());
            ps.setTimestamp(15, bean.getEffDate());
            ps.setTimestamp(16, bean.getEndDate());
            ps.setBigDecimal(17, bean.getCcsid());
            ps.setBigDecimal(18, bean.getEncoding());
            ps.setBigDecimal(19, bean.getValidateMsg());
            ps.setBigDecimal(20, bean.getValidateIsf());
            ps.setString(21, bean.getMasterFlag());
            ps.setString(22, bean.getTransport());
            ps.setString(23, bean.getLocation());
            ps.setString(24, bean.getParam());
            ps.executeUpdate();

        } finally
        {
            close(ps);
        }
    }

    public ChannelDTO load(ChannelKeyDTO key, Connection conn, String schemaName)
        throws SQLException
    {
        PreparedStatement ps      = null;
        ResultSet         rs      = null;

        try
        {
            // replaceAll reads its first argument as a regex, hence the escaped braces. schemaName
            // is taken as a replacement string, so it must not contain '$' or '\', which
            // replaceAll treats as a group reference or an escape.
            ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}", schemaName));
            ps.setBigDecimal(1, key.getId());

            rs = ps.executeQuery();
            List results = getResults(rs);

            // Only the first row is returned. When the result is empty the method returns null
            // rather than throwing, so callers must check for null.
            if (results.size() > 0)
            {
                return (ChannelDTO)results.get(0);
            }

            return null;
        } finally
        {
            // The result set is closed before its statement. Each close swallows SQLException, so
            // one failure neither stops the other close nor masks an exception thrown in the try
            // block.
            close(rs);
            close(ps);
        }
    }

    public Collection<ChannelDTO> loadAll(Connection conn, String schemaName)
        throws SQLException
    {
        PreparedStatement ps      = null;
        ResultSet         rs      = null;

        try
        {
            ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}", schemaName));
            rs = ps.executeQuery();
            // Returns the list from getResults directly; an empty table yields an empty list,
            // never null.
            return getResults(rs);
        } finally
        {
            close(rs);
            close(ps);
        }
    }

    
    public Collection<ChannelDTO> findAllOrphanedByApplicationID(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
    	throws SQLException
    {
        // Results are copied into a new ArrayList, so the caller gets a collection it can modify,
        // and it is empty when nothing matches.
        Collection<ChannelDTO> result = new ArrayList<ChannelDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(SQL_FIND_ALL_ORPHANED_BY_APPID.replaceAll("\\{SCHEMA\\}", schemaName));
            // The application version id is bound as a long, while the channel IDs in this class
            // are bound as BigDecimal.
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

    public Collection<ChannelDTO> loadAllOrphaned(Connection conn, String schemaName)
        throws SQLException
    {
        Collection<ChannelDTO> result = new ArrayList<ChannelDTO>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
            ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}", schemaName));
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
     * Overwrites every non-key column of the row whose ID equals bean.getId(). The affected-row
     * count is ignored, so when no row has that ID nothing changes and no error is raised.
     */
    public void update(ChannelDTO bean, Connection conn)
        throws SQLException
    {
        PreparedStatement ps  = null;

        try
        {
            ps = conn.prepareStatement(SQL_UPDATE);
            ps.setBigDecimal(1, bean.getPartyId());
            ps.setBigDecimal(2, bean.getFormatId());
            ps.setBigDecimal(3, bean.getMapperId());
            ps.setBigDecimal(4, bean.getValidatorId());
            ps.setString(5, bean.getName());
            ps.setString(6, bean.getParticipant());
            ps.setString(7, bean.getDescription());
            ps.setString(8, bean.getInbound());
            ps.setString(9, bean.getOpen());
            ps.setString(10, bean.getLogData());
            ps.setString(11, bean.getQMgr());
            ps.setString(12, bean.getQName());
            ps.setBigDecimal(13, bean.getSequence());
            ps.setTimestamp(14, bean.getEffDate());
            ps.setTimestamp(15, bean.getEndDate());
            ps.setBigDecimal(16, bean.getCcsid());
            ps.setBigDecimal(17, bean.getEncoding());
            ps.setBigDecimal(18, bean.getValidateMsg());
            ps.setBigDecimal(19, bean.getValidateIsf());
            ps.setString(20, bean.getMasterFlag());
            ps.setString(21, bean.getTransport());
            ps.setString(22, bean.getLocation());
            ps.setString(23, bean.getParam());
            // ID is bound last to match the placeholder in the WHERE clause.
            ps.setBigDecimal(24, bean.getId());
            ps.executeUpdate();

        } finally
        {
            close(ps);
        }
    }

    /**
     * Removes the row with the key's ID. The row count is ignored, so deleting an ID that does not
     * exist does nothing.
     */
    public void delete(ChannelKeyDTO key, Connection conn)
        throws SQLException
    {
        PreparedStatement ps  = null;

        try
        {
            ps = conn.prepareStatement(SQL_DELETE);
            ps.setBigDecimal(1, key.getId());
            ps.executeUpdate();
        } finally
        {
            close(ps);
        }
    }

    /**
     * Walks the result set forward once and creates one ChannelDTO per row, in row order. Each
     * field except ID is read only if isColumnPresent finds its column and is otherwise set to
     * null, so a table without TRANSPORT still loads. With 24 result columns, each row makes 23
     * metadata scans of up to 24 columns each.
     */
    private List getResults(ResultSet rs)
        throws SQLException
    {
        List results = new ArrayList();

        while (rs.next())
        {
            ChannelDTO bean = new ChannelDTO();
            // ID has no presence check: if the column is missing, getBigDecimal throws
            // SQLException, which reaches the caller, so every query passed to this method must
            // return ID.
            bean.setId(rs.getBigDecimal("ID"));

			if(isColumnPresent(rs, "PARTY_ID"))
			{
				bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
			}
			else
			{
				// An absent column is set to null explicitly rather than left to whatever default
				// the bean has.
				bean.setPartyId(null);
			}

			if(isColumnPresent(rs, "FORMAT_ID"))
			{
				bean.setFormatId(rs.getBigDecimal("FORMAT_ID"));
			}
			else
			{
				bean.setFormatId(null);
			}

			if(isColumnPresent(rs, "MAPPER_ID"))
			{
				bean.setMapperId(rs.getBigDecimal("MAPPER_ID"));
			}
			else
			{
				bean.setMapperId(null);
			}

			if(isColumnPresent(rs, "VALIDATOR_ID"))
			{
				bean.setValidatorId(rs.getBigDecimal("VALIDATOR_ID"));
			}
			else
			{
				bean.setValidatorId(null);
			}

			if(isColumnPresent(rs, "NAME"))
			{
				bean.setName(rs.getString("NAME"));
			}
			else
			{
				bean.setName(null);
			}

			if(isColumnPresent(rs, "PARTICIPANT"))
			{
				bean.setParticipant(rs.getString("PARTICIPANT"));
			}
			else
			{
				bean.setParticipant(null);
			}

			if(isColumnPresent(rs, "DESCRIPTION"))
			{
				bean.setDescription(rs.getString("DESCRIPTION"));
			}
			else
			{
				bean.setDescription(null);
			}

			if(isColumnPresent(rs, "INBOUND"))
			{
				bean.setInbound(rs.getString("INBOUND"));
			}
			else
			{
				bean.setInbound(null);
			}

			if(isColumnPresent(rs, "OPEN"))
			{
				bean.setOpen(rs.getString("OPEN"));
			}
			else
			{
				bean.setOpen(null);
			}

			if(isColumnPresent(rs, "LOG_DATA"))
			{
				bean.setLogData(rs.getString("LOG_DATA"));
			}
			else
			{
				bean.setLogData(null);
			}

			if(isColumnPresent(rs, "Q_MGR"))
			{
				bean.setQMgr(rs.getString("Q_MGR"));
			}
			else
			{
				bean.setQMgr(null);
			}

			if(isColumnPresent(rs, "Q_NAME"))
			{
				bean.setQName(rs.getString("Q_NAME"));
			}
			else
			{
				bean.setQName(null);
			}

			if(isColumnPresent(rs, "SEQUENCE"))
			{
				bean.setSequence(rs.getBigDecimal("SEQUENCE"));
			}
			else
			{
				bean.setSequence(null);
			}

			if(isColumnPresent(rs, "EFF_DATE"))
			{
				// Dates are read as java.sql.Timestamp to match the setTimestamp binding in create
				// and update.
				bean.setEffDate(rs.getTimestamp("EFF_DATE"));
			}
			else
			{
				bean.setEffDate(null);
			}

			if(isColumnPresent(rs, "END_DATE"))
			{
				bean.setEndDate(rs.getTimestamp("END_DATE"));
			}
			else
			{
				bean.setEndDate(null);
			}

			if(isColumnPresent(rs, "CCSID"))
			{
				bean.setCcsid(rs.getBigDecimal("CCSID"));
			}
			else
			{
				bean.setCcsid(null);
			}

			if(isColumnPresent(rs, "ENCODING"))
			{
				bean.setEncoding(rs.getBigDecimal("ENCODING"));
			}
			else
			{
				bean.setEncoding(null);
			}

			if(isColumnPresent(rs, "VALIDATE_MSG"))
			{
				bean.setValidateMsg(rs.getBigDecimal("VALIDATE_MSG"));
			}
			else
			{
				bean.setValidateMsg(null);
			}

			if(isColumnPresent(rs, "VALIDATE_ISF"))
			{
				bean.setValidateIsf(rs.getBigDecimal("VALIDATE_ISF"));
			}
			else
			{
				bean.setValidateIsf(null);
			}

			if(isColumnPresent(rs, "MASTER_FLAG"))
			{
				bean.setMasterFlag(rs.getString("MASTER_FLAG"));
			}
			else
			{
				bean.setMasterFlag(null);
			}

			if(isColumnPresent(rs, "TRANSPORT" ))
			{
				bean.setTransport(rs.getString("TRANSPORT"));
			}
			else
			{
				bean.setTransport(null);                
			}

			if(isColumnPresent(rs, "LOCATION"))
			{
				bean.setLocation(rs.getString("LOCATION"));
			}
			else
			{
				bean.setLocation(null);
			}

			if(isColumnPresent(rs, "PARAM"))
			{
				bean.setParam(rs.getString("PARAM"));
			}
			else
			{
				bean.setParam(null);
			}

            // Beans are appended in the order the database returns the rows; nothing is sorted
            // here.
            results.add(bean);
        }

        return results;
    }

    /**
     * Accepts null so that a finally block can call it even when prepareStatement failed before
     * assigning the statement; close errors are discarded.
     */
    private void close(Statement stmt)
    {
        if (stmt != null)
        {
            try
            {
                stmt.close();
            } catch (SQLException e)
            {
            }
        }
    }

    private void close(ResultSet rs)
    {
        // Same null guard and discarded close error as the Statement overload.
        if (rs != null)
        {
            try
            {
                rs.close();
            } catch (SQLException e)
            {
            }
        }
    }

    // A column whose metadata cannot be read is treated as absent.
    private boolean isColumnPresent(ResultSet rs, String columnName){
		boolean result = false;
		ResultSetMetaData rsm;

		try{
			rsm = rs.getMetaData();
			int columnCount = rsm.getColumnCount();
			// JDBC column indexes start at 1. The match against getColumnName is exact and
			// case-sensitive, so a result that reports names in a different case makes the column
			// count as absent, and its field becomes null.
			for(int x=1; x<=columnCount; x++){
				// columnName is the receiver of equals, so a null name from the metadata gives
				// false rather than a NullPointerException.
				if(columnName.equals(rsm.getColumnName(x))) {
					result = true;
					break;
				}
			}
		}catch(Exception e){
		}

		return result;
	}    

}
