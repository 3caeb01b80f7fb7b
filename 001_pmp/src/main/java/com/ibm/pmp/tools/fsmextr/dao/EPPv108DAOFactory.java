/*
 * Supplies the DAO implementations for the newer schema layout, chosen by
 * EPPDAOFactory.getDAOFactory when getDBVersion finds an APP_VERSION_ID column in the probed
 * CHANNEL table. Unlike the v107 factory, every getter here returns a new object built with no
 * arguments, including the application and application version DAOs. Callers then pass the
 * connection and table or schema name to each DAO method. The factory itself therefore keeps no
 * state, and its getters can be called in any order.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dao.impl.AppVersionDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ApplicationDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.CalendarGroupDAOWrapperImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ChannelDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ClassificationDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.FormatDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.MapperDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.MapperDAOWrapperImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.PartyDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.PartyDAOWrapperImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ServiceDAOImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.SvcParticipantDAOWrapperImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ValueDAOImpl;

/**
 * Concrete v108 factory for retrieval of EPP DAO objects.
 *
 */
public class EPPv108DAOFactory extends EPPDAOFactory {
	
	 private static final String copyright =
		   "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	  

		
	/**
	 * Gets the classification dao implementation
	 * @return the classification dao
	 */
	public ClassificationDAO getClassificationDAO(){
		return new ClassificationDAOImpl();
	}
		
	public ApplicationDAO getApplicationDAO(){
		// Application lookups are available for this layout, including the load overload that
		// takes an EPPApplication instead of a key DTO.
		return new ApplicationDAOImpl();
	}
	
	public ValueDAO getValuesDAO(){
		return new ValueDAOImpl();
	}
	
	public ChannelDAO getChannelDAO(){
		return new ChannelDAOImpl();
	}
	
	public MapperDAO getMapperDAO(){
		return new MapperDAOImpl();
	}
	
	public MapperDAOWrapper getMapperDAOWrapper(){
		return new MapperDAOWrapperImpl();
	}
	
	public PartyDAO getPartyDAO(){
		return new PartyDAOImpl();
	}
	
	public PartyDAOWrapper getPartyDAOWrapper(){
		return new PartyDAOWrapperImpl();
	}
		
	public FormatDAO getFormatDAO(){
		return new FormatDAOImpl();
	}
	
	public SvcParticipantDAOWrapper getSvcParticipantDAOWrapper(){
		return new SvcParticipantDAOWrapperImpl();
	}
	
	public ServiceDAO getServiceDAO(){
		return new ServiceDAOImpl();
	}
	
	public AppVersionDAO getAppVersionDAO(){
		// The application version DAO also offers a load overload taking an EPPApplication, so a
		// version row can be found from an application object rather than a key.
		return new AppVersionDAOImpl();
	}
	
	
	public CalendarGroupDAOWrapper getCalendarGroupDAOWrapper(){
		return new CalendarGroupDAOWrapperImpl();
	}
}
