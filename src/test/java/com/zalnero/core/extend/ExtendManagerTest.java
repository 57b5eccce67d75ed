package com.zalnero.core.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.impl.dataset.GeoTableDataSet;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs against src/test/resources/config/JMap-Model-Config-test.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendManagerTest {

	/** The data source finder the test config names. */
	public static class Finder implements ExtendDataSource {
		@Override
		public List<DataSourceInfo> findDataSources(DataType dataType, String dataName, ConnectionInfo info) {
			return null;
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void anExtensionConfigAddsItsDataTypesAndOpensThroughItsPoolCreator() throws Exception {
		File db = new File(tmp.newFolder(), "ext.db");
		Class.forName("org.sqlite.JDBC");
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Statement st = conn.createStatement();
		st.execute("create table towns(ID integer primary key, NAME varchar(20))");
		PreparedStatement ps = conn.prepareStatement("insert into towns values(?, ?)");
		String[] names = { "x", "y" };
		for (int i = 0; i < names.length; i++) {
			ps.setInt(1, i + 1);
			ps.setString(2, names[i]);
			ps.executeUpdate();
		}
		conn.close();

		ExtendManager manager = ExtendManager.getInstance();
		assertTrue(manager.getDataTypes().containsKey("TESTTABLE"));
		assertEquals("TESTTABLE", DataType.getDataTypeInstance("TestTable").getValue());

		DataSourceInfo dsInfo = DataSourceInfo.fromString("GeoGlobeFileSource:TestTable://(" + db.getPath() + ";reader;pw)/towns");
		dsInfo.getConnectionInfo().getProperties().put("TimeOut", "5");
		GeoTableDataSet towns = (GeoTableDataSet) manager.openDataSet(dsInfo);

		assertEquals(2, towns.getTotalNumber());
		// SqlitePoolCreator made the pool under the connection's pool name, waiting 5 seconds
		DBConnectionManager pools = DBConnectionManager.getInstance();
		assertEquals(5000L, pools.getDBConnectionPool(db.getPath() + "_reader").getMaxWait());
	}
}
