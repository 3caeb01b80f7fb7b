/*
 * Declares one read operation that gathers SvcParticipantDTOWarpper records for a single
 * application version within a named schema. The records come back as a collection, read over a
 * JDBC Connection the caller provides.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTOWarpper;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

public interface SvcParticipantDAOWrapper {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public Collection<SvcParticipantDTOWarpper> loadDetails(Connection conn, String schemaName, AppVersionDTOKey appVersionID) throws SQLException;
}
