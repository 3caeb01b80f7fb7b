package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.PartyDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Loads a party with its sub data, keyed by schema name. The isServer flag is passed through on
 * every call, so the same key may be loaded either as a server or not.
 */
public interface PartyDAOWrapper {

    String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Retrieve a party record with all of the sub data.
	 *
	 * @param conn the connection
	 * @param schemaName the owner of the tables to access
	 * @param key the party to load
	 * @param isServer whether the party is loaded as a server
	 * @return Party 
	 * @throws SQLException if any failures occur in the database
	 */
	public PartyDTOWarpper loadDetails (Connection conn, String schemaName, PartyKeyDTO key, boolean isServer) throws SQLException;
}
