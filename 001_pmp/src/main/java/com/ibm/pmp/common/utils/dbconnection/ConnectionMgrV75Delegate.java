package com.ibm.pmp.common.utils.dbconnection;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.datatools.connectivity.IConnectionProfile;
import org.eclipse.datatools.connectivity.IManagedConnection;
import org.eclipse.datatools.connectivity.ProfileManager;

public class ConnectionMgrV75Delegate implements IConnectionMgr {

    private static final String copyright =
        "Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  "+
        "(C) Copyright Sample Vendor 2005,2011  All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
	 * Logger for this class
	 */
    private static Logger logger =
        Logger.getLogger(ConnectionMgrV75Delegate.class.getName());

	/*** (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.dbconnection.IConnectionMgr#getProfiles()
	 */
	public List<String> getProfiles() {
		ArrayList<String> rightProfiles = new ArrayList<String>();

		ProfileManager pManager = ProfileManager.getInstance();
		// There is no try block here, unlike the reflective delegate, so exceptions from the
		// profile manager reach the caller.
		IConnectionProfile[] allProfiles = pManager.getProfiles();
		for (int i=0; i < allProfiles.length; i++) {
			rightProfiles.add(allProfiles[i].getName());
		}
		
		return rightProfiles;
		
	}	// getProfiles
	
	/*** getConnectedDatabaseName
	 * @param profileName name of the connection profile
	 * @return the database name, or null if the profile is not connected
	 */
	public String getConnectedDatabaseName(String profileName) {
		String result = null;

		try {
			IConnectionProfile profile =
				ProfileManager.getInstance().getProfileByName(profileName);
			// A null profile or a null connection throws inside the try, so the method logs a
			// warning and returns null.
			if (profile.getConnectionState() == IConnectionProfile.CONNECTED_STATE) {
				Connection connection = this.getJavaConnectionForProfile(profile);
				String dbURL = connection.getMetaData().getURL();
				// Takes everything after the last colon of the JDBC URL, then after the last
				// slash if any. For example, "jdbc:db2:SAMPLE" and
				// "jdbc:db2://host:50000/SAMPLE" both give "SAMPLE".
				String afterColon = dbURL.substring(dbURL.lastIndexOf(":") + 1);
				result = afterColon.substring(afterColon.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error retrieving database name.", e);
		}

		return result;
		
	}	// getConnectedDatabaseName

	/*** getJavaConnection
	 * @param profileName name of the connection profile
	 * @return Connection, or null if the profile has no managed Java connection
	 */
	public Connection getJavaConnection(String profileName) {
		Connection result = null;
		
		// There is no guard here, so a null profile throws NullPointerException to the caller.
		IConnectionProfile profile =
			ProfileManager.getInstance().getProfileByName(profileName);
		IManagedConnection managedConnection =
			profile.getManagedConnection(Connection.class.getName());
		if (managedConnection != null)
			result = (Connection)managedConnection.getConnection().getRawConnection();
		return result;
		
	}	// getJavaConnection

	
	private Connection getJavaConnectionForProfile(IConnectionProfile profile) {
		IManagedConnection managedConnection =
			profile.getManagedConnection("java.sql.Connection");

		if (managedConnection != null) {
			return (Connection)managedConnection.getConnection().getRawConnection();
		} else {
			return null;
		}
	}
}
