/*
 * Maps lower-case GML element names without prefixes to parse strategies, and holds the strategies
 * for coordinate text, lines, rings, polygons, multi-geometries and envelopes. GeoGMLHandler looks
 * up a strategy when an element starts and calls its parse when the element ends. By then each
 * child has already become a Coordinate, CoordinateSequence or Geometry in the handler's children
 * list. Lines and envelopes flatten those children with toCoordinates, while polygons and
 * collections check the child types. Each geometry built takes its SRID from its own srsName
 * attribute, or from the factory when that attribute is absent.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The GML element name to parse strategy lookup used by {@link GeoGMLHandler}. Names are looked
 * up without prefix and in lower case. It covers GML 2 (coordinates, coord, Box,
 * outerBoundaryIs/innerBoundaryIs) and GML 3 (pos, posList, Envelope with lowerCorner and
 * upperCorner, exterior/interior, MultiCurve and MultiSurface).
 */
public class GeoGeometryStrategies {

	/**
	 * Builds the object for one element (a number, a coordinate, a coordinate sequence or a
	 * geometry) from what its handler collected.
	 */
	public interface ParseStrategy {
		/**
		 * Runs when the element ends, after all its children have been parsed; a null result adds
		 * nothing to the parent, and a SAXException aborts the whole parse.
		 */
		Object parse(GeoGMLHandler.Handler handler, GeometryFactory geometryFactory, boolean isReverseXY) throws SAXException;
	}

	/**
	 * Only the static initializer writes to this map and it is only read afterwards, so every
	 * lookup sees the complete map once the class is initialized.
	 */
	private static final Map<String, ParseStrategy> strategies = new HashMap<String, ParseStrategy>();

	static {
		ParseStrategy member = new ParseStrategyMember();
		ParseStrategy coordChild = new ParseStrategyCoordChild();
		ParseStrategy directPosition = new ParseStrategyDirectPosition();
		ParseStrategy envelope = new EnvelopeStrategy();
		// Keys must be lower case because findStrategy lowercases the name before the lookup; a
		// key with a capital letter could never match.
		strategies.put("point", new ParseStrategyPoint());
		strategies.put("coord", new ParseStrategyCoord());
		strategies.put("x", coordChild);
		strategies.put("y", coordChild);
		strategies.put("z", coordChild);
		strategies.put("pos", new ParseStrategyPos());
		strategies.put("poslist", new ParseStrategyPosList());
		strategies.put("coordinates", new CoordinatesStrategy());
		strategies.put("lowercorner", directPosition);
		strategies.put("uppercorner", directPosition);
		// The flag selects createLinearRing, which JTS rejects with IllegalArgumentException
		// unless the points are closed and number at least four; that runtime exception is not
		// wrapped in a SAXException.
		strategies.put("linestring", new LineStringStrategy(false));
		strategies.put("linearring", new LineStringStrategy(true));
		strategies.put("polygon", new PolygonStrategy());
		strategies.put("outerboundaryis", member);
		strategies.put("innerboundaryis", member);
		strategies.put("exterior", member);
		strategies.put("interior", member);
		// The class decides which children are accepted: multicurve takes LineString, so
		// LinearRing members pass too, and multigeometry accepts any Geometry.
		strategies.put("multipoint", new CollectionStrategy(Point.class));
		strategies.put("multilinestring", new CollectionStrategy(LineString.class));
		strategies.put("multicurve", new CollectionStrategy(LineString.class));
		strategies.put("multipolygon", new CollectionStrategy(Polygon.class));
		strategies.put("multisurface", new CollectionStrategy(Polygon.class));
		strategies.put("multigeometry", new CollectionStrategy(Geometry.class));
		strategies.put("pointmember", member);
		strategies.put("linestringmember", member);
		strategies.put("curvemember", member);
		strategies.put("polygonmember", member);
		strategies.put("surfacemember", member);
		strategies.put("geometrymember", member);
		// Box and Envelope share one instance because both reduce to two corner coordinates.
		strategies.put("box", envelope);
		strategies.put("envelope", envelope);
	}

	/**
	 * @param name element name without prefix
	 * @return the strategy, or null for an element that only passes its children on
	 */
	static ParseStrategy findStrategy(String name) {
		// For example, 'LinearRing' and 'LINEARRING' both find the linearring entry; a name with
		// no entry, or null, gives null, and the handler then passes that element's children
		// straight to its parent.
		return name == null ? null : strategies.get(name.toLowerCase());
	}

	/**
	 * Reads the SRID from the srsName attribute: the number after its last ':' or '#'
	 * ("EPSG:4326", "urn:ogc:def:crs:EPSG::4326", "http://www.opengis.net/gml/srs/epsg.xml#4326").
	 * @param attrs element attributes
	 * @param defaultValue returned when there is no srsName or it ends in no number
	 * @return the SRID
	 */
	public static int getSRID(Attributes attrs, int defaultValue) {
		String srs = (attrs == null) ? null : attrs.getValue("srsName");
		if (srs == null) {
			return defaultValue;
		}
		srs = srs.trim();
		// Takes whichever separator comes last. For "EPSG:4326", ':' is at 4 and '#' is absent
		// (-1), so "4326" is parsed; with neither separator the index is -1 and the whole string
		// is parsed.
		int index = Math.max(srs.lastIndexOf(':'), srs.lastIndexOf('#'));
		try {
			// An empty tail, as in "EPSG:", or a non-numeric one makes parseInt throw, and the
			// default is returned.
			return Integer.parseInt(srs.substring(index + 1));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Gathers the coordinates of the children: single coordinates (coord, pos) and whole
	 * sequences (coordinates, posList), in document order.
	 */
	private static Coordinate[] toCoordinates(List children) throws SAXException {
		// Empty children give an empty array; a child that is neither a Coordinate nor a
		// CoordinateSequence, such as a nested geometry, aborts with SAXException.
		List<Coordinate> coords = new ArrayList<Coordinate>();
		for (Object child : children) {
			if (child instanceof Coordinate) {
				coords.add((Coordinate) child);
			} else if (child instanceof CoordinateSequence) {
				CoordinateSequence cs = (CoordinateSequence) child;
				for (int i = 0; i < cs.size(); i++) {
					coords.add(cs.getCoordinate(i));
				}
			} else {
				throw new SAXException("Expected coordinates, found " + child);
			}
		}
		return coords.toArray(new Coordinate[coords.size()]);
	}

	private static Geometry withSRID(Geometry g, GeoGMLHandler.Handler handler, GeometryFactory gf) {
		// Only this element's srsName is read, so a member without one gets the factory SRID, not
		// its parent's.
		g.setSRID(getSRID(handler.attrs, gf.getSRID()));
		return g;
	}

	/**
	 * GML 2 coordinates: tuples separated by ts (default whitespace), values by cs (default ","),
	 * with decimal as the decimal point (default ".").
	 */
	private static class CoordinatesStrategy implements ParseStrategy {
		@Override
		public Object parse(GeoGMLHandler.Handler handler, GeometryFactory gf, boolean isReverseXY) throws SAXException {
			if (handler.text == null || handler.text.toString().trim().length() == 0) {
				throw new SAXException("Cannot create a coordinate sequence without text to parse");
			}
			String decimal = value(handler.attrs, "decimal", ".");
			String cs = value(handler.attrs, "cs", ",");
			String ts = value(handler.attrs, "ts", " ");
			String t = handler.text.toString().trim();
			// The default ts is a space, and a whitespace-only ts splits on any run of spaces,
			// tabs or newlines. Any other separator is quoted and split literally, so ts ";" turns
			// "1,2;3,4" into "1,2" and "3,4".
			String[] tuples = (ts.trim().length() == 0) ? t.split("\\s+") : t.split(java.util.regex.Pattern.quote(ts));
			List<Coordinate> coords = new ArrayList<Coordinate>();
			for (String tuple : tuples) {
				tuple = tuple.trim();
				// Skips blanks left by doubled separators, e.g. "1,2;;3,4".
				if (tuple.length() == 0) {
					continue;
				}
				String[] vals = tuple.split(java.util.regex.Pattern.quote(cs));
				double[] d = new double[vals.length];
				try {
					for (int i = 0; i < vals.length; i++) {
						String v = vals[i].trim();
						if (!".".equals(decimal)) {
							// Lets a comma decimal point work with a different cs: decimal ","
							// with cs ";" reads "1,5;2,5" as 1.5 and 2.5.
							v = v.replace(decimal, ".");
						}
						d[i] = Double.parseDouble(v);
					}
				} catch (NumberFormatException e) {
					throw new SAXException("Bad coordinate tuple: " + tuple);
				}
				if (d.length < 2) {
					throw new SAXException("Cannot create a coordinate with less than 2 axis: " + tuple);
				}
				// With isReverseXY the tuple "30,120" becomes x 120, y 30; a third value is kept
				// as z and any further values are dropped.
				Coordinate c = isReverseXY ? new Coordinate(d[1], d[0]) : new Coordinate(d[0], d[1]);
				if (d.length > 2) {
					c.z = d[2];
				}
				coords.add(c);
			}
			return gf.getCoordinateSequenceFactory().create(coords.toArray(new Coordinate[coords.size()]));
		}

		private static String value(Attributes attrs, String name, String defaultValue) {
			String v = attrs.getValue(name);
			return (v == null || v.length() == 0) ? defaultValue : v;
		}
	}

	private static class LineStringStrategy implements ParseStrategy {
		private final boolean ring;

		LineStringStrategy(boolean ring) {
			this.ring = ring;
		}

		@Override
		public Object parse(GeoGMLHandler.Handler handler, GeometryFactory gf, boolean isReverseXY) throws SAXException {
			// JTS rejects a line of exactly one point with IllegalArgumentException; zero points
			// give an empty line.
			Coordinate[] coords = toCoordinates(handler.children);
			Geometry g = ring ? gf.createLinearRing(coords) : gf.createLineString(coords);
			return withSRID(g, handler, gf);
		}
	}

	/**
	 * The first ring child is the shell, the others are holes.
	 */
	private static class PolygonStrategy implements ParseStrategy {
		@Override
		public Object parse(GeoGMLHandler.Handler handler, GeometryFactory gf, boolean isReverseXY) throws SAXException {
			List<LinearRing> rings = new ArrayList<LinearRing>();
			for (Object child : handler.children) {
				if (child instanceof LinearRing) {
					rings.add((LinearRing) child);
				} else if (child instanceof LineString) {
					rings.add(gf.createLinearRing(((LineString) child).getCoordinateSequence()));
				} else {
					throw new SAXException("Polygon boundaries must be rings, found " + child);
				}
			}
			if (rings.isEmpty()) {
				throw new SAXException("Cannot create a polygon without an outer boundary");
			}
			// The rings left in the list become the holes; with a single ring the polygon has
			// none.
			LinearRing shell = rings.remove(0);
			Polygon p = gf.createPolygon(shell, rings.toArray(new LinearRing[rings.size()]));
			return withSRID(p, handler, gf);
		}
	}

	private static class CollectionStrategy implements ParseStrategy {
		private final Class<?> memberType;

		CollectionStrategy(Class<?> memberType) {
			this.memberType = memberType;
		}

		@Override
		public Object parse(GeoGMLHandler.Handler handler, GeometryFactory gf, boolean isReverseXY) throws SAXException {
			List<Geometry> members = new ArrayList<Geometry>();
			for (Object child : handler.children) {
				// Every child must be an instance of the member class, so a LineString inside
				// multipolygon aborts the parse; no children at all give an empty multi-geometry.
				if (!memberType.isInstance(child)) {
					throw new SAXException("Unexpected member " + child + ", expected " + memberType.getSimpleName());
				}
				members.add((Geometry) child);
			}
			Geometry g;
			if (memberType == Point.class) {
				g = gf.createMultiPoint(members.toArray(new Point[members.size()]));
			} else if (memberType == LineString.class) {
				g = gf.createMultiLineString(members.toArray(new LineString[members.size()]));
			} else if (memberType == Polygon.class) {
				g = gf.createMultiPolygon(members.toArray(new Polygon[members.size()]));
			} else {
				g = gf.createGeometryCollection(members.toArray(new Geometry[members.size()]));
			}
			return withSRID(g, handler, gf);
		}
	}

	/**
	 * GML 2 Box and GML 3 Envelope (two coordinates: lower and upper corner), built as the
	 * geometry of the rectangle.
	 */
	private static class EnvelopeStrategy implements ParseStrategy {
		@Override
		public Object parse(GeoGMLHandler.Handler handler, GeometryFactory gf, boolean isReverseXY) throws SAXException {
			Coordinate[] coords = toCoordinates(handler.children);
			if (coords.length != 2) {
				throw new SAXException("An envelope needs exactly two corners, found " + coords.length);
			}
			// The two-coordinate constructor orders the bounds itself, so corners (10,20) then
			// (0,5) still give x 0..10 and y 5..20.
			Envelope env = new Envelope(coords[0], coords[1]);
			// JTS returns a Polygon for a true rectangle, a Point when the corners coincide and a
			// LineString when one side has zero width.
			return withSRID(gf.toGeometry(env), handler, gf);
		}
	}
}
