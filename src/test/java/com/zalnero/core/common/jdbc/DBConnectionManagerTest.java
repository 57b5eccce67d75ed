/*
 * Exercises the shared DBConnectionManager singleton against SQLite files in a temporary folder:
 * creating named pools, handing out and returning connections, running the evictor, registering a
 * JNDI entry, and reading pool settings from a config file packed in a jar. Because getInstance
 * returns the same manager to every test, each test uses its own pool name, and two of them remove
 * their pool at the end.
 */
package com.zalnero.core.common.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.zalnero.core.common.JarTestLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBConnectionManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the first column of the first row as an int; the query must return at least one row,
	 * and only the result set is closed, not its statement.
	 */
	private static int count(Connection conn, String sql) throws Exception {
		ResultSet rs = conn.createStatement().executeQuery(sql);
		rs.next();
		int n = rs.getInt(1);
		rs.close();
		return n;
	}

	@Test
	public void createsAPoolOnASQLiteFileAndHandsOutItsConnections() throws Exception {
		File db = new File(tmp.newFolder(), "pool.db");
		DBConnectionManager manager = DBConnectionManager.getInstance();

		manager.createPool("sqlitePool", "ZalneRo", "jdbc:sqlite:" + db.getPath(), null, null, 5, 1, 3000);
		Connection first = manager.getConnection("sqlitePool");
		first.createStatement().execute("create table t(a integer)");
		PreparedStatement insert = first.prepareStatement("insert into t values(?)");
		insert.setInt(1, 7);
		insert.executeUpdate();
		// Closing hands the connection back to the pool, so the next getConnection on the same
		// name can reuse it.
		first.close();

		Connection second = manager.getConnection("sqlitePool");
		// The one row inserted with value 7 makes the count 1, which shows that the pool's
		// connections reach the same database file.
		assertEquals(1, count(second, "select count(*) from t"));
		second.close();
		// An unknown pool name yields null rather than an exception.
		assertNull(manager.getConnection("noSuchPool"));
	}

	@Test
	public void anIdleConnectionSurvivesTheEvictorsIdleTest() throws Exception {
		File db = new File(tmp.newFolder(), "idle.db");
		DBConnectionManager manager = DBConnectionManager.getInstance();
		manager.createPool("idlePool", "ZalneRo", "jdbc:sqlite:" + db.getPath(), null, null, 5, 1, 3000);
		// Taking one connection and closing it leaves exactly one idle connection in the pool.
		manager.getConnection("idlePool").close();
		DBConnectionPool pool = manager.getDBConnectionPool("idlePool");
		assertEquals(1, pool.getNumIdle());

		// A still-usable SQLite connection must pass the evictor's idle check, so the idle count
		// stays 1.
		pool.evict();
		assertEquals(1, pool.getNumIdle());
		manager.removePool("idlePool");
	}

	@Test
	public void aJndiEntryIsNoConnectionPool() throws Exception {
		DBConnectionManager manager = DBConnectionManager.getInstance();
		manager.createJNDIPool("jndiPool", "java:comp/env/jdbc/gis", "gis");

		// The JNDI entry is registered by name but is not reported as a pool, and a lookup by its
		// user name finds no connection.
		assertFalse(manager.hasConnectionPool("jndiPool"));
		assertNull(manager.getConnectionFromUser("gis"));
		manager.removePool("jndiPool");
	}

	/**
	 * The manager in a class loader of its own that finds config/connectionPoolConfig.xml in a jar
	 * first.
	 */
	@Test
	public void readsTheConfigFileFromInsideAJar() throws Exception {
		// JarTestLoader puts the XML into the jar as config/connectionPoolConfig.xml and returns a
		// manager from a class loader of its own, so the pool inJar can only come from that file.
		Object instance = JarTestLoader.instance(tmp.newFile("config.jar"), DBConnectionManager.class,
				"config/connectionPoolConfig.xml",
				"<ConnectionPool><Pool name=\"inJar\"><Drivers><Driver>org.sqlite.JDBC</Driver></Drivers>"
						+ "<URL>jdbc:sqlite::memory:</URL><MaxConnectionNum>2</MaxConnectionNum>"
						+ "<PreConnectionNum>1</PreConnectionNum><TimeOut>1000</TimeOut></Pool></ConnectionPool>");

		assertNotNull(instance);
		// Reflection is needed because the instance's class comes from another loader and cannot
		// be cast to the test's DBConnectionManager.
		Connection conn = (Connection) instance.getClass().getMethod("getConnection", String.class).invoke(instance, "inJar");
		assertEquals(1, count(conn, "select 1"));
		conn.close();
		((URLClassLoader) instance.getClass().getClassLoader()).close();
	}
}
