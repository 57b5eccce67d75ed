/*
 * Tests the Geo wrapper geometries against answers JTS gives directly. It covers spatial
 * predicates, buffer and union areas, envelopes returned as separate objects, GeoGeometryFactory
 * wrapping each JTS type in its own class, geometric equality, deep clones, and sequence filters
 * that move a geometry each time they are applied.
 */
package com.zalnero.core.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import org.junit.Test;

public class GeoGeometryTest {

	private final GeoGeometryFactory factory = new GeoGeometryFactory();

	/**
	 * Builds an axis-aligned square with its lower-left corner at (x,y) and the given side, as a
	 * closed counter-clockwise ring with no holes.
	 */
	private GeoPolygon square(double x, double y, double size) {
		GeoLinearRing ring = factory.createLinearRing(new double[][] { { x, y }, { x + size, y },
				{ x + size, y + size }, { x, y + size }, { x, y } });
		return factory.createPolygon(ring, null);
	}

	@Test
	public void predicatesBufferAndUnionGiveJtsAnswers() throws Exception {
		GeoPolygon big = square(0, 0, 10);
		GeoPolygon small = square(2, 2, 2);
		GeoPolygon apart = square(20, 20, 1);
		GeoPoint inside = factory.createPoint(new double[] { 3, 3 });
		// The same squares as big and small, built in plain JTS so the results can be compared.
		Geometry jtsBig = new WKTReader().read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))");
		Geometry jtsSmall = new WKTReader().read("POLYGON ((2 2, 4 2, 4 4, 2 4, 2 2))");

		assertTrue(big.intersects(small));
		assertFalse(big.intersects(apart));
		assertTrue(small.within(big));
		assertFalse(big.within(small));
		assertTrue(big.contains(small));
		assertTrue(big.contains(inside));
		assertTrue(big.disjoint(apart));

		GeoGeometry buffered = small.buffer(1);
		assertEquals(jtsSmall.buffer(1).getArea(), buffered.getArea(), 1e-9);
		assertEquals("Polygon", buffered.getGeometryType());

		// The squares span x 0 to 2 and 1 to 3, overlapping in a 1 by 2 strip, so the union area
		// is 4 + 4 - 2 = 6.
		GeoGeometry union = square(0, 0, 2).union(square(1, 0, 2));
		assertEquals(6.0, union.getArea(), 1e-9);
		assertEquals(jtsBig.union(jtsSmall).getArea(), big.union(small).getArea(), 1e-9);
		// Union of two disjoint squares gives a GeoMultiPolygon.
		assertTrue(big.union(apart) instanceof GeoMultiPolygon);
	}

	@Test
	public void envelopeIsAFreshObjectInMinMaxOrder() {
		GeoPolygon polygon = square(1, 2, 3);
		// square(1, 2, 3) spans x 1 to 4 and y 2 to 5.
		GeoEnvelope env = polygon.getEnvelopeInternal();
		assertEquals(1, env.getMinX(), 0);
		assertEquals(4, env.getMaxX(), 0);
		assertEquals(2, env.getMinY(), 0);
		assertEquals(5, env.getMaxY(), 0);

		// Growing the returned envelope leaves the polygon's own envelope at minX 1, so each call
		// hands out a separate object.
		env.expandToInclude(new GeoEnvelope(-10, 0, -10, 0));
		assertEquals(-10, env.getMinX(), 0);
		assertEquals(1, polygon.getEnvelopeInternal().getMinX(), 0);

		assertTrue(env.contains(polygon.getEnvelopeInternal()));
		assertTrue(env.contains(-5, -5));
		assertFalse(polygon.getEnvelopeInternal().intersects(new GeoEnvelope(10, 11, 10, 11)));
		// An envelope made with no arguments does not intersect even this large envelope.
		assertFalse(new GeoEnvelope().intersects(env));
	}

	@Test
	public void factoryWrapsEachJtsTypeInItsOwnClass() throws Exception {
		WKTReader reader = new WKTReader();
		assertTrue(factory.toGeoGeometry(reader.read("LINEARRING (0 0, 1 0, 1 1, 0 0)")) instanceof GeoLinearRing);
		GeoGeometry line = factory.toGeoGeometry(reader.read("LINESTRING (0 0, 1 1)"));
		assertTrue(line instanceof GeoLineString && !(line instanceof GeoLinearRing));
		assertTrue(factory.toGeoGeometry(reader.read("MULTIPOINT ((0 0), (1 1))")) instanceof GeoMultiPoint);
		GeoGeometry multi = factory.toGeoGeometry(reader.read("MULTILINESTRING ((0 0, 1 1), (2 2, 3 3))"));
		assertTrue(multi instanceof GeoMultiLineString);
		assertTrue(multi.getGeometryN(1) instanceof GeoLineString);
		// Two two-point lines give four points in total.
		assertEquals(4, multi.getNumPoints());
	}

	@Test
	public void equalsIsGeometricEqualityAndCloneIsDeep() {
		GeoPolygon a = square(0, 0, 1);
		// The same unit square as a, started at another vertex, so equality cannot depend on where
		// the ring starts.
		GeoLinearRing shifted = factory.createLinearRing(new double[][] { { 1, 0 }, { 1, 1 }, { 0, 1 }, { 0, 0 }, { 1, 0 } });
		GeoPolygon b = factory.createPolygon(shifted, null);
		assertEquals(a, b);
		assertNotEquals(a, square(0, 0, 2));
		// A non-geometry argument gives false rather than an exception.
		assertFalse(a.equals("POLYGON"));

		GeoGeometry copy = a.clone();
		// The filter moves x by 5: the copy's minX becomes 5 while the original stays at 0.
		copy.apply(new OffsetCoordinateSequenceFilter(5, 0));
		assertEquals(5, copy.getEnvelopeInternal().getMinX(), 0);
		assertEquals(0, a.getEnvelopeInternal().getMinX(), 0);
	}

	@Test
	public void aSequenceFilterAppliedTwiceMovesTheGeometryTwice() {
		GeoPolygon a = square(0, 0, 1);
		OffsetCoordinateSequenceFilter offset = new OffsetCoordinateSequenceFilter(5, 0);
		// Reusing one filter instance moves the square again each time: minX goes 0, 5, 10 and
		// maxX goes 1, 6, 11.
		a.apply(offset);
		a.apply(offset);
		assertEquals(10, a.getEnvelopeInternal().getMinX(), 0);
		assertEquals(11, a.getEnvelopeInternal().getMaxX(), 0);
	}
}
