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
 * DAO wrapper implementation used for accessing detailed object data in the CALENDAR_GROUP table.
 *
 */
public class CalendarGroupDAOWrapperImpl extends CalendarGroupDAOImpl implements CalendarGroupDAOWrapper {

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

		// If no row matches, load returns null, and that null is passed to the wrapper
		// constructor.
		CalendarGroupDTO calendarGroupDTO = super.load(calendarGroupKeyDTO, conn, schemaName);

		calendarGroupDTOWrapper = new CalendarGroupDTOWrapper(calendarGroupDTO);

		// Child calendars and schedules are looked up by the group's id using the non-v107 DAOs,
		// on the same connection and schema.
		calendarGroupDTOWrapper.setSysCalendarDTOs(new SysCalendarDAOImpl().loadAllFK(new SysCalendarKeyDTO(calendarGroupDTOWrapper
				.getId()), conn, schemaName));

		calendarGroupDTOWrapper.setSysScheduleDTOs(new SysScheduleDAOImpl().loadAllFK(new SysScheduleKeyDTO(calendarGroupDTOWrapper
				.getId()), conn, schemaName));

		return calendarGroupDTOWrapper;
	}

	/**
	 * Returns a collection containing a copy of all beans of the given application version.
	 * @param  conn Connection to the database to be used for this operation.
	 * @param  schemaName the schema name to use in the query.
	 * @param  appVersionDTOKey the key of the application version from which the related beans
	 * are to be located.
	 * @return Collection containing a copy of the matching beans. This collection will be empty if there are
	 * no matching beans.
	 * @exception SQLException Thrown if an SQL error occurs.
	 */
	public Collection<CalendarGroupDTOWrapper> loadAll(Connection conn, String schemaName, AppVersionDTOKey appVersionDTOKey)
			throws SQLException {
		Collection<CalendarGroupDTOWrapper> result = new ArrayList<CalendarGroupDTOWrapper>();
		// Only groups of the given application version are returned. Each group then costs two
		// more queries, so n groups take 1 + 2n queries.
		Collection<CalendarGroupDTO> calendarGroupDTOs = super.findByApplicationID(conn, schemaName, appVersionDTOKey);

		for (CalendarGroupDTO calendarGroupDTO : calendarGroupDTOs) {
			CalendarGroupDTOWrapper calendarGroupDTOWrapper = new CalendarGroupDTOWrapper(calendarGroupDTO);
			calendarGroupDTOWrapper.setSysCalendarDTOs(new SysCalendarDAOImpl().loadAllFK(new SysCalendarKeyDTO(calendarGroupDTOWrapper
					.getId()), conn, schemaName));
			calendarGroupDTOWrapper.setSysScheduleDTOs(new SysScheduleDAOImpl().loadAllFK(new SysScheduleKeyDTO(calendarGroupDTOWrapper
					.getId()), conn, schemaName));
			// Every group is kept, even one with no calendars or schedules.
			result.add(calendarGroupDTOWrapper);
		}
		return result;
	}

}
