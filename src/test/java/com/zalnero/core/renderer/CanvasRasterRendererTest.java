package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalnero.core.geom.GeoEnvelope;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasRasterRendererTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes basemap.tile with the tables the SQLite tile dataset reads: one level, whose single
	 * 256-pixel tile covers 0..100 x 0..100, red in its left half and blue in its right half.
	 */
	private File writeTileFile() throws Exception {
		File dir = tmp.newFolder("tiles");
		Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tile);
		Paint paint = new Paint();
		paint.setColor(RED);
		canvas.drawRect(0, 0, 128, 256, paint);
		paint.setColor(BLUE);
		canvas.drawRect(128, 0, 256, 256, paint);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		tile.compress(Bitmap.CompressFormat.PNG, 100, png);

		String pyramid = "<Pyramid><Level TopLevelIndex=\"0\" BottomLevelIndex=\"0\" ScaleX=\"2\" ScaleY=\"2\"/>"
				+ "<TileBasic TileSizeX=\"256\" TileSizeY=\"256\" OriginRowIndex=\"0\" OriginColIndex=\"0\"/>"
				+ "<TopTile FromX=\"0\" FromY=\"100\" ToX=\"100\" ToY=\"0\"/></Pyramid>";
		String[][] meta = { { "DataSetName", "basemap" }, { "DataSetType", "0" }, { "West", "0" }, { "East", "100" },
				{ "South", "0" }, { "North", "100" }, { "Pyramid", pyramid }, { "ValidTopLevel", "0" },
				{ "ValidBottomLevel", "0" } };
		Connection conn = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "basemap.tile").getAbsolutePath());
		try {
			Statement st = conn.createStatement();
			st.executeUpdate("create table TileMeta(itemname text, itemdata text)");
			st.executeUpdate("create table TileTable(Level integer, Row integer, Col integer, tiledata blob, tilesize integer)");
			st.close();
			PreparedStatement ps = conn.prepareStatement("insert into TileMeta values(?, ?)");
			for (String[] item : meta) {
				ps.setString(1, item[0]);
				ps.setString(2, item[1]);
				ps.executeUpdate();
			}
			ps.close();
			ps = conn.prepareStatement("insert into TileTable values(0, 0, 0, ?, ?)");
			ps.setBytes(1, png.toByteArray());
			ps.setInt(2, png.size());
			ps.executeUpdate();
			ps.close();
		} finally {
			conn.close();
		}
		return dir;
	}

	@Test
	public void drawsTheTilesOfATileImageLayerWhereTheyLieInTheView() throws Exception {
		File tiles = writeTileFile();
		String layers = layer("TileImageLayer", "basemap", "basemap", "image", 0, 0);
		// the view spans 0..200 x 0..100 on 400 x 200 pixels: the tile fills its left half
		Bitmap b = render(readMap(tmp.getRoot(), style("image", ""), layers, tiles),
				new GeoEnvelope(0, 200, 0, 100), 400, 200);

		assertEquals(RED, b.getPixel(50, 100));
		assertEquals(RED, b.getPixel(5, 5));
		assertEquals(BLUE, b.getPixel(150, 100));
		assertEquals(BLUE, b.getPixel(195, 195));
		assertEquals(0, countNotWhite(b, 205, 0, 400, 200));
	}
}
