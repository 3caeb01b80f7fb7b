package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.ObjValueDTO;
import com.ibm.pmp.tools.fsmextr.dto.ObjValueKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Interface for CRUD of the obj value table.
 *
 */
public interface ObjValueDAO
{
   /**
    * CRUD for the obj value table. EPPDAOFactory has no getter for this interface. loadAll returns
    * every row of the given table, so its result grows with the table. loadAllFK returns only the
    * rows that reference the given key.
    */
   String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Insert the values from the DTO into the database
    *
    * @param objValueDTO
    * @param conn
    */
   public void create (ObjValueDTO objValueDTO, Connection conn) throws SQLException;

   /**
    * Loads a <code>ObjValueDTO</code> from the database using the given
    * primary key values
    *
    * @param key    ObjValueKeyDTO a new DTO with the PK of the row
    * @param conn Connection
    * @return ObjValueDTO
    */
   public ObjValueDTO load (ObjValueKeyDTO key, Connection conn, String table) throws SQLException;
   
   /**
    * Retrieve <em><b>all</b></em> objValue dtos in the database
    *
    * @param conn the connection
    * @return all entries in the ObjValue database table
    * @throws SQLException if the operation fails
    */
   public Collection<ObjValueDTO> loadAll (Connection conn, String table) throws SQLException;
   
   /**
    * Retrieve the objValue DTOs that reference the given key.
    *
    * @param conn the connection
    * @param key the key of the records to search for
    * @return all matching objValue DTOs
    * @throws SQLException if the operation fails
    */
   public Collection<ObjValueDTO> loadAllFK (ObjValueKeyDTO key, Connection conn, String table)
   throws SQLException;

   
   /**
    * Update values of the dto for the record in the database that matches
    * @param dto ObjValueDTO
    * @param conn Connection
    */
   public void update (ObjValueDTO dto, Connection conn) throws SQLException;

   /**
    * Delete records in database that match the value in dto
    * @param key ObjValueKeyDTO
    * @param conn Connection
    */
   public void delete (ObjValueKeyDTO key, Connection conn) throws SQLException;
}
