/*
 * Builds a PolygonRendition from its XML element. Fill and edge colors are each decoded from their
 * own child element by readColor, and the edge width is read as a double. The Symbol child is
 * resolved with the map reader before everything is set on a new rendition.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.PolygonRendition;
import com.zalnero.core.symbol.ISymbol;

import org.dom4j.Element;

/**
 * <p>
 * Title:GeoPolygonRenditionReader
 * 
 */
public class GeoPolygonRenditionReader extends AbstractGeometryRenditionReader {

	@Override
	protected PolygonRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		int fillColor = readColor(e.element("FillColor"));
		int edgeColor = readColor(e.element("EdgeColor"));
		double width = elementDoubleText(e,"Width",true);
		
		ISymbol symbol = readSymbol(e.element("Symbol"),mapReader);
		
		PolygonRendition rendition = new PolygonRendition();
		rendition.setFillColor(fillColor);
		rendition.setEdgeColor(edgeColor);
		rendition.setWidth(width);
		rendition.setSymbol(symbol);
		return rendition;
	}
	
	@Override
	protected PolygonRendition readElement(Element e) throws ParseException {
		return readElement(e,null);
	}

	protected String getReadingElementName() {
		return "PolygonRendition";
	}

}
