/*
 * Stand-in for DTP connectivity's connection: wraps the raw connection object.
 */
package org.eclipse.datatools.connectivity;

public interface IConnection {

	/** the java.sql.Connection */
	Object getRawConnection();
}
