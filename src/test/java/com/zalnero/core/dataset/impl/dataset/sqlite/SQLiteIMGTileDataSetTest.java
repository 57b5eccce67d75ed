/*
 * Exercises the SQLite tile data set, opened or created through DataBaseManager, on .tile files
 * written by SQLiteTestFiles. The tests cover reading tile images by level, column and row,
 * filtered tile cursors, and inserts and deletes. They also check the level range kept by a new
 * data set and the failure when the pyramid metadata cannot be read. Every tile is a small
 * solid-colour PNG, so a single pixel identifies which tile came back.
 */
package com.zalnero.core.dataset.impl.dataset.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zalnero.core.dataset.DataBaseManager;
import com.zalnero.core.dataset.ITile;
import com.zalnero.core.dataset.ITileCursor;
import com.zalnero.core.dataset.ShapeTestData;
import com.zalnero.core.dataset.Tile;
import com.zalnero.core.dataset.TileType;
import com.zalnero.core.dataset.filter.BaseTileFilter;
import com.zalnero.core.exception.DataSetException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives Robolectric real bitmap pixels and real PNG encoding and decoding,
 * which the colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SQLiteIMGTileDataSetTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Encodes a 4 by 4 bitmap filled with the colour as PNG bytes, so every pixel of the decoded
	 * tile has that colour.
	 */
	private static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Formats each tile of the drained cursor as level/row/col, so positions can be compared as
	 * strings.
	 */
	private static List<String> positions(ITileCursor cursor) {
		List<String> list = new ArrayList<String>();
		for (ITile tile : ShapeTestData.drain(cursor)) {
			list.add(tile.getLevel() + "/" + tile.getRow() + "/" + tile.getCol());
		}
		return list;
	}

	@Test
	public void readsWritesAndDeletesTilesOfATileFile() throws Exception {
		File dir = tmp.newFolder();
		// level 1: a red tile at row 0 col 1 and a blue one at row 1 col 0
		SQLiteTestFiles.tiles(dir, "basemap", new int[][] { { 1, 0, 1 }, { 1, 1, 0 } },
				new byte[][] { png(Color.RED), png(Color.BLUE) });
		SQLiteIMGTileDataSet ds = (SQLiteIMGTileDataSet) DataBaseManager.getInstance()
				.getDataSet("GeoGlobeFileSource:ImageTile://(" + dir.getPath() + ")/basemap");

		assertEquals("basemap", ds.getDataInfo().getDataName());
		assertSame(TileType.TILE_DOM, ds.getTileType());
		// x is the column and y the row
		Bitmap red = ds.getImageData(1, 1, 0);
		assertEquals(4, red.getWidth());
		assertEquals(Color.RED, red.getPixel(2, 2));
		assertEquals(Color.BLUE, ds.getImageData(1, 0, 1).getPixel(0, 0));
		// No tile was stored at column 1, row 1, so the lookup gives null.
		assertNull(ds.getImageData(1, 1, 1));
		// This filter picks out only the red tile, at level 1, row 0, column 1.
		assertEquals("[1/0/1]", positions(ds.getTiles(new BaseTileFilter(1, 0, 0, 1, 0))).toString());

		// The new tile fills column 1, row 1, and the wider filter below then sees all three level
		// 1 tiles.
		assertTrue(ds.insertTile(new Tile(1, 1, 1, png(Color.GREEN), TileType.TILE_DOM)));
		assertEquals(Color.GREEN, ds.getImageData(1, 1, 1).getPixel(0, 0));
		assertEquals(3, positions(ds.getTiles(new BaseTileFilter(1, 0, 0, 1, 1))).size());

		// Removes the red tile that getImageData(1, 1, 0) read; a second delete finds nothing and
		// returns false.
		assertTrue(ds.deleteTile(new Tile(1, 1, 0, null, TileType.TILE_DOM)));
		assertNull(ds.getImageData(1, 1, 0));
		assertFalse(ds.deleteTile(new Tile(1, 1, 0, null, TileType.TILE_DOM)));
	}

	@Test
	public void insertedTilesWidenTheValidLevelsOfADataSetCreatedThroughTheManager() throws Exception {
		File dir = tmp.newFolder();
		String source = "GeoGlobeFileSource:ImageTile://(" + dir.getPath() + ")/base";
		// a new data set holds no tiles and starts at level 0 of its pyramid
		SQLiteIMGTileDataSet ds = (SQLiteIMGTileDataSet) DataBaseManager.getInstance().createDataSet(source);

		// Level 2 goes in before level 1, so the range checked below reflects the deepest level
		// inserted, not the last one.
		assertTrue(ds.insertTile(new Tile(2, 1, 1, png(Color.RED), TileType.TILE_DOM)));
		assertTrue(ds.insertTile(new Tile(1, 0, 0, png(Color.BLUE), TileType.TILE_DOM)));
		assertEquals(Color.RED, ds.getImageData(2, 1, 1).getPixel(0, 0));
		// The range grows to take in level 2 while its top stays at 0, and the reopen shows that
		// range and the tiles were saved to the file.
		assertEquals("0..2", ds.getDataInfo().getTopLevel() + ".." + ds.getDataInfo().getBottomLevel());

		SQLiteIMGTileDataSet reopened = (SQLiteIMGTileDataSet) DataBaseManager.getInstance().getDataSet(source);
		assertEquals("0..2", reopened.getDataInfo().getTopLevel() + ".." + reopened.getDataInfo().getBottomLevel());
		assertEquals(Color.BLUE, reopened.getImageData(1, 0, 0).getPixel(0, 0));
	}

	@Test
	public void aTileFileWhosePyramidCannotBeReadFailsToOpen() throws Exception {
		File dir = tmp.newFolder();
		File file = SQLiteTestFiles.tiles(dir, "broken", new int[0][], new byte[0][]);
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		try {
			// Replacing the Pyramid item with text that is not pyramid XML leaves a file SQLite
			// can still read but that cannot open as a tile data set.
			conn.createStatement().execute("update TileMeta set itemdata = 'no pyramid' where itemname = 'Pyramid'");
		} finally {
			conn.close();
		}
		try {
			DataBaseManager.getInstance().getDataSet("GeoGlobeFileSource:ImageTile://(" + dir.getPath() + ")/broken");
			fail("opened a tile file without its pyramid");
		} catch (DataSetException e) {
			// The failure surfaces as a DataSetException whose message begins with its code; the
			// message is passed to assertTrue so a mismatch shows it.
			assertTrue(e.getMessage(), e.getMessage().startsWith("EngineDataSet0014:"));
		}
	}
}
