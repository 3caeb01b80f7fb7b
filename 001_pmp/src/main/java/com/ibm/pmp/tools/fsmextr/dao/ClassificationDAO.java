package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationDTO;
import com.ibm.pmp.tools.fsmextr.dto.ClassificationKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Classification data access. Here load takes no table name, but findByApplicationID does. Its
 * finder is findByApplicationID, where the channel, format, mapper and party DAOs have
 * findAllOrphanedByApplicationID. Both factories return an implementation, so the v107 and v108
 * layouts each need one.
 */
public interface ClassificationDAO {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * Insert the values from the DTO into the database
     *
     * @param classificationDTO
     * @param conn
     */
	public void create (ClassificationDTO classificationDTO, Connection conn) throws SQLException; 
	
	/**
     * Loads a <code>ClassificationDTO</code> from the database using the given
     * primary key values
     *
     * @param key    classificationDTOKey a new DTO with the PK of the row
     * @param conn Connection
     * @return ClassificationDTO
     */
	public ClassificationDTO load (ClassificationKeyDTO key, Connection conn) throws SQLException;
   
	/**
     * Retrieve the classification dtos that match the application version key.
     *
     * @param conn the connection
     * @param key the application version key to search for
     * @return all classification DTOs for the input application
     * @throws SQLException if the operation fails
     */
    public Collection<ClassificationDTO> findByApplicationID (Connection conn,String table, AppVersionDTOKey key) throws SQLException;


    /**
     * Update values of the dto for the record in the database that matches
     * @param classificationDTO ClassificationDTO
     * @param conn Connection
     */
    public void update (ClassificationDTO classificationDTO, Connection conn) throws SQLException;

    /**
     * Delete records in database that match the value in dto
     * @param key ClassificationKeyDTO
     * @param conn Connection
     */
    public void delete (ClassificationKeyDTO key, Connection conn) throws SQLException;

}
