package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasLabelRendererTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void resetLabelInterval() {
		AbstractLabelRenderer.setMapLabelInterval(0);
	}

	@Test
	public void drawsEachFeaturesFieldTextNearItAfterAllLayers() throws Exception {
		// the labelled layer comes first; a green fill of the same districts is drawn over it
		String styles = style("labelled", polygon(RED) + label("NAME", BLACK, CENTRED_POLYGON_LABEL)) + style("cover", polygon(GREEN));
		String layers = featureLayer("labelled", "districts", "labelled") + featureLayer("cover", "districts", "cover");
		Bitmap b = render(readMap(tmp.getRoot(), styles, layers, null));

		// each district shows its name in black over the later green fill, the red one is hidden
		assertTrue(countDark(b, 20, 120, 80, 180) > 10);
		assertTrue(countDark(b, 120, 120, 180, 180) > 10);
		assertEquals(0, count(b, RED, 0, 0, 200, 200));
		// no text away from the features
		assertEquals(0, countDark(b, 0, 0, 200, 110));

		// the text is the field's value: the one-digit CODE draws far less than the name
		Bitmap codes = render(readMap(tmp.getRoot(), style("s", label("CODE", BLACK, CENTRED_POLYGON_LABEL)),
				featureLayer("districts", "districts", "s"), null));
		assertTrue(countDark(codes, 20, 120, 80, 180) * 2 < countDark(b, 20, 120, 80, 180));
	}

	@Test
	public void placesPointLabelsOnTheSideTheirPlacementNames() throws Exception {
		String topRight = "<PointLabelPlacement><PlaceOrder><Location>TopRight</Location></PlaceOrder></PointLabelPlacement>";
		String bottomLeft = "<PointLabelPlacement><PlaceOrder><Location>BottomLeft</Location></PlaceOrder></PointLabelPlacement>";
		Bitmap right = render(readMap(tmp.getRoot(), style("s", label("NAME", BLACK, topRight)),
				featureLayer("pois", "pois", "s"), null));
		Bitmap left = render(readMap(tmp.getRoot(), style("s", label("NAME", BLACK, bottomLeft)),
				featureLayer("pois", "pois", "s"), null));

		// School at pixel (40, 30): above and right of it, or below and left of it
		assertTrue(countDark(right, 40, 10, 80, 30) > 10);
		assertEquals(0, countDark(right, 0, 30, 40, 50));
		assertTrue(countDark(left, 0, 30, 40, 50) > 10);
		assertEquals(0, countDark(left, 40, 10, 80, 30));
	}

	@Test
	public void drawsALabelOfAnotherFieldInsideAUniqueOrRangeRule() throws Exception {
		String topRight = "<PointLabelPlacement><PlaceOrder><Location>TopRight</Location></PlaceOrder></PointLabelPlacement>";
		String unique = "<PropertyRendition><PropertyName>KIND</PropertyName><DistinctValueRule><Value>school</Value>"
				+ label("NAME", BLACK, topRight) + "</DistinctValueRule></PropertyRendition>";
		String range = "<PropertyRendition><PropertyName>RANK</PropertyName><RangeValueRule><BottomValue>3</BottomValue>"
				+ "<TopValue>4</TopValue><IncludeBottom>true</IncludeBottom><IncludeTop>false</IncludeTop>"
				+ label("NAME", BLACK, topRight) + "</RangeValueRule></PropertyRendition>";
		Bitmap b = render(readMap(tmp.getRoot(), style("s", unique + range), featureLayer("pois", "pois", "s"), null));

		// School (pixel 40, 30) by its KIND and Park (160, 30) by its RANK show their NAME; Shop
		// (100, 30) is in no rule
		assertTrue(countDark(b, 40, 10, 80, 30) > 10);
		assertTrue(countDark(b, 160, 10, 200, 30) > 10);
		assertEquals(0, countDark(b, 95, 0, 145, 60));
	}

	@Test
	public void labelsALineAtTheMiddleOfItsLength() throws Exception {
		String along = "<LineLabelPlacement><Direction>RotateWithLine</Direction><Offset>0</Offset></LineLabelPlacement>";
		Bitmap b = render(readMap(tmp.getRoot(), style("s", label("NAME", BLACK, along)),
				featureLayer("roads", "roads", "s"), null));

		// Main St (row 90) and Hill Rd (row 60) run from x 10 to 190: labels sit around x 100
		assertTrue(countDark(b, 60, 80, 140, 100) > 10);
		assertTrue(countDark(b, 60, 50, 140, 70) > 10);
		assertEquals(0, countDark(b, 0, 0, 40, 200));
		assertEquals(0, countDark(b, 160, 0, 200, 200));
	}

	@Test
	public void skipsALabelCloserToAnotherThanTheMapsMinimumLabelInterval() throws Exception {
		// centred on the pois: School spans about x 15..65 and Shop 80..120 (16 px apart), Park
		// 130..190 lies farther from School than 10 mm (38 px)
		String center = "<PointLabelPlacement><PlaceOrder><Location>Center</Location></PlaceOrder></PointLabelPlacement>";
		Bitmap b = render(readMap(tmp.getRoot(), style("s", label("NAME", BLACK, center)), featureLayer("pois", "pois", "s"),
				null, "<GeoProperty key=\"minLabelInterval\" value=\"10\"/>"));

		assertTrue(countDark(b, 20, 20, 60, 40) > 10);
		assertEquals(0, countDark(b, 85, 0, 115, 60));
		assertTrue(countDark(b, 140, 20, 180, 40) > 10);
	}
}
