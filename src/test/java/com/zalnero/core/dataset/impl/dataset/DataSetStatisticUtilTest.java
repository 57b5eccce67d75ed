/*
 * Checks min, max and average statistics for three sources: SQL-backed column and row statistics
 * on a SQLite data set, a where-limited column statistic on the sample shapefile, and a formula
 * statistic that DataSetStatisticUtil computes over a memory data set.
 */
package com.zalnero.core.dataset.impl.dataset;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.GeoSQLiteVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.geom.GeoGeometryFactory;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataSetStatisticUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sqlMinMaxAndAverageOfASQLiteDataSet() throws Exception {
		File dir = tmp.newFolder();
		// AREA is 1, 2, 3 and 4
		SQLiteTestFiles.polygons(dir, "parcels", "a", "b", "c", "d");
		// The data set opens through the same connection string the manager uses for any SQLite
		// folder source.
		GeoSQLiteVectorDataSet ds = (GeoSQLiteVectorDataSet) DataBaseManager.getInstance()
				.getDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/parcels");

		StatisticInfo all = ds.getColumnStatisValue("AREA");
		assertEquals(1.0, all.getMinValue(), 0);
		assertEquals(4.0, all.getMaxValue(), 0);
		// The average is (1 + 2 + 3 + 4) / 4 = 2.5.
		assertEquals(2.5, all.getAverageValue(), 1e-9);
		// NAME <> 'a' leaves out the first row, so the expected minimum 4 and maximum 8 come from
		// the AREA and OID values of the other three rows.
		StatisticInfo some = ds.getRowStatisValue(new String[] { "AREA", "OID" }, "NAME <> 'a'");
		assertEquals(4.0, some.getMinValue(), 0);
		assertEquals(8.0, some.getMaxValue(), 0);
	}

	@Test
	public void statisticsOfAShapefileKeepToTheirWhereClause() throws Exception {
		ITableDataSet parcels = (ITableDataSet) ShapeTestData.openParcels(tmp.newFolder());

		// AREA is 1, 3 and 1; NAME = 'b' keeps the last two
		StatisticInfo info = parcels.getColumnStatisValue("AREA", "NAME = 'b'");

		// The two rows that remain have AREA 3 and 1, so the average is (3 + 1) / 2 = 2.
		assertEquals(1.0, info.getMinValue(), 1e-9);
		assertEquals(3.0, info.getMaxValue(), 1e-9);
		assertEquals(2.0, info.getAverageValue(), 1e-9);
	}

	@Test
	public void formulaStatisticsOverAMemoryDataSetReadTheNamedColumns() {
		// The memory data set has NAME, RANK and POP columns in that order, which is the order the
		// values are passed to add.
		MemoryVectorDataSet towns = ShapeTestData.memory(GeometryType.POINT, new AttributeItem("NAME", 12),
				new AttributeItem("RANK", 4), new AttributeItem("POP", 4));
		GeoGeometryFactory factory = new GeoGeometryFactory();
		ShapeTestData.add(towns, 1, factory.createPoint(new double[] { 1, 1 }), "x", 1, 10);
		ShapeTestData.add(towns, 2, factory.createPoint(new double[] { 2, 2 }), "y", 3, 20);

		// RANK*2+POP is 12 and 26; the cursor hands whole rows, so the values are read by name
		StatisticInfo info = DataSetStatisticUtil.getColumnStatisValue(towns, "RANK*2+POP", null);

		// A null where clause takes both rows; the average is (12 + 26) / 2 = 19.
		assertEquals(12.0, info.getMinValue(), 1e-9);
		assertEquals(26.0, info.getMaxValue(), 1e-9);
		assertEquals(19.0, info.getAverageValue(), 1e-9);
	}
}
