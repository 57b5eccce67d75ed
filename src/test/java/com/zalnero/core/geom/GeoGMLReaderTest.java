/*
 * Feeds GML text to GeoGMLReader.read with a factory and compares the result with geometries read
 * from WKT. GML 2 input uses coordinates strings, coord X/Y elements and outer/inner boundaries.
 * GML 3 input uses pos, posList and exterior/interior. Other cases cover srsName turning into the
 * JTS SRID, axis swapping, round trips through both GML writers, Box and Envelope read as
 * rectangles, separator attributes, and SAXException on incomplete input.
 */
package com.zalnero.core.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.SAXException;

public class GeoGMLReaderTest {

	/**
	 * The "EPSG:4326" srsName must become SRID 4326 on the JTS geometry.
	 */
	private static final String GML2_POLYGON = "<gml:Polygon xmlns:gml=\"http://www.opengis.net/gml\" srsName=\"EPSG:4326\">"
			+ "<gml:outerBoundaryIs><gml:LinearRing><gml:coordinates>0,0 10,0 10,10 0,10 0,0</gml:coordinates></gml:LinearRing></gml:outerBoundaryIs>"
			+ "<gml:innerBoundaryIs><gml:LinearRing><gml:coordinates>2,2 4,2 4,4 2,4 2,2</gml:coordinates></gml:LinearRing></gml:innerBoundaryIs>"
			+ "</gml:Polygon>";

	/**
	 * The first member uses a coordinates string and the second uses coord X/Y elements; both
	 * forms must read into the same MULTILINESTRING.
	 */
	private static final String GML2_MULTILINE = "<gml:MultiLineString xmlns:gml=\"http://www.opengis.net/gml\">"
			+ "<gml:lineStringMember><gml:LineString><gml:coordinates>0,0 1,1</gml:coordinates></gml:LineString></gml:lineStringMember>"
			+ "<gml:lineStringMember><gml:LineString><gml:coord><gml:X>2</gml:X><gml:Y>3</gml:Y></gml:coord>"
			+ "<gml:coord><gml:X>4</gml:X><gml:Y>5</gml:Y></gml:coord></gml:LineString></gml:lineStringMember>"
			+ "</gml:MultiLineString>";

	/**
	 * The same holed square as GML2_POLYGON in GML 3 form, so both must equal one WKT polygon.
	 */
	private static final String GML3_POLYGON = "<gml:Polygon xmlns:gml=\"http://www.opengis.net/gml\">"
			+ "<gml:exterior><gml:LinearRing><gml:posList>0 0 10 0 10 10 0 10 0 0</gml:posList></gml:LinearRing></gml:exterior>"
			+ "<gml:interior><gml:LinearRing><gml:posList>2 2 4 2 4 4 2 4 2 2</gml:posList></gml:LinearRing></gml:interior>"
			+ "</gml:Polygon>";

	/**
	 * Mixes a posList member with a member made of separate pos elements.
	 */
	private static final String GML3_MULTICURVE = "<gml:MultiCurve xmlns:gml=\"http://www.opengis.net/gml\">"
			+ "<gml:curveMember><gml:LineString><gml:posList>0 0 1 1</gml:posList></gml:LineString></gml:curveMember>"
			+ "<gml:curveMember><gml:LineString><gml:pos>2 3</gml:pos><gml:pos>4 5</gml:pos></gml:LineString></gml:curveMember>"
			+ "</gml:MultiCurve>";

	private final GeoGeometryFactory factory = new GeoGeometryFactory();

	private GeoGeometry wkt(String text) throws Exception {
		return new GeoWKTReader().read(text);
	}

	@Test
	public void readsGml2AndGml3PolygonsAndMultiLines() throws Exception {
		GeoGMLReader reader = new GeoGMLReader();
		GeoGeometry holed = wkt("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))");
		GeoGeometry lines = wkt("MULTILINESTRING ((0 0, 1 1), (2 3, 4 5))");

		GeoGeometry polygon2 = reader.read(GML2_POLYGON, factory);
		assertTrue(polygon2 instanceof GeoPolygon);
		assertEquals(1, ((GeoPolygon) polygon2).getNumInteriorRing());
		assertEquals(holed, polygon2);
		assertEquals(4326, polygon2.getJtsGeometry().getSRID());
		GeoGeometry multi2 = reader.read(GML2_MULTILINE, factory);
		assertTrue(multi2 instanceof GeoMultiLineString);
		assertEquals(lines, multi2);

		assertEquals(holed, reader.read(GML3_POLYGON, factory));
		assertEquals(lines, reader.read(GML3_MULTICURVE, factory));
	}

	@Test
	public void reverseXYSwapsAxes() throws Exception {
		GeoGMLReader reader = new GeoGMLReader();
		reader.setReverseXY(true);
		GeoGeometry multi = reader.read(GML2_MULTILINE, factory);
		// With setReverseXY(true), (2,3)-(4,5) reads as (3,2)-(5,4). The first member,
		// (0,0)-(1,1), is the same either way.
		assertEquals(wkt("MULTILINESTRING ((0 0, 1 1), (3 2, 5 4))"), multi);
		// This snippet has no xmlns declaration; "30 120" must come out as x 120 and y 30.
		GeoGeometry point = reader.read("<gml:Point><gml:pos>30 120</gml:pos></gml:Point>", factory);
		assertEquals(120, ((GeoPoint) point).getX(), 0);
		assertEquals(30, ((GeoPoint) point).getY(), 0);
	}

	@Test
	public void gml2AndGml3WritersReadBackEqual() throws Exception {
		GeoGMLReader reader = new GeoGMLReader();
		GeoGeometry[] geometries = {
				wkt("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))"),
				wkt("MULTILINESTRING ((0 0, 1 1), (2 3, 4 5))"),
				wkt("MULTIPOLYGON (((0 0, 1 0, 1 1, 0 0)), ((5 5, 6 5, 6 6, 5 5)))"),
				wkt("MULTIPOINT ((1 2), (3 4))") };
		for (GeoGeometry g : geometries) {
			// Output from each writer must read back equal with the same reader.
			assertEquals(g, reader.read(new GeoGMLWriter().write(g), factory));
			assertEquals(g, reader.read(new GeoGML3Writer().write(g), factory));
		}
	}

	@Test
	public void boxAndEnvelopeReadAsRectangles() throws Exception {
		GeoGMLReader reader = new GeoGMLReader();
		// The rectangle's vertices run in another order than the box corners; the check still
		// passes because equality compares geometry, not vertex order.
		GeoGeometry rectangle = wkt("POLYGON ((1 2, 1 4, 3 4, 3 2, 1 2))");
		GeoGeometry box = reader.read("<gml:Box><gml:coordinates>1,2 3,4</gml:coordinates></gml:Box>", factory);
		// The URN form of srsName must also give SRID 3857.
		GeoGeometry envelope = reader.read("<gml:Envelope srsName=\"urn:ogc:def:crs:EPSG::3857\">"
				+ "<gml:lowerCorner>1 2</gml:lowerCorner><gml:upperCorner>3 4</gml:upperCorner></gml:Envelope>", factory);
		assertEquals(rectangle, box);
		assertEquals(rectangle, envelope);
		assertEquals(3857, envelope.getJtsGeometry().getSRID());
	}

	@Test
	public void incompleteGeometriesAreRejected() throws Exception {
		// The cases are an empty point, an empty polygon, an envelope with no upper corner and a
		// pointMember that holds a LineString.
		String[] bad = { "<gml:Point></gml:Point>", "<gml:Polygon></gml:Polygon>",
				"<gml:Envelope><gml:lowerCorner>1 2</gml:lowerCorner></gml:Envelope>",
				"<gml:MultiPoint><gml:pointMember><gml:LineString><gml:coordinates>0,0 1,1</gml:coordinates>"
						+ "</gml:LineString></gml:pointMember></gml:MultiPoint>" };
		for (String gml : bad) {
			try {
				new GeoGMLReader().read(gml, factory);
				// fail throws AssertionError, which the SAXException catch does not swallow, so a
				// reader that accepts bad input fails the test.
				fail(gml);
			} catch (SAXException expected) {
			}
		}
	}

	@Test
	public void coordinatesHonourSeparatorAttributes() throws Exception {
		// decimal="," makes the comma the decimal mark, cs=" " separates x from y and ts=";"
		// separates tuples, so "0,5 1;2 3,5" is (0.5,1) and (2,3.5).
		GeoGeometry line = new GeoGMLReader().read("<gml:LineString><gml:coordinates decimal=\",\" cs=\" \" ts=\";\">"
				+ "0,5 1;2 3,5</gml:coordinates></gml:LineString>", factory);
		assertEquals(wkt("LINESTRING (0.5 1, 2 3.5)"), line);
	}
}
