/*
 * Stand-in for DTP connectivity's managed connection: a profile's open connection of one type.
 */
package org.eclipse.datatools.connectivity;

public interface IManagedConnection {

	IConnection getConnection();
}
