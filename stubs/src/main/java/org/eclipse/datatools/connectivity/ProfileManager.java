/*
 * Stand-in for DTP connectivity's profile manager: the connection profiles of a plain settings
 * file, connections.properties in the stubs bundle or the file named by the system property
 * pmp.connections, with profile.N.name/driver/url/user/password for N = 1, 2, ... Each profile
 * opens one JDBC connection through its driver class; there is no data source explorer to
 * connect profiles by hand, so a profile connects when its state is first asked for. Its
 * connections report identifiers in upper case, as the configuration database does.
 */
package org.eclipse.datatools.connectivity;

import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProfileManager {

	private static final Logger logger = Logger.getLogger(ProfileManager.class.getName());

	private static ProfileManager instance;

	private final List<JdbcProfile> profiles = new ArrayList<JdbcProfile>();

	public static synchronized ProfileManager getInstance() {
		if (instance == null) {
			instance = new ProfileManager();
		}
		return instance;
	}

	private ProfileManager() {
		Properties settings = new Properties();
		String file = System.getProperty("pmp.connections");
		try (InputStream in = file != null ? new FileInputStream(file)
				: ProfileManager.class.getResourceAsStream("/connections.properties")) {
			settings.load(in);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Cannot read the connection profiles.", e);
		}
		for (int n = 1; settings.getProperty("profile." + n + ".name") != null; n++) {
			String prefix = "profile." + n + ".";
			profiles.add(new JdbcProfile(settings.getProperty(prefix + "name"), settings.getProperty(prefix + "driver"),
					settings.getProperty(prefix + "url"), settings.getProperty(prefix + "user"),
					settings.getProperty(prefix + "password")));
		}
	}

	public IConnectionProfile[] getProfiles() {
		return profiles.toArray(new IConnectionProfile[profiles.size()]);
	}

	/** the profile with this name, or null */
	public IConnectionProfile getProfileByName(String name) {
		for (JdbcProfile profile : profiles) {
			if (profile.getName().equals(name)) {
				return profile;
			}
		}
		return null;
	}

	private static class JdbcProfile implements IConnectionProfile, IManagedConnection, IConnection {

		private final String name, driver, url, user, password;

		private Connection connection;

		JdbcProfile(String name, String driver, String url, String user, String password) {
			this.name = name;
			this.driver = driver;
			this.url = url;
			this.user = user;
			this.password = password;
		}

		public String getName() {
			return name;
		}

		public synchronized int getConnectionState() {
			return getRawConnection() != null ? CONNECTED_STATE : DISCONNECTED_STATE;
		}

		public IManagedConnection getManagedConnection(String type) {
			return Connection.class.getName().equals(type) ? this : null;
		}

		public IConnection getConnection() {
			return this;
		}

		/** the open connection, opened (again) when there is none; null when it cannot be opened */
		public synchronized Object getRawConnection() {
			try {
				if (connection == null || connection.isClosed()) {
					Properties info = new Properties();
					info.setProperty("user", user);
					info.setProperty("password", password);
					connection = UpperCaseIdentifiers.wrap(
							((Driver) Class.forName(driver).getDeclaredConstructor().newInstance()).connect(url, info));
				}
			} catch (Exception e) {
				logger.log(Level.WARNING, "Cannot connect profile " + name + " to " + url, e);
				connection = null;
			}
			return connection;
		}
	}
}
