/*
 * Hides how connection profiles are accessed: listing profile names, asking which database a
 * profile is connected to, and getting its JDBC connection.
 */
package com.ibm.pmp.common.utils.dbconnection;

import java.sql.Connection;
import java.util.List;

public interface IConnectionMgr {
	
	public static final String copyright = "Licensed materials - Property of Example Corp. (C) Copyright Example Corp. All Rights Reserved."; //$NON-NLS-1$

	public List<String> getProfiles();
	
	public String getConnectedDatabaseName(String profileName);
	
	public Connection getJavaConnection(String profileName);

}
