/*
 * Round-trips a holed polygon through the WKT format obtained from FormatFactory.
 */
package com.zalnero.core.util.format.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.util.format.AbstractFormat;
import com.zalnero.core.util.format.FormatFactory;

import org.junit.Test;

public class WKTGeometryFormatTest {

	@Test
	public void holedPolygonReadAndWrittenBack() throws Exception {
		GeoGeometry polygon = new GeoWKTReader().read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))");
		assertTrue(polygon instanceof GeoPolygon);
		// Area 96 is the 10 by 10 outer square (100) minus the 2 by 2 hole (4), which confirms
		// that the inner ring was read as a hole.
		assertEquals(96, polygon.getArea(), 1e-9);

		@SuppressWarnings("unchecked")
		AbstractFormat<GeoGeometry> format = (AbstractFormat<GeoGeometry>) FormatFactory.getFormat("WKT", GeoGeometry.class);
		assertTrue(format instanceof WKTGeometryFormat);
		// The written text must be readable both by a plain GeoWKTReader and by the format itself,
		// giving the same polygon each time.
		String text = format.write(polygon);
		assertEquals(polygon, new GeoWKTReader().read(text));
		assertEquals(polygon, format.read(text));
	}
}
