package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a JTS geometry from GML 2 or GML 3 text. Each element gets a
 * {@link Handler} that collects its attributes, text and the objects built by its children;
 * when the element ends, the strategy found for its name (prefix dropped, case ignored) turns
 * them into a coordinate, a sequence or a geometry that is handed to the parent. Elements with
 * no strategy hand their children on unchanged.
 */
public class GeoGMLHandler extends DefaultHandler {

	/**
	 * What one open element has collected so far.
	 */
	public static class Handler {
		Attributes attrs;
		List children = new ArrayList();
		StringBuffer text;
		private final GeoGeometryStrategies.ParseStrategy strategy;

		Handler(GeoGeometryStrategies.ParseStrategy strategy, Attributes attributes) {
			this.strategy = strategy;
			// The parser reuses its Attributes object, so a copy is kept.
			this.attrs = new AttributesImpl(attributes);
		}

		void addText(String str) {
			if (text == null) {
				text = new StringBuffer();
			}
			text.append(str);
		}
	}

	private final LinkedList<Handler> stack = new LinkedList<Handler>();
	private final GeoGeometryFactory factory;
	private final ErrorHandler delegate;
	private final boolean reverseXY;

	/**
	 * @param factory factory for the geometries built
	 * @param delegate receives parser warnings and errors; may be null
	 * @param reverseXY whether the GML holds y before x
	 */
	public GeoGMLHandler(GeoGeometryFactory factory, ErrorHandler delegate, boolean reverseXY) {
		this.factory = factory;
		this.delegate = delegate;
		this.reverseXY = reverseXY;
		stack.addLast(new Handler(null, new AttributesImpl()));
	}

	/**
	 * The geometry read: the single top geometry, a GeometryCollection of several, or null when
	 * none was read.
	 * @return {@link Geometry}
	 */
	public Geometry getGeometry() {
		List<Geometry> geoms = new ArrayList<Geometry>();
		for (Object o : stack.getFirst().children) {
			if (o instanceof Geometry) {
				geoms.add((Geometry) o);
			}
		}
		if (geoms.isEmpty()) {
			return null;
		}
		if (geoms.size() == 1) {
			return geoms.get(0);
		}
		return factory.getJtsFactory().createGeometryCollection(geoms.toArray(new Geometry[geoms.size()]));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		String name = qName.substring(qName.indexOf(':') + 1);
		stack.addLast(new Handler(GeoGeometryStrategies.findStrategy(name), attributes));
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		stack.getLast().addText(new String(ch, start, length));
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		Handler h = stack.removeLast();
		Handler parent = stack.getLast();
		if (h.strategy == null) {
			parent.children.addAll(h.children);
			return;
		}
		GeometryFactory gf = factory.getJtsFactory();
		Object o = h.strategy.parse(h, gf, reverseXY);
		if (o != null) {
			parent.children.add(o);
		}
	}

	@Override
	public void warning(SAXParseException e) throws SAXException {
		if (delegate != null) {
			delegate.warning(e);
		} else {
			super.warning(e);
		}
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		if (delegate != null) {
			delegate.error(e);
		} else {
			super.error(e);
		}
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		if (delegate != null) {
			delegate.fatalError(e);
		} else {
			super.fatalError(e);
		}
	}
}
