package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.zalnero.core.map.GeoMap;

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
	public void drawsTheLabelsOfALayerInsideAReorderedLogicLayer() throws Exception {
		String placement = "<PolygonLabelPlacement><Offset>0</Offset><Flow>false</Flow>"
				+ "<Direction>KeepHorizontal</Direction><Placement>Center</Placement></PolygonLabelPlacement>";
		String styles = style("d", polygon(GREEN) + label("NAME", BLACK, placement));
		String layers = "<LogicLayer name=\"group\"><Visible>true</Visible><MaxScaleDenominator>0</MaxScaleDenominator>"
				+ "<MinScaleDenominator>0</MinScaleDenominator>"
				+ "<ReorderOrder><EnableReorder>true</EnableReorder><Orders LayerIndex=\"0\" SymbolIndex=\"0\" ID=\"1\"/></ReorderOrder>"
				+ featureLayer("districts", "districts", "d") + "</LogicLayer>";
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		assertEquals(GREEN, b.getPixel(25, 125));
		assertTrue(countDark(b, 20, 120, 80, 180) > 10);
		assertTrue(countDark(b, 120, 120, 180, 180) > 10);
	}
}
