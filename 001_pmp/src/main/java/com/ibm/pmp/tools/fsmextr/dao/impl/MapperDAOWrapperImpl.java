package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.MapperDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.FormatKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * DAO layer w/ SQL to 'wrap/include' nested entities for "MapperDTO".
 */
public class MapperDAOWrapperImpl extends MapperDAOImpl implements MapperDAOWrapper {
	private static final String copyright = "Licensed materials - Property of Example Vendor " 
		+ " 5655-FIN 5724-D96 "
		+ " (C) Copyright Example Vendor Ltd. 2005,2011 "
		+ " All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor Ltd.";

	/**
	 * Returns the mapper and wrapper. It will NOT return the associated Channel.
	 * 
	 * @param conn The connection to use.
	 * @param schemaName The schema name to replace in the SQL
	 * @param mapperKeyDTO The key for the Mapper.
	 * @return The wrapper around the loaded MapperDTO and its formats.
	 * @throws SQLException In case of DB errors. The connection is not closed.
	 */
	public MapperDTOWarpper loadDetails(Connection conn, String schemaName, MapperKeyDTO mapperKeyDTO)
		throws SQLException {
		// The mapper must exist. load returns null for an unknown key, and the format lookups
		// below read its ids without a check.
		MapperDTOWarpper mapperDTOWarpper = null;

		// construct object by loading it from the db:
		MapperDTO mapperDTO = super.load(mapperKeyDTO, conn, schemaName);
		// create the wrapper from the loaded object.
		mapperDTOWarpper = new MapperDTOWarpper(mapperDTO);

		//
		// INCLUDE ISF-FORMAT
		//
		mapperDTOWarpper.setIsfFormatDTO(new FormatDAOImpl().load(new FormatKeyDTO(mapperDTO.getIsfFmtId()), conn,
			schemaName));

		//
		// INCLUDE FORMAT
		//
		mapperDTOWarpper.setFormatDTO(new FormatDAOImpl().load(new FormatKeyDTO(mapperDTO.getFormatId()), conn,
			schemaName));

		// The ISF format is loaded before the format, each through a new FormatDAOImpl on the
		// caller's connection and schema. The connection is neither committed nor closed here.
		return mapperDTOWarpper;
	}
}
