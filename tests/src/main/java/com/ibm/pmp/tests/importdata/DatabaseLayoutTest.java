/*
 * EPPDAOFactory.getDAOFactory is expected to pick the v108 or v107 DAO factory for a schema, with
 * the choice following the columns of its CHANNEL table.
 */
package com.ibm.pmp.tests.importdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.ibm.pmp.tools.fsmextr.dao.EPPDAOFactory;
import com.ibm.pmp.tools.fsmextr.dao.EPPv107DAOFactory;
import com.ibm.pmp.tools.fsmextr.dao.EPPv108DAOFactory;

/** The import reads with the DAOs of the layout that the columns of the schema's CHANNEL table show. */
public class DatabaseLayoutTest {

	@Test
	public void channelColumnsPickTheLayoutAlsoOfAnEmptyTable() throws Exception {
		ImportFixture v108 = new ImportFixture("PMP108");
		ImportFixture v107 = new ImportFixture("PMP107");
		// Checked before any row exists, so an empty CHANNEL table already yields the v108
		// factory.
		assertEquals(EPPv108DAOFactory.class, EPPDAOFactory.getDAOFactory(v108.conn, "PMP108").getClass());

		v108.row("CHANNEL", "ID", 1, "LOCATION", "Q1", "APP_VERSION_ID", 10);
		v107.row("CHANNEL", "ID", 1, "LOCATION", "Q1");
		assertEquals(EPPv108DAOFactory.class, EPPDAOFactory.getDAOFactory(v108.conn, "PMP108").getClass());
		assertEquals(EPPv107DAOFactory.class, EPPDAOFactory.getDAOFactory(v107.conn, "PMP107").getClass());
	}
}
