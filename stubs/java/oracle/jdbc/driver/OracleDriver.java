/*
 * Stand-in for Oracle's JDBC driver (oracle.jdbc.driver.OracleDriver), since no Oracle server can
 * be had here: it accepts the thin URLs OraclePoolCreator builds, jdbc:oracle:thin:@host:port:SID,
 * and hands each on to an in-memory H2 database (com.h2database:h2) in Oracle compatibility mode,
 * one database per SID that lives as long as the JVM. User and password go on to H2 as given.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:@";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
			Class.forName("org.h2.Driver");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// host:port:SID, or host:port/service; the last part names the database.
		String address = url.substring(PREFIX.length());
		String sid = address.substring(Math.max(address.lastIndexOf(':'), address.lastIndexOf('/')) + 1);
		String h2Url = "jdbc:h2:mem:" + sid + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		return DriverManager.getConnection(h2Url, info == null ? new Properties() : info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
