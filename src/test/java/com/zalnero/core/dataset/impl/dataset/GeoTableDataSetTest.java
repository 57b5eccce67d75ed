/*
 * Reads a plain SQLite table through GeoTableDataSet, which takes its connection from the
 * DBConnectionManager pool whose name it derives from the connection string. Each test creates a
 * pool under the name the data set looks for, then checks the row count, the id column, filtered
 * queries and lookup by id.
 */
package com.zalnero.core.dataset.impl.dataset;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.common.jdbc.DBConnectionManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.IFeature;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.filter.FeatureFilter;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GeoTableDataSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates a fresh people table with three rows, with ID as its integer primary key.
	 */
	private File people() throws Exception {
		return SQLiteTestFiles.table(new File(tmp.newFolder(), "people.db"), "people",
				"ID integer primary key, NAME varchar(20), AGE integer",
				new Object[] { 1, "ann", 30 }, new Object[] { 2, "bob", 41 }, new Object[] { 3, "cy", 25 });
	}

	@Test
	public void readsATableThroughThePoolNamedByItsConnectionString() throws Exception {
		File db = people();
		DataSourceInfo dsInfo = DataSourceInfo.fromString("GeoGlobeFileSource:RDBTable://(" + db.getPath() + ";reader;pw)/people");
		// the pool under the name the connection string gives: address and user
		DBConnectionManager.getInstance().createPool(db.getPath() + "_reader", "ZalneRo", "jdbc:sqlite:" + db.getPath(),
				null, null, 5, 1, 3000);

		// The data set is built after the pool exists, so it finds the pool under the name
		// address_reader.
		GeoTableDataSet table = new GeoTableDataSet(dsInfo);

		assertEquals(3, table.getTotalNumber());
		// The integer primary key ID is taken as the id column, and its values become the feature
		// OIDs.
		assertEquals("ID", ((VectorDataSetInfo) table.getDataInfo()).getIdColumnName());
		List<String> names = new ArrayList<String>();
		for (IFeature row : ShapeTestData.drain(table.query(new FeatureFilter(null, "AGE > 26", "AGE", null)))) {
			names.add(row.getAttributeValue("NAME").getString() + "/" + row.getOID());
		}
		// cy, aged 25, fails AGE > 26, and each OID matches the row's ID.
		assertEquals(Arrays.asList("ann/1", "bob/2"), names);
		// getFeature looks the row up by its ID value, 3.
		assertEquals("cy", table.getFeature(3).getAttributeValue("NAME").getString());
	}

	@Test
	public void withoutAUserThePoolIsNamedByTheAddressAlone() throws Exception {
		File db = people();
		// With no user in the connection string, the pool is looked up under the file path alone.
		DBConnectionManager.getInstance().createPool(db.getPath(), "ZalneRo", "jdbc:sqlite:" + db.getPath(),
				null, null, 5, 1, 3000);

		GeoTableDataSet table = new GeoTableDataSet(
				DataSourceInfo.fromString("GeoGlobeFileSource:RDBTable://(" + db.getPath() + ")/people"));

		// All three table columns, ID included, are counted as attributes.
		assertEquals(3, ((VectorDataSetInfo) table.getDataInfo()).getAttributeInfo().getAttributeNumber());
		// ann, aged 30, and cy, aged 25, pass AGE < 40; bob, aged 41, does not.
		assertEquals(2, table.queryHits(new FeatureFilter(null, "AGE < 40", null, null)));
	}
}
