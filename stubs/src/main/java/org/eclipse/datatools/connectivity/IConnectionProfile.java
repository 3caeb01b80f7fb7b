/*
 * Stand-in for DTP connectivity's connection profile: a named database connection setting.
 */
package org.eclipse.datatools.connectivity;

public interface IConnectionProfile {

	int DISCONNECTED_STATE = 0;

	int CONNECTED_STATE = 1;

	String getName();

	int getConnectionState();

	/** the connection of the given type ("java.sql.Connection"), or null */
	IManagedConnection getManagedConnection(String type);
}
