/*
 * Renders maps built from XML style snippets and checks, by sampling single pixels of the result,
 * that filter, distinct-value and range renditions pick each feature's colour from its attributes.
 * The map, layer, style, symbol and colour helpers come from MapFixture, and each map is written
 * under the per-test temporary folder. The helpers unique and range only assemble rendition XML
 * strings, so the tests read as lists of rules. West is sampled at (50, 150) and East at (150,
 * 150); the pois are sampled along y = 30.
 */
package com.zalnero.core.renderer;

import static com.zalnero.core.renderer.MapFixture.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Filter, unique-value and range renditions of the districts (West: CODE 1, East: CODE 2) and the
 * pois (RANK 1, 2, 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuleRendererTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every rendition goes into one style named "s" that the districts layer refers to by that
	 * name.
	 */
	private Bitmap renderDistricts(String rendition) throws Exception {
		return render(readMap(tmp.getRoot(), style("s", rendition), featureLayer("districts", "districts", "s"), null));
	}

	/**
	 * Arguments alternate value, rendition: unique("CODE", "1", r, "2", b) yields two
	 * DistinctValueRule elements. An odd count throws ArrayIndexOutOfBoundsException at i + 1, and
	 * values are inserted without XML escaping.
	 */
	private static String unique(String field, String... valuesAndRenditions) {
		StringBuilder sb = new StringBuilder("<PropertyRendition><PropertyName>" + field + "</PropertyName>");
		for (int i = 0; i < valuesAndRenditions.length; i += 2) {
			sb.append("<DistinctValueRule><Value>").append(valuesAndRenditions[i]).append("</Value>")
					.append(valuesAndRenditions[i + 1]).append("</DistinctValueRule>");
		}
		return sb.append("</PropertyRendition>").toString();
	}

	/**
	 * IncludeBottom is always true, so only the top bound can be left open.
	 */
	private static String range(String bottom, String top, boolean includeTop, String rendition) {
		return "<RangeValueRule><BottomValue>" + bottom + "</BottomValue><TopValue>" + top + "</TopValue>"
				+ "<IncludeBottom>true</IncludeBottom><IncludeTop>" + includeTop + "</IncludeTop>" + rendition
				+ "</RangeValueRule>";
	}

	@Test
	public void filterUniqueAndRangeRenditionsColourEachFeatureByItsAttribute() throws Exception {
		// Four routes to the same colouring: where clauses on CODE and on NAME, distinct values of
		// the text NAME, distinct values of the numeric CODE, and the ranges [0, 1.5) and [1.5,
		// 3), which hold CODE 1 and CODE 2.
		String[] renditions = {
				"<FilterRendition><FilterRule><WhereClause>CODE = 1</WhereClause>" + polygon(RED) + "</FilterRule>"
						+ "<FilterRule><WhereClause>NAME = 'East'</WhereClause>" + polygon(BLUE) + "</FilterRule></FilterRendition>",
				unique("NAME", "West", polygon(RED), "East", polygon(BLUE)),
				unique("CODE", "1", polygon(RED), "2", polygon(BLUE)),
				"<PropertyRendition><PropertyName>CODE</PropertyName>" + range("0", "1.5", false, polygon(RED))
						+ range("1.5", "3", false, polygon(BLUE)) + "</PropertyRendition>" };
		for (String rendition : renditions) {
			Bitmap b = renderDistricts(rendition);
			// The rendition is the failure message, so a failing case names itself.
			assertEquals(rendition, RED, b.getPixel(50, 150));
			assertEquals(rendition, BLUE, b.getPixel(150, 150));
		}
	}

	@Test
	public void aFeatureMatchingNoRuleTakesTheDefaultRendition() throws Exception {
		// CODE 1 matches no rule here, so West falls to the green default while East still matches
		// 2.
		Bitmap b = renderDistricts("<PropertyRendition><PropertyName>CODE</PropertyName>"
				+ "<DefaultRendition>" + polygon(GREEN) + "</DefaultRendition>"
				+ "<DistinctValueRule><Value>2</Value>" + polygon(BLUE) + "</DistinctValueRule></PropertyRendition>");

		assertEquals(GREEN, b.getPixel(50, 150));
		assertEquals(BLUE, b.getPixel(150, 150));
	}

	@Test
	public void aPropertyRenditionWithoutRulesDrawsEveryFeatureWithTheDefault() throws Exception {
		Bitmap b = renderDistricts("<PropertyRendition><PropertyName>CODE</PropertyName>"
				+ "<DefaultRendition>" + polygon(GREEN) + "</DefaultRendition></PropertyRendition>");

		assertEquals(GREEN, b.getPixel(50, 150));
		assertEquals(GREEN, b.getPixel(150, 150));
	}

	@Test
	public void rangeBoundsFollowTheirIncludeFlags() throws Exception {
		// RANK 1, 2, 3: [1, 2) red, [2, 3] blue; a top bound of 2 excluded leaves Shop to the second range
		String rendition = "<PropertyRendition><PropertyName>RANK</PropertyName>" + range("1", "2", false, point(RED, 3))
				+ range("2", "3", true, point(BLUE, 3)) + "</PropertyRendition>";
		// With ranges [1, 2) and [2, 3], rank 1 is red, and rank 2 is blue because its value is
		// the included bottom of the second range.
		Bitmap b = render(readMap(tmp.getRoot(), style("s", rendition), featureLayer("pois", "pois", "s"), null));

		assertEquals(RED, b.getPixel(40, 30));
		assertEquals(BLUE, b.getPixel(100, 30));
		assertEquals(BLUE, b.getPixel(160, 30));
	}
}
