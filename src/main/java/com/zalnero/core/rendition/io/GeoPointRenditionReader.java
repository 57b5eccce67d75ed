/*
 * Maps a point rendition XML element to a PointRendition. Color, size, rotation and the two
 * offsets come from child elements, and the Symbol child is resolved through readSymbol with the
 * map reader as context. All six values are then set on a fresh rendition.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.PointRendition;
import com.zalnero.core.symbol.ISymbol;

import org.dom4j.Element;

/**
 * <p>
 * Title:GeoPointRenditionReader
 * 
 */
public class GeoPointRenditionReader extends AbstractGeometryRenditionReader {

	@Override
	protected PointRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		int color = readColor(e.element("Color"));
		double size = elementDoubleText(e,"Size",true);
		double rotation = elementDoubleText(e,"Rotation",true);
		double offsetX = elementDoubleText(e,"OffsetX",true);
		double offsetY = elementDoubleText(e,"OffsetY",true);
		
		ISymbol symbol = readSymbol(e.element("Symbol"),mapReader);
		
		PointRendition rendition = new PointRendition();
		rendition.setColor(color);
		rendition.setSize(size);
		rendition.setRotation(rotation);
		rendition.setOffsetX(offsetX);
		rendition.setOffsetY(offsetY);
		rendition.setSymbol(symbol);
		return rendition;
	}
	
	@Override
	protected PointRendition readElement(Element e) throws ParseException {
		// Delegates with a null map reader, so the symbol lookup runs without map context.
		return readElement(e,null);
	}

	protected String getReadingElementName() {
		return "PointRendition";
	}

}
