/*
 * Round-trips geometries through GeoByteWriter and GeoByteReader in both byte orders. It checks
 * that each comes back as the same class and is equal to the original. Cases cover a polygon with
 * a hole, a multipolygon with mixed parts, points, lines and their multi forms, and a multipoint
 * of one point.
 */
package com.zalnero.core.geom;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoByteWriterTest {

	/**
	 * Writer and reader get the same byte-order flag; each test runs once with false and once with
	 * true.
	 */
	private GeoGeometry roundTrip(GeoGeometry g, boolean bigEndian) {
		byte[] bytes = new GeoByteWriter(bigEndian).write(g);
		return new GeoByteReader(bigEndian).read(bytes);
	}

	@Test
	public void holedPolygonAndMultiPolygonReadBackInBothByteOrders() throws Exception {
		GeoWKTReader wkt = new GeoWKTReader();
		GeoGeometry holed = wkt.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))");
		// One holed square plus two triangles, so three member geometries must come back.
		GeoGeometry multi = wkt.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2)),"
				+ " ((20 20, 20 30, 30 30, 20 20)), ((40 40, 50 40, 50 50, 40 40)))");
		for (boolean bigEndian : new boolean[] { false, true }) {
			GeoGeometry back = roundTrip(holed, bigEndian);
			assertEquals(GeoPolygon.class, back.getClass());
			assertEquals(holed, back);
			back = roundTrip(multi, bigEndian);
			assertEquals(GeoMultiPolygon.class, back.getClass());
			assertEquals(3, back.getNumGeometries());
			assertEquals(multi, back);
		}
	}

	@Test
	public void pointsAndLinesReadBackInBothByteOrders() throws Exception {
		GeoWKTReader wkt = new GeoWKTReader();
		GeoGeometry[] geometries = { wkt.read("POINT (1 2)"), wkt.read("LINESTRING (0 0, 1 1, 2 0)"),
				wkt.read("MULTIPOINT ((1 2), (3 4), (5 6))"), wkt.read("MULTILINESTRING ((0 0, 1 1), (2 2, 3 3, 4 2))") };
		for (boolean bigEndian : new boolean[] { false, true }) {
			for (GeoGeometry g : geometries) {
				GeoGeometry back = roundTrip(g, bigEndian);
				assertEquals(g.getClass(), back.getClass());
				assertEquals(g, back);
			}
		}
	}

	@Test
	public void multiPointOfOnePointReadsBackInBothByteOrders() throws Exception {
		// A one-member multipoint must stay a GeoMultiPoint and not collapse into a plain point.
		GeoGeometry single = new GeoWKTReader().read("MULTIPOINT ((1 2))");
		for (boolean bigEndian : new boolean[] { false, true }) {
			GeoGeometry back = roundTrip(single, bigEndian);
			assertEquals(GeoMultiPoint.class, back.getClass());
			assertEquals(single, back);
		}
	}
}
