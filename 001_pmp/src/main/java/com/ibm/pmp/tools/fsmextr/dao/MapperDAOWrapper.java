package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Loads a mapper with its detail data into a MapperDTOWarpper. It is keyed by schema name rather
 * than a table name.
 */
public interface MapperDAOWrapper {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	 /**
    * Loads a <code>MapperDTOWarpper</code> from the database using the given
    * primary key values
    *
    * @param key    mapperDTOKey a new DTO with the PK of the row
    * @param conn Connection
    * @return MapperDTOWarpper
    */
	public MapperDTOWarpper loadDetails (Connection conn,String schemaName,MapperKeyDTO key) throws SQLException;
}
