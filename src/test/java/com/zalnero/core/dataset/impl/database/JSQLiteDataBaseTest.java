/*
 * Checks that the SQLite-folder database lists the SQLite files of its folder as named vector or
 * image-tile sources, filters that list by data type and name pattern, and opens each name as the
 * matching data set class, including a POI connection string.
 */
package com.zalnero.core.dataset.impl.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.dataset.ConnectionInfo;
import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.DataSourceInfo;
import com.zalnero.core.dataset.DataType;
import com.zalnero.core.dataset.IDataBase;
import com.zalnero.core.dataset.impl.dataset.sqlite.GeoSQLiteVectorDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteIMGTileDataSet;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSQLiteDataBaseTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins each name with its data type value and sorts the result, so the assertions do not
	 * depend on the order of the folder listing.
	 */
	private static List<String> names(List<DataSourceInfo> infos) {
		List<String> list = new ArrayList<String>();
		for (DataSourceInfo info : infos) {
			list.add(info.getDataName() + ":" + info.getDataType().getValue());
		}
		Collections.sort(list);
		return list;
	}

	@Test
	public void listsAndOpensTheSQLiteFilesOfItsFolder() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.polygons(dir, "parcels", "a");
		// A tile file with no tiles still counts as an image-tile source.
		SQLiteTestFiles.tiles(dir, "basemap", new int[0][], new byte[0][]);
		// A file that is not SQLite is expected to be left out of the listing.
		new File(dir, "notes.txt").createNewFile();
		IDataBase db = DataBaseManager.getInstance().getDataBaseInstance(
				new ConnectionInfo("GeoGlobeFileSource:VectorPolygon://(" + dir.getPath() + ")"));

		assertEquals(Arrays.asList("basemap:IMAGETILE", "parcels:VECTOR"), names(db.queryDataSourceInfo()));
		// The upper-case pattern PARC still finds parcels, and the polygon type leaves out
		// basemap.
		assertEquals(Arrays.asList("parcels:VECTOR"), names(db.queryDataSourceInfo(DataType.VECTOR_POLYGON, "PARC")));
		// Asking for tiles named like parc finds nothing, because basemap does not match and
		// parcels is not a tile source.
		assertEquals(Collections.emptyList(), names(db.queryDataSourceInfo(DataType.TILE_IMAGE, "parc")));
		assertTrue(db.getDataSet(null, "parcels") instanceof GeoSQLiteVectorDataSet);
		assertTrue(db.getDataSet(null, "basemap") instanceof SQLiteIMGTileDataSet);
		// The text file opens as nothing rather than as a data set.
		assertNull(db.getDataSet(null, "notes"));
	}

	@Test
	public void aPoiSourceOpensAsAVectorDataSet() throws Exception {
		File dir = tmp.newFolder();
		SQLiteTestFiles.polygons(dir, "shops", "a", "b");

		// The POI data type opens the same kind of SQLite file as a vector data set; both polygons
		// are counted.
		Object ds = DataBaseManager.getInstance().getDataSet("GeoGlobeFileSource:POI://(" + dir.getPath() + ")/shops");

		assertEquals(2, ((GeoSQLiteVectorDataSet) ds).getTotalNumber());
	}
}
