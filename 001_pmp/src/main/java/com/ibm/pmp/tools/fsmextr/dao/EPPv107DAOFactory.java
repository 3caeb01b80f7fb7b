/*
 * Supplies the DAO implementations for the older schema layout. EPPDAOFactory.getDAOFactory picks
 * this factory when getDBVersion finds a LOCATION column, but no APP_VERSION_ID column, in the
 * probed CHANNEL table. Getters that return a DAO build it with no arguments. Callers then hand
 * the connection and table or schema name to each DAO method, so the factory keeps no state and
 * its getters can be called in any order.
 */
package com.ibm.pmp.tools.fsmextr.dao;

import com.ibm.pmp.tools.fsmextr.dao.impl.CalendarGroupDAOv107WrapperImpl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ChannelDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ClassificationDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.FormatDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.MapperDAOWrapperv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.MapperDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.PartyDAOWrapperv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.PartyDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ServiceDAOv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.SvcParticipantDAOWrapperv107Impl;
import com.ibm.pmp.tools.fsmextr.dao.impl.ValueDAOv107Impl;

/**
 * Concrete v107 factory for retrieval of EPP DAO objects.
 *
 */
public class EPPv107DAOFactory extends EPPDAOFactory {
	
	 private static final String copyright =
		   "Licensed materials - Property of Example Corp  5655-FIN 5724-D96  (C) Copyright Example Corp. 2005,2011  All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	   

		
	/**
	 * Gets the classification dao implementation
	 * @return the classification dao
	 */
	public ClassificationDAO getClassificationDAO(){
		// A fresh ClassificationDAOv107Impl is returned on every call, so two callers never share
		// one instance; each other getter here that returns an object works the same way.
		return new ClassificationDAOv107Impl();
	}
		
	public ApplicationDAO getApplicationDAO(){
		return null;
	}
	
	public AppVersionDAO getAppVersionDAO(){
		return null;
	}
	
	public ValueDAO getValuesDAO(){
		return new ValueDAOv107Impl();
	}
	
	public ChannelDAO getChannelDAO(){
		return new ChannelDAOv107Impl();
	}
	
	public MapperDAO getMapperDAO(){
		return new MapperDAOv107Impl();
	}
	
	public MapperDAOWrapper getMapperDAOWrapper(){
		return new MapperDAOWrapperv107Impl();
	}
	
	public PartyDAO getPartyDAO(){
		return new PartyDAOv107Impl();
	}
	
	public PartyDAOWrapper getPartyDAOWrapper(){
		return new PartyDAOWrapperv107Impl();
	}
		
	public FormatDAO getFormatDAO(){
		return new FormatDAOv107Impl();
	}
	
	public SvcParticipantDAOWrapper getSvcParticipantDAOWrapper(){
		return new SvcParticipantDAOWrapperv107Impl();
	}
	
	public ServiceDAO getServiceDAO(){
		return new ServiceDAOv107Impl();
	}
	
	public CalendarGroupDAOWrapper getCalendarGroupDAOWrapper(){
		// The wrapper interface receives the connection and schema name on each call, so this
		// factory passes nothing when constructing it.
		return new CalendarGroupDAOv107WrapperImpl();
	}

}
