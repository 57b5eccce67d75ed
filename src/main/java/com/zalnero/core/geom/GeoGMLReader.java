/*
 * Parses GML text into a wrapped geometry by running a SAX parser over the input with a
 * GeoGMLHandler, then wrapping the JTS geometry that handler builds with the given or a default
 * GeoGeometryFactory. The string overload delegates to the Reader overload, and the reverseXY
 * setting is read at parse time and passed to the handler.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class GeoGMLReader {
	private boolean reverseXY = false;

	public boolean isReverseXY() {
		return reverseXY;
	}

	public void setReverseXY(boolean isReverseXY) {
		this.reverseXY = isReverseXY;
	}

	public GeoGeometry read(final String gml, final GeoGeometryFactory factory) throws SAXException, IOException, ParserConfigurationException {
		return read(new StringReader(gml), factory);
	}

	private GeometryFactory toJtsFactory(GeoGeometryFactory factory) {
		// Falls back to a plain JTS factory when no wrapper factory is given.
		return (factory == null) ? new GeometryFactory() : factory.getJtsFactory();
	}

	public GeoGeometry read(final Reader reader, final GeoGeometryFactory geometryFactory) throws SAXException, IOException,
	ParserConfigurationException {
		final SAXParserFactory fact = SAXParserFactory.newInstance();
		// With namespace awareness off, the handler sees qualified element names as written,
		// prefix included.
		fact.setNamespaceAware(false);
		fact.setValidating(false);
		// do not resolve external entities or DTDs
		fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
		fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		fact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		final SAXParser parser = fact.newSAXParser();

		// A null factory is replaced by a new default one, which is also used to wrap the result.
		GeoGeometryFactory gf = (geometryFactory == null) ? new GeoGeometryFactory() : geometryFactory;

		final GeoGMLHandler gh = new GeoGMLHandler(gf,null,reverseXY);
		parser.parse(new InputSource(reader), gh);
		// The handler holds the built geometry only after parse returns, so it is read afterwards.
		final Geometry g = gh.getGeometry();
		return gf.createGeometry(g);
	}
}
