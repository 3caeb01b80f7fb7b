/*
 * Adds loadDetails to the plain channel DAO. It loads one channel and then attaches its mapper,
 * party and format records to a ChannelDTOWarpper. Each related lookup runs only when the
 * channel's matching ID is non-null, and each uses the caller's connection and schema.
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

public class ChannelDAOWrapperImpl extends ChannelDAOImpl implements
        ChannelDAOWrapper {
    private static final String copyright = "Licensed materials - Property of Example  5655-FIN 5724-D96  "
            + "(C) Copyright Example Corp. 2005,2011  "
            + "All Rights Reserved. US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.";

    public ChannelDTOWarpper loadDetails(Connection conn, String schemaName,
            ChannelKeyDTO channelKeyDTO) throws SQLException {
        ChannelDTOWarpper channelDTOWarpper = null;

        // super.load returns null when no row has the key's ID, and that result goes into the
        // wrapper as returned.
        ChannelDTO channelDTO = super.load(channelKeyDTO, conn, schemaName);

        channelDTOWarpper = new ChannelDTOWarpper(channelDTO);
        // The mapper is loaded through MapperDAOWrapperImpl.loadDetails, so it arrives as a
        // wrapper with its own related data rather than a bare DTO.
        if (channelDTOWarpper.getMapperId() != null) {
            MapperDTOWarpper mapperDTOWrapper = new MapperDAOWrapperImpl()
                    .loadDetails(conn, schemaName, new MapperKeyDTO(
                            channelDTOWarpper.getMapperId()));
            channelDTOWarpper.setMapperDTOWrapper(mapperDTOWrapper);
        }

        if (channelDTOWarpper.getPartyId() != null) {
            // Party details come from PartyDAOWrapperImpl.loadDetails, called with false as its
            // last argument.
            channelDTOWarpper
                    .setPartyDTOWrapper((new PartyDAOWrapperImpl().loadDetails(
                            conn,
                            schemaName,
                            new PartyKeyDTO(channelDTOWarpper.getPartyId()),
                            false)));
        }

        if (channelDTOWarpper.getFormatId() != null) {

            // The format is attached from a plain FormatDAOImpl.load rather than a loadDetails
            // call.
            channelDTOWarpper.setFormatDTO((new FormatDAOImpl().load(
                    new FormatKeyDTO(channelDTOWarpper.getFormatId()), conn,
                    schemaName)));
        }

        return channelDTOWarpper;
    }
}
