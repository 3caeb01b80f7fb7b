package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Loads a channel with its detail data into a ChannelDTOWarpper. It is keyed by schema name, where
 * ChannelDAO.load takes a table name.
 */
public interface ChannelDAOWrapper {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
    * Loads a <code>ChannelDTOWarpper</code> from the database using the given
    * primary key values
    *
    * @param key    channelKeyDTO a new DTO with the PK of the row
    * @param conn Connection
    * @return ChannelDTOWarpper
    */
	public ChannelDTOWarpper loadDetails (Connection conn, String schemaName, ChannelKeyDTO key) throws SQLException;
	
}
