/*
 * Declares single-row persistence for service participants (create, load by key, update and
 * delete), each on a JDBC Connection supplied by the caller. Unlike several sibling DAOs, none of
 * these methods takes a schema name, so any schema qualification is left to the implementation or
 * the connection.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantDTO;
import com.ibm.pmp.tools.fsmextr.dto.SvcParticipantKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

public interface SvcParticipantDAO {
    public static final String copyright = "Licensed materials - Property of Example Vendor  5655-FIN 5724-D96  (C) Copyright Example Vendor 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public void create(SvcParticipantDTO service, Connection conn) throws SQLException;

    public SvcParticipantDTO load(SvcParticipantKeyDTO svcParticipantKey, Connection conn) throws SQLException;

    public void update(SvcParticipantDTO svcParticipant, Connection conn) throws SQLException;

    public void delete(SvcParticipantKeyDTO svcParticipantKey, Connection conn) throws SQLException;
}
