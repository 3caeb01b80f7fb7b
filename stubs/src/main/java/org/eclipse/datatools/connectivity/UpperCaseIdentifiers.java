/*
 * Part of the stand-in for the configuration database: the real one keeps unquoted identifiers
 * in upper case in its catalog, PostgreSQL in lower case. Wraps a JDBC connection so that the
 * names it reports (result set columns, tables found through the database metadata) are upper
 * case, and so that table look-ups by upper-case name find PostgreSQL's tables.
 */
package org.eclipse.datatools.connectivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

class UpperCaseIdentifiers {

	private static final List<Class<?>> WRAPPED = Arrays.<Class<?>> asList(Connection.class, Statement.class,
			PreparedStatement.class, CallableStatement.class, DatabaseMetaData.class, ResultSet.class,
			ResultSetMetaData.class);

	/** the connection, with its statements, results and metadata, reporting upper-case names */
	static Connection wrap(Connection connection) {
		return (Connection) wrap(connection, Connection.class, false);
	}

	private static Object wrap(final Object target, final Class<?> type, final boolean catalog) {
		return Proxy.newProxyInstance(UpperCaseIdentifiers.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("getTables") && args != null) {
						for (int i = 1; i <= 2; i++) {
							args[i] = args[i] == null ? null : ((String) args[i]).toLowerCase();
						}
					}
					Object result;
					try {
						result = method.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
					if (result instanceof String && (name.equals("getColumnName") || name.equals("getColumnLabel")
							|| (catalog && name.equals("getString")))) {
						return ((String) result).toUpperCase();
					}
					if (result != null && WRAPPED.contains(method.getReturnType())) {
						return wrap(result, method.getReturnType(), catalog || type == DatabaseMetaData.class);
					}
					return result;
				});
	}
}
