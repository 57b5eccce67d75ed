/*
 * Stand-in for SpatiaLite's Java binding (jsqlite.Database), which no registry serves: opens and
 * closes a SQLite database file with the given open flags, handing the work on to the
 * org.xerial sqlite-jdbc driver.
 */
package jsqlite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class Database {
	private Connection connection = null;

	static {
		try {
			Class.forName("org.sqlite.JDBC");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	public Database() {
	}

	/**
	 * Opens the file with the SQLite open flags in mode (Constants.SQLITE_OPEN_*); with
	 * SQLITE_OPEN_CREATE a missing file is created.
	 */
	public void open(String path, int mode) throws SQLException {
		Properties props = new Properties();
		props.setProperty("open_mode", String.valueOf(mode));
		connection = DriverManager.getConnection("jdbc:sqlite:" + path, props);
	}

	public void close() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
}
