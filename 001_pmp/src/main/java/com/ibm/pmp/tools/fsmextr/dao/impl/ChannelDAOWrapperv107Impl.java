/*
 * Assembles the same channel details as ChannelDAOWrapperImpl, but on the v107 DAOs: the base row
 * comes from ChannelDAOv107Impl.load and the party from PartyDAOWrapperv107Impl. The mapper and
 * format lookups still go through MapperDAOWrapperImpl and FormatDAOImpl. Each related lookup runs
 * only when the channel holds the matching ID, and all of them share the caller's connection and
 * schema.
 */
package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.ChannelDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTO;
import com.ibm.pmp.tools.fsmextr.dto.ChannelDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.ChannelKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.FormatKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.MapperDTOWarpper;
import com.ibm.pmp.tools.fsmextr.dto.MapperKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.PartyKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;

public class ChannelDAOWrapperv107Impl extends ChannelDAOv107Impl implements
        ChannelDAOWrapper {
    private static final String copyright = "Licensed materials - Property of Example  5655-FIN 5724-D96  "
            + "(C) Copyright Example Corp. 2005,2011  "
            + "All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.";

    public ChannelDTOWarpper loadDetails(Connection conn, String schemaName,
            ChannelKeyDTO channelKeyDTO) throws SQLException {
        ChannelDTOWarpper channelDTOWarpper = null;

        // super resolves to ChannelDAOv107Impl here, so the channel row is read with that class's
        // load. A missing ID still comes back as whatever that load returns and is wrapped
        // unchanged.
        ChannelDTO channelDTO = super.load(channelKeyDTO, conn, schemaName);

        channelDTOWarpper = new ChannelDTOWarpper(channelDTO);
        if (channelDTOWarpper.getMapperId() != null) {
            MapperDTOWarpper mapperDTOWrapper = new MapperDAOWrapperImpl()
                    .loadDetails(conn, schemaName, new MapperKeyDTO(
                            channelDTOWarpper.getMapperId()));
            channelDTOWarpper.setMapperDTOWrapper(mapperDTOWrapper);
        }

        if (channelDTOWarpper.getPartyId() != null) {
            // The party is the one lookup switched to a v107 class here; it still passes false as
            // its last argument.
            channelDTOWarpper
                    .setPartyDTOWrapper((new PartyDAOWrapperv107Impl().loadDetails(
                            conn,
                            schemaName,
                            new PartyKeyDTO(channelDTOWarpper.getPartyId()),
                            false)));
        }

        if (channelDTOWarpper.getFormatId() != null) {

            // The format lookup uses FormatDAOImpl, the same class used in ChannelDAOWrapperImpl.
            channelDTOWarpper.setFormatDTO((new FormatDAOImpl().load(
                    new FormatKeyDTO(channelDTOWarpper.getFormatId()), conn,
                    schemaName)));
        }

        return channelDTOWarpper;
    }
}
