/*
 * Reads database connection profiles entirely through reflection on the plugin class named in
 * className, so this file has no compile-time reference to that class. Each of the three methods
 * repeats the same chain: getDefault on the plugin class, getConnectionManager on the returned
 * instance, getAllNamedConnectionInfo on the manager, then getName on each array element. They
 * differ only in what they take from entries whose name matches. Any exception along the way,
 * including a missing class, is logged as a warning, and the method returns what it had gathered
 * so far.
 */
package com.ibm.pmp.common.utils.dbconnection;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionMgrV70Delegate implements IConnectionMgr {

    private static final String copyright =
        "Licensed materials - Property of Sample Vendor  5655-FIN 5724-D96  "+
        "(C) Copyright Sample Vendor 2005,2011  All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
	 * Logger for this class
	 */
    private static Logger logger = Logger.getLogger(ConnectionMgrV70Delegate.class.getName());
    /**
     * Fully qualified name passed to Class.forName; if the class cannot be loaded, each method
     * logs the exception and returns its empty or null result.
     */
    private static String className =
        "org.eclipse.wst.rdb.internal.core.RDBCorePlugin";

	/*** (non-Javadoc)
	 * @see com.ibm.pmp.common.utils.dbconnection.IConnectionMgr#getProfiles()
	 */
	@SuppressWarnings("unchecked")
    public List<String> getProfiles() {
		// Filled in array order; an exception midway leaves the names gathered before it in the
		// returned list, so a failure can yield a partial list.
		ArrayList<String> rightProfiles = new ArrayList<String>();
		
		Method method = null;
		Object rdbCorePlugin = null;
		Object connectionManager = null;
		Object connectionInfoArray = null;
		Object connectionInfo = null;

		try {
			Class rdbCorePluginClass = Class.forName(className);
			String methodName = "getDefault";
			// An empty parameter array selects the no-argument form of each looked-up method.
			Class[] types = new Class[0];
			method = rdbCorePluginClass.getMethod(methodName, types);
			// Invoked with a null target, which reflection accepts only for a static method.
			rdbCorePlugin = method.invoke(null);
			method = rdbCorePluginClass.getMethod("getConnectionManager", types);
			connectionManager = method.invoke(rdbCorePlugin);
			method = connectionManager.getClass().getMethod("getAllNamedConnectionInfo", types);
			connectionInfoArray = method.invoke(connectionManager);
			// Array.getLength works on whatever array type the call returned; a null return
			// throws, and the catch handles it.
			int arrayLength = Array.getLength(connectionInfoArray);
			if (arrayLength > 0) {
				for (int i = 0; i < arrayLength; i++) {
					connectionInfo = Array.get(connectionInfoArray, i);
					method = connectionInfo.getClass().getMethod(
							"getName", types);
					String name = (String) method.invoke(connectionInfo);
					rightProfiles.add(name);
				}
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error retrieving Connection Profiles.", e);
		}
		
		return rightProfiles;
		
	}	// getProfiles

	/*** getConnectedDatabaseName
	 * @param profileName name of the connection profile
	 * @return the database name, or null if the profile is not connected
	 */
	@SuppressWarnings("unchecked")
    public String getConnectedDatabaseName(String profileName) {
		// Stays null unless a matching entry is found with a shared connection.
		String result = null;

		Method method = null;
		Object rdbCorePlugin = null;
		Object connectionManager = null;
		Object connectionInfoArray = null;
		Object connectionInfo = null;
		
		try {
			Class rdbCorePluginClass = Class.forName(className);
			String methodName = "getDefault";
			Class[] types = new Class[0];
			method = rdbCorePluginClass.getMethod(methodName, types);
			rdbCorePlugin = method.invoke(null);
			method = rdbCorePluginClass.getMethod("getConnectionManager", types);
			connectionManager = method.invoke(rdbCorePlugin);
			method = connectionManager.getClass().getMethod("getAllNamedConnectionInfo", types);
			connectionInfoArray = method.invoke(connectionManager);
			int arrayLength = Array.getLength(connectionInfoArray);
			if (arrayLength > 0) {
				for (int i = 0; i < arrayLength; i++) {
					connectionInfo = Array.get(connectionInfoArray, i);
					method = connectionInfo.getClass().getMethod(
							"getName", types);
					String name = (String) method.invoke(connectionInfo);
					// A null profileName never equals a name, so the result stays null; a null
					// entry name throws and ends the loop through the catch.
					if (name.equals(profileName)) {
						// Is the profile connected?
						method = connectionInfo.getClass().getMethod(
								"getSharedConnection", types);
						// A non-null shared connection is taken as connected, and only then is
						// getDatabaseName read. The loop continues after a match, so with
						// duplicate names the last connected entry sets the result.
						if (method.invoke(connectionInfo) != null) {
							// Yes, get the database's name.
							method = connectionInfo.getClass().getMethod(
							"getDatabaseName", types);
							result = (String) method.invoke(connectionInfo);
						}
					}
				} // for
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error retrieving Database name.", e);
		}

		
		return result;
		
	}	// getConnectedDatabaseName

	/*** getJavaConnection
	 * @param profileName name of the connection profile
	 * @return the shared connection of the profile, or null
	 */
	@SuppressWarnings("unchecked")
    public Connection getJavaConnection(String profileName) {
		// Stays null when no entry matches or the reflective lookup fails.
		Connection result = null;

		Method method = null;
		Object rdbCorePlugin = null;
		Object connectionManager = null;
		Object connectionInfoArray = null;
		Object connectionInfo = null;
		
		try {
			Class rdbCorePluginClass = Class.forName(className);
			String methodName = "getDefault";
			Class[] types = new Class[0];
			method = rdbCorePluginClass.getMethod(methodName, types);
			rdbCorePlugin = method.invoke(null);
			method = rdbCorePluginClass.getMethod("getConnectionManager", types);
			connectionManager = method.invoke(rdbCorePlugin);
			method = connectionManager.getClass().getMethod("getAllNamedConnectionInfo", types);
			connectionInfoArray = method.invoke(connectionManager);
			int arrayLength = Array.getLength(connectionInfoArray);
			if (arrayLength > 0) {
				for (int i = 0; i < arrayLength; i++) {
					connectionInfo = Array.get(connectionInfoArray, i);
					method = connectionInfo.getClass().getMethod(
							"getName", types);
					String name = (String) method.invoke(connectionInfo);
					// Every matching entry overwrites the result, so with duplicate names the last
					// one wins, even when its shared connection is null.
					if (name.equals(profileName)) {
						// Get the Java connection.
						method = connectionInfo.getClass().getMethod(
							"getSharedConnection", types);
						result = (Connection) method.invoke(connectionInfo);
					}
				} // for
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error retrieving Connection.", e);
		}

		
		return result;
		
	}	// getJavaConnection

}
