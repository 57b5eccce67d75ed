package com.zalnero.core.dataset.impl.dataset;

import static org.junit.Assert.assertEquals;

import com.zalnero.core.dataset.AttributeInfo;
import com.zalnero.core.dataset.AttributeItem;
import com.zalnero.core.dataset.AttributeValue;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.GeometryType;
import com.zalnero.core.dataset.ITableDataSet;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.impl.BaseFeature;
import com.zalnero.core.dataset.impl.database.MemoryDataBase;
import com.zalnero.core.dataset.impl.dataset.memroy.MemoryVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.GeoSQLiteVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.dataset.info.impl.VectorDataSetInfo;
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
		GeoSQLiteVectorDataSet ds = (GeoSQLiteVectorDataSet) DataBaseManager.getInstance()
				.getDataSet("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")/parcels");

		StatisticInfo all = ds.getColumnStatisValue("AREA");
		assertEquals(1.0, all.getMinValue(), 0);
		assertEquals(4.0, all.getMaxValue(), 0);
		assertEquals(2.5, all.getAverageValue(), 1e-9);
		StatisticInfo some = ds.getRowStatisValue(new String[] { "AREA", "OID" }, "NAME <> 'a'");
		assertEquals(4.0, some.getMinValue(), 0);
		assertEquals(8.0, some.getMaxValue(), 0);
	}

	@Test
	public void statisticsOfAShapefileKeepToTheirWhereClause() throws Exception {
		File dir = ShapeTestData.copyParcels(tmp.newFolder());
		ITableDataSet parcels = (ITableDataSet) DataBaseManager.getInstance()
				.getDataSet("SHPFileSource:VectorPolygon://(" + dir.getPath() + ")/parcels");

		// AREA is 1, 3 and 1; NAME = 'b' keeps the last two
		StatisticInfo info = parcels.getColumnStatisValue("AREA", "NAME = 'b'");

		assertEquals(1.0, info.getMinValue(), 1e-9);
		assertEquals(3.0, info.getMaxValue(), 1e-9);
		assertEquals(2.0, info.getAverageValue(), 1e-9);
	}

	@Test
	public void formulaStatisticsOverAMemoryDataSetReadTheNamedColumns() {
		VectorDataSetInfo meta = new VectorDataSetInfo();
		meta.setGeometryType(GeometryType.POINT);
		AttributeInfo attributes = new AttributeInfo();
		attributes.add(new AttributeItem("NAME", 12));
		attributes.add(new AttributeItem("RANK", 4));
		attributes.add(new AttributeItem("POP", 4));
		meta.setAttributeInfo(attributes);
		MemoryVectorDataSet towns = (MemoryVectorDataSet) new MemoryDataBase().createDataSet(
				DataSourceInfo.fromString("MemorySource:VectorPoint://(scratch)/towns"), meta);
		towns.insertFeature(town(1, "x", 1, 10));
		towns.insertFeature(town(2, "y", 3, 20));

		// RANK*2+POP is 12 and 26; the cursor hands whole rows, so the values are read by name
		StatisticInfo info = DataSetStatisticUtil.getColumnStatisValue(towns, "RANK*2+POP", null);

		assertEquals(12.0, info.getMinValue(), 1e-9);
		assertEquals(26.0, info.getMaxValue(), 1e-9);
		assertEquals(19.0, info.getAverageValue(), 1e-9);
	}

	private static BaseFeature town(int oid, String name, int rank, int pop) {
		BaseFeature feature = new BaseFeature();
		feature.setOID(oid);
		AttributeInfo info = new AttributeInfo();
		info.add(new AttributeItem("NAME", 12));
		info.add(new AttributeItem("RANK", 4));
		info.add(new AttributeItem("POP", 4));
		feature.setAttributeInfo(info);
		feature.setAttributes(new AttributeValue[] { new AttributeValue(name), new AttributeValue(rank),
				new AttributeValue(pop) });
		feature.setGeometry(new GeoGeometryFactory().createPoint(new double[] { oid, oid }));
		return feature;
	}
}
