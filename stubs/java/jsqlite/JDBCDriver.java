/*
 * Stand-in for SpatiaLite's Java binding (jsqlite.JDBCDriver), which no registry serves: it
 * accepts jdbc:jsqlite:<path> URLs and hands each on to the org.xerial sqlite-jdbc driver as
 * jdbc:sqlite:<path>, with the same properties.
 */
package jsqlite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class JDBCDriver extends org.sqlite.JDBC {
	private static final String URL_PREFIX = "jdbc:jsqlite:";

	static {
		try {
			DriverManager.registerDriver(new JDBCDriver());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		return super.connect(PREFIX + url.substring(URL_PREFIX.length()), info);
	}
}
