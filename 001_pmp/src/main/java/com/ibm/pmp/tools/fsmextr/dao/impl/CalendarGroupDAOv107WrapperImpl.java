package com.ibm.pmp.tools.fsmextr.dao.impl;

import com.ibm.pmp.tools.fsmextr.dao.CalendarGroupDAOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.AppVersionDTOKey;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTO;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupDTOWrapper;
import com.ibm.pmp.tools.fsmextr.dto.CalendarGroupKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysCalendarKeyDTO;
import com.ibm.pmp.tools.fsmextr.dto.SysScheduleKeyDTO;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * DAO wrapper implementation used for accessing detailed calendar group data.
 *
 */
public class CalendarGroupDAOv107WrapperImpl extends CalendarGroupDAOv107Impl implements CalendarGroupDAOWrapper {

	private static final String copyright = "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns a copy of the bean associated with the specified key.
	 * @param  conn Connection to the database to be used for this operation.
	 * @param  schemaName the schema name to use in the query.
	 * @param  calendarGroupKeyDTO Key of the bean to be retrieved.
	 * @return A copy of the object with the specified key, populated with the detailed data fields.
	 * @exception SQLException Thrown if an SQL error occurs.
	 */
	public CalendarGroupDTOWrapper loadDetails(Connection conn, String schemaName, CalendarGroupKeyDTO calendarGroupKeyDTO) throws SQLException {
		CalendarGroupDTOWrapper calendarGroupDTOWrapper = null;

		// This reads CALENDAR_GROUP by id with a generated name. It returns null when no row
		// matches, and that null is still wrapped.
		CalendarGroupDTO calendarGroupDTO = super.load(calendarGroupKeyDTO, conn, schemaName);

		calendarGroupDTOWrapper = new CalendarGroupDTOWrapper(calendarGroupDTO);

		// loadDetails uses the non-v107 calendar and schedule DAOs, while loadAll below uses the
		// v107 ones.
		calendarGroupDTOWrapper.setSysCalendarDTOs(new SysCalendarDAOImpl().loadAllFK(new SysCalendarKeyDTO(calendarGroupDTOWrapper
				.getId()), conn, schemaName));

		calendarGroupDTOWrapper.setSysScheduleDTOs(new SysScheduleDAOImpl().loadAllFK(new SysScheduleKeyDTO(calendarGroupDTOWrapper
				.getId()), conn, schemaName));

		return calendarGroupDTOWrapper;
	}

	/**
	 * Returns a collection containing a copy of all beans that have calendars or schedules associated with them.
	 * @param  conn Connection to the database to be used for this operation.
	 * @param  schemaName the schema name to use in the query.
	 * @param  appVersionDTOKey not used by this implementation.
	 * @return Collection containing the matching beans. This collection will be empty if there are
	 * no matching beans.
	 * @exception SQLException Thrown if an SQL error occurs.
	 */
	public Collection<CalendarGroupDTOWrapper> loadAll(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
			throws SQLException {
		Collection<CalendarGroupDTOWrapper> result = new ArrayList<CalendarGroupDTOWrapper>();
		// appVersionDTOKey is ignored. super.loadAll returns every PARTY row, so each wrapper's id
		// is a party id.
		Collection<CalendarGroupDTO> calendarGroupDTOs = super.loadAll(conn, schemaName);

		for (CalendarGroupDTO calendarGroupDTO : calendarGroupDTOs) {
			CalendarGroupDTOWrapper calendarGroupDTOWrapper = new CalendarGroupDTOWrapper(calendarGroupDTO);
			// Each party costs two queries, so n parties take 1 + 2n queries whether or not they
			// are kept.
			calendarGroupDTOWrapper.setSysCalendarDTOs(new SysCalendarDAOv107Impl().loadAllFK(new SysCalendarKeyDTO(calendarGroupDTOWrapper
					.getId()), conn, schemaName));
			calendarGroupDTOWrapper.setSysScheduleDTOs(new SysScheduleDAOv107Impl().loadAllFK(new SysScheduleKeyDTO(calendarGroupDTOWrapper
					.getId()), conn, schemaName));
			// only add calendar group to the list if there are calendars or schedules associated with it
			if (!calendarGroupDTOWrapper.getSysCalendarDTOs().isEmpty()
					|| !calendarGroupDTOWrapper.getSysScheduleDTOs().isEmpty()) {
				// A party with neither calendars nor schedules is dropped, so the result can be
				// smaller than the party count. Order follows loadAll.
				result.add(calendarGroupDTOWrapper);
			}
		}
		return result;
	}

}
