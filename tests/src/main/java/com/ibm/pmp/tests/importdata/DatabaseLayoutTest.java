package com.ibm.pmp.tests.importdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.ibm.pmp.common.exceptions.EPPUserException;
import com.ibm.pmp.common.utils.CommonMessages;
import com.ibm.pmp.tools.fsmextr.dao.EPPDAOFactory;
import com.ibm.pmp.tools.fsmextr.dao.EPPv107DAOFactory;
import com.ibm.pmp.tools.fsmextr.dao.EPPv108DAOFactory;

/** The import reads with the DAOs of the layout that the first CHANNEL row of the schema shows. */
public class DatabaseLayoutTest {

	@Test
	public void firstChannelRowPicksTheLayoutAndAnEmptyChannelTableNone() throws Exception {
		ImportFixture v108 = new ImportFixture("PMP108");
		ImportFixture v107 = new ImportFixture("PMP107");
		assertEquals(CommonMessages.formatString("ImportConfigData.ERROR_MESSAGE_UNSUPPORTED_DATABASE",
				new Object[] { "PMP108" }),
				assertThrows(EPPUserException.class, () -> EPPDAOFactory.getDAOFactory(v108.conn, "PMP108")).getMessage());

		v108.row("CHANNEL", "ID", 1, "LOCATION", "Q1", "APP_VERSION_ID", 10);
		v107.row("CHANNEL", "ID", 1, "LOCATION", "Q1");
		assertEquals(EPPv108DAOFactory.class, EPPDAOFactory.getDAOFactory(v108.conn, "PMP108").getClass());
		assertEquals(EPPv107DAOFactory.class, EPPDAOFactory.getDAOFactory(v107.conn, "PMP107").getClass());
	}
}
