package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zalnero.core.dataset.impl.dataset.sqlite.SQLiteTestFiles;
import com.zalnero.core.map.GeoMap;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void drawsThePolygonLineAndPointLayersOfAMapDocument() throws Exception {
		String styles = style("d", polygon(GREEN)) + style("r", line(RED, 1)) + style("p", point(BLUE, 3));
		String layers = featureLayer("districts", "districts", "d") + featureLayer("roads", "roads", "r")
				+ featureLayer("pois", "pois", "p");
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		// inside each district
		assertEquals(GREEN, b.getPixel(50, 150));
		assertEquals(GREEN, b.getPixel(150, 150));
		assertEquals(GREEN, b.getPixel(25, 125));
		// along both roads (rows 90 and 60)
		assertEquals(RED, b.getPixel(30, 90));
		assertEquals(RED, b.getPixel(100, 90));
		assertEquals(RED, b.getPixel(170, 60));
		// at each point (row 30)
		assertEquals(BLUE, b.getPixel(40, 30));
		assertEquals(BLUE, b.getPixel(100, 30));
		assertEquals(BLUE, b.getPixel(160, 30));
		// nothing between or around the data
		assertEquals(0, countNotWhite(b, 90, 110, 110, 190));
		assertEquals(0, countNotWhite(b, 0, 190, 200, 200));
		assertEquals(0, countNotWhite(b, 0, 100, 200, 115));
		assertEquals(0, countNotWhite(b, 0, 0, 200, 15));
		assertEquals(0, countNotWhite(b, 60, 20, 80, 40));
	}

	@Test
	public void skipsALayerWhoseScaleRangeExcludesTheViewScale() throws Exception {
		// the view's scale is far above 1000: the green layer is out of range, the red one in it
		String styles = style("red", polygon(RED)) + style("green", polygon(GREEN));
		String layers = layer("FeatureLayer", "shown", "districts", "red", 1e15, 1)
				+ layer("FeatureLayer", "hidden", "districts", "green", 1000, 0);
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		assertEquals(RED, b.getPixel(50, 150));
		assertEquals(RED, b.getPixel(150, 150));
		assertEquals(0, count(b, GREEN, 0, 0, 200, 200));
	}

	@Test
	public void aLayerWithoutAReferenceScaleDrawsItsSymbolsAtTheirOwnSize() throws Exception {
		// the districts' reference scale, about four times the view's, must not double the pois' points
		String styles = style("d", polygon(GREEN)) + style("p", point(BLUE, 3));
		String layers = featureLayer("districts", "districts", "d").replace("<Visible>",
				"<ReferScaleDenominator>800000000</ReferScaleDenominator><Visible>") + featureLayer("pois", "pois", "p");
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		assertEquals(BLUE, b.getPixel(40, 30));
		assertEquals(0, count(b, BLUE, 0, 0, 200, 20));
		assertEquals(0, count(b, BLUE, 0, 40, 200, 100));
	}

	@Test
	public void aReferenceScaleMultipliesALinesWidthInsteadOfReplacingIt() throws Exception {
		// a reference scale about twice the view's: the 1 mm road (4 px at 96 dpi) is drawn about 7 px wide, not 1
		String layers = featureLayer("roads", "roads", "r").replace("<Visible>",
				"<ReferScaleDenominator>420000000</ReferScaleDenominator><Visible>");
		Bitmap b = render(readMap(tmp.getRoot(), style("r", line(RED, 1)), layers, null));

		assertTrue(count(b, RED, 100, 70, 101, 110) >= 6);
	}

	@Test
	public void aBaseLineSymbolIsDrawnAsWideAsItsRendition() throws Exception {
		// 3 mm at 96 dpi are 11 px, not the 3 px of a pixels-per-millimetre factor
		Bitmap b = render(readMap(tmp.getRoot(), style("r", line(RED, 3)), featureLayer("roads", "roads", "r"), null));

		assertTrue(count(b, RED, 100, 70, 101, 110) >= 10);
	}

	@Test
	public void drawsTheLabelsOfALayerInsideAReorderedLogicLayer() throws Exception {
		String styles = style("d", polygon(GREEN) + label("NAME", BLACK, CENTRED_POLYGON_LABEL));
		String layers = "<LogicLayer name=\"group\"><Visible>true</Visible><MaxScaleDenominator>0</MaxScaleDenominator>"
				+ "<MinScaleDenominator>0</MinScaleDenominator>"
				+ "<ReorderOrder><EnableReorder>true</EnableReorder><Orders LayerIndex=\"0\" SymbolIndex=\"0\" ID=\"1\"/></ReorderOrder>"
				+ featureLayer("districts", "districts", "d") + "</LogicLayer>";
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		assertEquals(GREEN, b.getPixel(25, 125));
		assertTrue(countDark(b, 20, 120, 80, 180) > 20);
		assertTrue(countDark(b, 120, 120, 180, 180) > 20);
	}

	@Test
	public void drawsAnAnnotationLayerWithoutRenditionsInEachTextsOwnRendition() throws Exception {
		File dir = tmp.newFolder();
		// at the data set's scale, about the view's, the texts keep their size of 6 mm
		SQLiteTestFiles.annotations(dir, "notes", 200000000,
				new Object[] { "Harbor", "sans-serif", RED, 0, 0, -1, 6, 6, 0, 1, 0, "POINT(25 75)" },
				new Object[] { "Mill", "sans-serif", GREEN, 0, 0, -1, 6, 6, 0, 1, 0, "POINT(75 25)" });
		String styles = "<GeoStyle name=\"t\"><Type>Text</Type></GeoStyle><GeoStyle name=\"e\"><Type>Polygon</Type></GeoStyle>";
		String layers = featureLayer("districts", "districts", "e") + featureLayer("notes", "notes", "t");
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, dir));

		// Harbor right of and above pixel (50, 50), Mill of pixel (150, 150); no district drawn
		assertTrue(count(b, RED, 50, 0, 150, 52) > 20);
		assertEquals(0, count(b, GREEN, 50, 0, 150, 52));
		assertTrue(count(b, GREEN, 150, 100, 200, 152) > 20);
		assertEquals(0, count(b, RED, 150, 100, 200, 152));
		assertEquals(0, countNotWhite(b, 20, 120, 80, 180));
	}

	@Test
	public void anAnnotationWiderThanTallIsDrawnNoTallerThanItsBox() throws Exception {
		File dir = tmp.newFolder();
		// a 12 mm wide, 3 mm high text box: glyphs of about 11 px above the baseline at row 50
		SQLiteTestFiles.annotations(dir, "notes", 200000000,
				new Object[] { "Harbor", "sans-serif", RED, 0, 0, -1, 12, 3, 0, 1, 0, "POINT(25 75)" });
		String styles = "<GeoStyle name=\"t\"><Type>Text</Type></GeoStyle>";
		Bitmap b = render(readMap(tmp.getRoot(), styles, featureLayer("notes", "notes", "t"), dir));

		assertTrue(countNotWhite(b, 50, 36, 150, 52) > 20);
		assertEquals(0, countNotWhite(b, 0, 0, 200, 36));
	}
}
