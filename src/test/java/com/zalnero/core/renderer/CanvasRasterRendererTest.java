/*
 * Checks raster drawing. A tile layer backed by a tile file written during the test is drawn where
 * its tile lies in the view. Bilinear resampling of an all-white image also stays white.
 * writeTileFile builds the tile; the MapFixture helpers write, read and render the map document.
 */
package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zalnero.core.dataset.ImageTileCommonFunction;
import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.geom.GeoEnvelope;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * NATIVE graphics makes Robolectric really draw, so getPixel returns the painted colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasRasterRendererTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes basemap.tile whose single 256-pixel tile at level 0 covers 0..100 x 0..100, red in its
	 * left half and blue in its right half.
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

		// The PNG becomes the only tile of basemap, in the folder that readMap gives to the
		// "basemap" source as tileDir.
		SQLiteTestFiles.tiles(dir, "basemap", new int[][] { { 0, 0, 0 } }, new byte[][] { png.toByteArray() });
		return dir;
	}

	@Test
	public void drawsTheTilesOfATileImageLayerWhereTheyLieInTheView() throws Exception {
		File tiles = writeTileFile();
		String layers = layer("TileImageLayer", "basemap", "basemap", "image", 0, 0);
		// the view spans 0..200 x 0..100 on 400 x 200 pixels: the tile fills its left half
		Bitmap b = render(readMap(tmp.getRoot(), style("image", ""), layers, tiles),
				new GeoEnvelope(0, 200, 0, 100), 400, 200);

		// The view has 2 pixels per unit, so the tile's 0..100 covers pixels 0..200. Its red half
		// covers 0..100: pixel 50 is red and 150 is blue.
		assertEquals(RED, b.getPixel(50, 100));
		assertEquals(RED, b.getPixel(5, 5));
		assertEquals(BLUE, b.getPixel(150, 100));
		assertEquals(BLUE, b.getPixel(195, 195));
		// The check starts at 205, leaving a margin past the tile's right edge at pixel 200.
		assertEquals(0, countNotWhite(b, 205, 0, 400, 200));
	}

	@Test
	public void bilinearResamplingKeepsWhitePixels() throws Exception {
		Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		white.eraseColor(0xFFFFFFFF);
		// the output grid sits half a pixel inside the source, so every pixel is blended
		double[][] pdfPos = { { 0.5, 0.5 }, { 6.5, 0.5 }, { 0.5, 6.5 }, { 6.5, 6.5 } };
		Bitmap b = ImageTileCommonFunction.createImage(white, 8, 8, Bitmap.Config.ARGB_8888,
				ImageTileCommonFunction.BILINEAR_INTERPOLATION, pdfPos);

		assertEquals(0, countNotWhite(b, 0, 0, 8, 8));
	}
}
