/*
 * Copies SYS_CALENDAR rows to and from SysCalendarDTO objects through plain JDBC on a Connection
 * the caller supplies and never closes or commits. The read methods replace the {SCHEMA}
 * placeholder with the given schema name, while create, update and delete run their SQL text
 * unchanged. Every read passes its ResultSet to getResults, which builds one DTO per row and fills
 * a field only when isColumnPresent finds that column. Each method closes what it opened in a
 * finally block, the result set before the statement.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.SysCalendarDAO;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarKeyDTO;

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

public class SysCalendarDAOImpl implements SysCalendarDAO
{
  private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  public SysCalendarDAOImpl()
  {
  }
  private static final String SQL_INSERT = "XINSERT INTO SYS_CALENDAR (ID, PARTY_ID, HOLIDAY, CAL_DATE, DESCRIPTION) VALUES (?, ?, ?, ?, ?)";
  private static final String SQL_SELECT = "SELECT ID, PARTY_ID, HOLIDAY, CAL_DATE, DESCRIPTION FROM {SCHEMA}.SYS_CALENDAR WHERE ID = ?";
  /**
   * ID is the last placeholder here, so update binds the four data columns as parameters 1 to 4
   * and the key as parameter 5.
   */
  private static final String SQL_UPDATE = "XUPDATE SYS_CALENDAR SET PARTY_ID = ?, HOLIDAY = ?, CAL_DATE = ?, DESCRIPTION = ? WHERE ID = ?";
  private static final String SQL_SELECT_ALL = "SELECT * FROM {SCHEMA}.SYS_CALENDAR";
  /**
   * This read queries CALENDAR_ENTRY by CAL_GROUP_ID, yet its rows still become SysCalendarDTO
   * objects, so only columns whose names match the five SYS_CALENDAR names are kept and the rest
   * of each row is dropped.
   */
  private static final String SQL_SELECT_ALL_FK = "SELECT * FROM {SCHEMA}.CALENDAR_ENTRY WHERE CAL_GROUP_ID = ?";
  /**
   * Finds calendar rows whose PARTY_ID matches no PARTY.ID, and a row with a null PARTY_ID also
   * qualifies because the inner comparison is never true for it; replaceAll fills both {SCHEMA}
   * occurrences.
   */
  private static final String SQL_SELECT_ALL_ORPHANED = "SELECT * FROM {SCHEMA}.SYS_CALENDAR syscal WHERE NOT EXISTS (" +
      "SELECT * FROM {SCHEMA}.PARTY WHERE ID = syscal.PARTY_ID) ";
  private static final String SQL_DELETE = "XDELETE FROM SYS_CALENDAR WHERE ID = ?";

  public void create(SysCalendarDTO bean, Connection conn) throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement(SQL_INSERT);

      ps.setBigDecimal(1, bean.getId());
      ps.setBigDecimal(2, bean.getPartyId());
      ps.setString(3, bean.getHoliday());
      // The DTO's date is rebuilt as a java.sql.Date from its millisecond value, and a null date
      // is handed to setDate as null.
      if (bean.getCalDate() != null)
        ps.setDate(4, new Date(bean.getCalDate().getTime()));
      else
        ps.setDate(4, null);
      ps.setString(5, bean.getDescription());

      ps.executeUpdate();
    } finally
    {
      close(ps);
    }
  }

  public SysCalendarDTO load(SysCalendarKeyDTO key, Connection conn, String schemaName) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      // replaceAll reads schemaName as a regex replacement string, so a dollar sign or backslash
      // in it is treated as a group reference or escape instead of being copied literally.
      ps = conn.prepareStatement(SQL_SELECT.replaceAll("\\{SCHEMA\\}",schemaName));
      ps.setBigDecimal(1, key.getId());

      rs = ps.executeQuery();

      // Only the first row is returned, so any further matches are discarded, and no match at all
      // gives null rather than an exception.
      List results = getResults(rs);
      if (results.size() > 0)
        return (SysCalendarDTO) results.get(0);
      else
        return null;
    } finally
    {
      close(rs);
      close(ps);
    }
  }

  public Collection<SysCalendarDTO> loadAll(Connection conn, String schemaName) throws SQLException
  {
    Collection<SysCalendarDTO> result = new ArrayList<SysCalendarDTO>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(SQL_SELECT_ALL.replaceAll("\\{SCHEMA\\}",schemaName));

      rs = ps.executeQuery();

      List results = getResults(rs);
      result.addAll(results);
    } finally
    {
      close(rs);
      close(ps);
    }
    return result;
  }

  public Collection<SysCalendarDTO> loadAllFK(SysCalendarKeyDTO key, Connection conn, String schemaName) throws SQLException
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(SQL_SELECT_ALL_FK.replaceAll("\\{SCHEMA\\}",schemaName));
      ps.setBigDecimal(1, key.getId());

      rs = ps.executeQuery();

      // The raw List from getResults goes back as is, and an empty result gives an empty list.
      List results = getResults(rs);
      return results;
    } finally
    {
      close(rs);
      close(ps);
    }
  }

  public Collection<SysCalendarDTO> loadAllOrphaned(Connection conn, String schemaName) throws SQLException
  {
    Collection<SysCalendarDTO> result = new ArrayList<SysCalendarDTO>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    try
    {
      ps = conn.prepareStatement(SQL_SELECT_ALL_ORPHANED.replaceAll("\\{SCHEMA\\}",schemaName));

      rs = ps.executeQuery();

      List results = getResults(rs);
      result.addAll(results);
    } finally
    {
      close(rs);
      close(ps);
    }
    return result;
  }

  public void update(SysCalendarDTO bean, Connection conn) throws SQLException
  {
    PreparedStatement ps = null;
    try
    {
      ps = conn.prepareStatement(SQL_UPDATE);

      ps.setBigDecimal(1, bean.getPartyId());
      ps.setString(2, bean.getHoliday());
      if (bean.getCalDate() != null)
        ps.setDate(3, new Date(bean.getCalDate().getTime()));
      else
        ps.setDate(3, null);
      ps.setString(4, bean.getDescription());
      ps.setBigDecimal(5, bean.getId());

      // The update count is ignored, so an ID that matches no row changes nothing and raises no
      // error; delete behaves the same way.
      ps.executeUpdate();
    } finally
    {
      close(ps);
    }
  }

  public void delete(SysCalendarKeyDTO key, Connection conn) throws SQLException
  {
    PreparedStatement ps = null;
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
   * Reads the cursor to its end. Each column is checked in the metadata before it is read, so a
   * SELECT * whose result lacks some of the five names still works, and the missing fields are
   * left null.
   */
  private List getResults(ResultSet rs) throws SQLException
  {
    List results = new ArrayList();

    while (rs.next())
    {
      SysCalendarDTO bean = new SysCalendarDTO();

      // The metadata is scanned again for every field of every row, so 100 rows cost 500 scans.
      if( isColumnPresent( rs, "ID" ) )
        bean.setId(rs.getBigDecimal("ID"));
      else
        bean.setId(null);

      if( isColumnPresent( rs, "PARTY_ID" ) )
        bean.setPartyId(rs.getBigDecimal("PARTY_ID"));
      else
        bean.setPartyId(null);

      if( isColumnPresent( rs, "HOLIDAY" ) )
        bean.setHoliday(rs.getString("HOLIDAY"));
      else
        bean.setHoliday(null);

      if( isColumnPresent( rs, "CAL_DATE" ) )
        bean.setCalDate(rs.getDate("CAL_DATE"));
      else
        bean.setCalDate(null);

      if( isColumnPresent( rs, "DESCRIPTION" ) )
        bean.setDescription(rs.getString("DESCRIPTION"));
      else
        bean.setDescription(null);

      results.add(bean);
    }

    return results;
  }

  private void close(Statement stmt)
  {
    if (stmt != null)
      try
      {
        stmt.close();
      } catch (SQLException e)
      {
      }
  }

  private void close(ResultSet rs)
  {
    if (rs != null)
      try
      {
        rs.close();
      } catch (SQLException e)
      {
      }
  }

  /**
   * Matches names exactly and with case, over JDBC's 1-based indexes from 1 to the column count. A
   * driver that reports lowercase names makes every lookup false, and so does any exception raised
   * while reading the metadata.
   */
  private boolean isColumnPresent( ResultSet rs, String columnName )
  {
    boolean result = false;

    try
    {
      ResultSetMetaData rsm = rs.getMetaData();
      int columnCount = rsm.getColumnCount();

      for (int x = 1; x <= columnCount; x++)
      {
        if (columnName.equals(rsm.getColumnName(x)))
        {
          result = true;
          break;
        }
      }
    }
    catch( Exception e )
    {
      // ignore exceptions
    }

    return result;
  }

}
