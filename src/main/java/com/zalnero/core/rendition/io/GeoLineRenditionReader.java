/*
 * Parses a LineRendition element into a LineRendition with color, width and symbol, using the
 * inherited color and symbol readers. The overload without a map reader passes null through.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.LineRendition;
import com.zalnero.core.symbol.ISymbol;

import org.dom4j.Element;

public class GeoLineRenditionReader extends AbstractGeometryRenditionReader {
    @Override
    protected LineRendition readElement(Element e, GeoMapReader mapReader) throws ParseException {
        int color = readColor(e.element("Color"));
        double width = elementDoubleText(e, "Width", true);
        // Only symbol parsing receives the map reader.
        ISymbol symbol = readSymbol(e.element("Symbol"), mapReader);

        LineRendition rendition = new LineRendition();
        rendition.setColor(color);
        rendition.setWidth(width);
        rendition.setSymbol(symbol);
        return rendition;
    }

    @Override
    protected LineRendition readElement(Element e) throws ParseException {
        return this.readElement(e, null);
    }

    protected String getReadingElementName() {
        return "LineRendition";
    }
}
