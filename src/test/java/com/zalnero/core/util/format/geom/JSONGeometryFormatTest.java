/*
 * Checks the JSON geometry format from FormatFactory against geometries read from WKT: each shape
 * is written, read back, type-checked and compared. Further tests cover envelope objects,
 * multi-part lines and polygons, the polyline reader on its own, and a second JSON geometry format
 * that writes to a Writer.
 */
package com.zalnero.core.util.format.geom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.geom.GeoLineString;
import com.zalnero.core.geom.GeoPoint;
import com.zalnero.core.geom.GeoPolygon;
import com.zalnero.core.geom.GeoWKTReader;
import com.zalnero.core.util.format.AbstractFormat;
import com.zalnero.core.util.format.FormatFactory;

import java.io.StringWriter;

import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

public class JSONGeometryFormatTest {

	@SuppressWarnings("unchecked")
	private AbstractFormat<GeoGeometry> format() {
		return (AbstractFormat<GeoGeometry>) FormatFactory.getFormat("JSON", GeoGeometry.class);
	}

	@Test
	public void pointPolylinePolygonAndEnvelopeReadBack() throws Exception {
		AbstractFormat<GeoGeometry> format = format();
		assertTrue(format instanceof JSONGeometryFormat);
		GeoWKTReader wkt = new GeoWKTReader();

		GeoGeometry point = wkt.read("POINT (1.5 2.5)");
		GeoGeometry back = format.read(format.write(point));
		assertTrue(back instanceof GeoPoint);
		assertEquals(point, back);

		GeoGeometry polyline = wkt.read("LINESTRING (0 0, 1 1, 3 1)");
		back = format.read(format.write(polyline));
		assertTrue(back instanceof GeoLineString);
		assertEquals(polyline, back);

		GeoGeometry polygon = wkt.read("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 4 2, 4 4, 2 4, 2 2))");
		back = format.read(format.write(polygon));
		assertTrue(back instanceof GeoPolygon);
		assertEquals(polygon, back);

		// An object with only xmin, ymin, xmax and ymax is read as a rectangle polygon whose ring
		// runs from (1,2) through (3,2), (3,5) and (1,5) and back to (1,2). Writing that polygon
		// and reading it again must give the same polygon.
		GeoGeometry envelope = format.read("{\"xmin\":1,\"ymin\":2,\"xmax\":3,\"ymax\":5}");
		assertEquals(wkt.read("POLYGON ((1 2, 3 2, 3 5, 1 5, 1 2))"), envelope);
		assertEquals(envelope, format.read(format.write(envelope)));
	}

	@Test
	public void multiPartShapesReadBackInTheirParts() throws Exception {
		AbstractFormat<GeoGeometry> format = format();
		GeoWKTReader wkt = new GeoWKTReader();

		GeoGeometry lines = wkt.read("MULTILINESTRING ((0 0, 5 5, 10 0), (20 20, 30 25))");
		assertEquals(lines, format.read(format.write(lines)));

		// Two squares and an island in the first one's hole: a ring inside the current polygon is a hole.
		GeoGeometry polygons = wkt.read("MULTIPOLYGON (((0 0, 10 0, 10 10, 0 10, 0 0), (2 2, 8 2, 8 8, 2 8, 2 2)),"
				+ " ((4 4, 6 4, 6 6, 4 6, 4 4)), ((20 0, 22 0, 22 2, 20 2, 20 0)))");
		// Equality requires every part to be rebuilt with the same rings, so the island square
		// must come back as its own polygon and the first square must keep its single hole.
		assertEquals(polygons, format.read(format.write(polygons)));
	}

	@Test
	public void geomPolylineReaderReadsEachPathAsALine() throws Exception {
		GeoWKTReader wkt = new GeoWKTReader();
		// PolylineRead is used directly on JSON objects: a paths array with one path must give a
		// LINESTRING, and one with two paths a MULTILINESTRING.
		com.zalnero.core.util.format.geom.impl.PolylineRead reader = new com.zalnero.core.util.format.geom.impl.PolylineRead();
		assertEquals(wkt.read("LINESTRING (0 0, 1 1, 3 1)"),
				reader.readJSON(new JSONObject("{\"paths\":[[[0,0],[1,1],[3,1]]]}")));
		assertEquals(wkt.read("MULTILINESTRING ((0 0, 5 5), (20 20, 30 25))"),
				reader.readJSON(new JSONObject("{\"paths\":[[[0,0],[5,5]],[[20,20],[30,25]]]}")));
	}

	@Test
	public void rootJsonFormatWritesToAWriter() throws Exception {
		GeoGeometry point = new GeoWKTReader().read("POINT (1 2)");
		StringWriter out = new StringWriter();
		// This JSONGeometryFormat is the one in the json package, not the geom one tested above;
		// it is expected to write a point as an object with x and y fields.
		new com.zalnero.core.util.format.json.JSONGeometryFormat().writeGeometry(point, out);
		JSONObject json = new JSONObject(out.toString());
		assertEquals(1, json.getDouble("x"), 0);
		assertEquals(2, json.getDouble("y"), 0);
	}
}
