package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Loads calendar groups together with their detail data. It is keyed by schema name rather than
 * table name. Both factories supply an implementation, a v107 one and a default one.
 */
public interface CalendarGroupDAOWrapper {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Retrieve a calendar Group record with all the sub data of all the details 
     * that are required by this service.
     * 
     * @param next the connection
     * @param schemaName
     * @param cgKey
     * @return the calendar group with its details
     */    	
    public CalendarGroupDTOWrapper loadDetails (Connection next,String schemaName, CalendarGroupKeyDTO cgKey) throws SQLException;
    
    /** Retrieve all calendar Group records, with their details,
     * for the given application version.
     * 
     * @param next the connection
     * @param schemaName
     * @param appkey
     * @return the calendar groups with their details
     */
    public Collection<CalendarGroupDTOWrapper> loadAll (Connection next,String schemaName, AppVersionDTOKey appkey) throws SQLException ;

    
}
