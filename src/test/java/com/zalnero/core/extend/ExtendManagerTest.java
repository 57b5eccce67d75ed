/*
 * Runs the ExtendManager singleton against the test model config. The first case builds a two-row
 * SQLite table and checks that the config's TestTable type is registered upper-cased. It then
 * opens the table through a DataSourceInfo string and checks the pool left behind in
 * DBConnectionManager. The second case uses a protocol the config does not declare, which must
 * find no sources and open no dataset.
 */
package com.zalnero.core.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.impl.dataset.GeoTableDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;

import java.io.File;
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
		// Two rows go in, so the opened dataset must report a total of 2.
		File db = SQLiteTestFiles.table(new File(tmp.newFolder(), "ext.db"), "towns",
				"ID integer primary key, NAME varchar(20)", new Object[] { 1, "x" }, new Object[] { 2, "y" });

		ExtendManager manager = ExtendManager.getInstance();
		assertTrue(manager.getDataTypes().containsKey("TESTTABLE"));
		// The lookup ignores the case of the name it is given: "TestTable" resolves to the value
		// "TESTTABLE".
		assertEquals("TESTTABLE", DataType.getDataTypeInstance("TestTable").getValue());

		// The parenthesised part holds the file path, then "reader", then "pw"; "reader" comes
		// back as the pool name's suffix at the last assertion.
		DataSourceInfo dsInfo = DataSourceInfo.fromString("GeoGlobeFileSource:TestTable://(" + db.getPath() + ";reader;pw)/towns");
		// TimeOut is given in seconds and ends up as the pool's maximum wait in milliseconds: 5
		// becomes 5000.
		dsInfo.getConnectionInfo().getProperties().put("TimeOut", "5");
		GeoTableDataSet towns = (GeoTableDataSet) manager.openDataSet(dsInfo);

		assertEquals(2, towns.getTotalNumber());
		// SqlitePoolCreator made the pool under the connection's pool name, waiting 5 seconds
		DBConnectionManager pools = DBConnectionManager.getInstance();
		assertEquals(5000L, pools.getDBConnectionPool(db.getPath() + "_reader").getMaxWait());
	}

	@Test
	public void aProtocolTheConfigDoesNotDeclareFindsAndOpensNothing() throws Exception {
		DataSourceInfo memory = DataSourceInfo.fromString("MemorySource:VectorPoint://(scratch)/pts");
		ExtendManager manager = ExtendManager.getInstance();

		// With no handler for MemorySource, the finder returns an empty list rather than null,
		// while openDataSet returns null.
		assertTrue(manager.findDataSources(memory.getConnectionInfo(), "pts", memory.getDataType()).isEmpty());
		assertNull(manager.openDataSet(memory));
	}
}
