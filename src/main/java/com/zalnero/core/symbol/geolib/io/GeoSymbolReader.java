/*
 * Reads any registered geo symbol by looking up the reader for the element's own name in the
 * shared registry and delegating to it.
 */
package com.zalnero.core.symbol.geolib.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;

import org.dom4j.Element;

public class GeoSymbolReader extends AbstractGeoSymbolReader<GeoSymbol> {

    @Override
    protected GeoSymbol readElement(Element e) throws ParseException {
        String name = e.getName();
        AbstractGeoSymbolReader<? extends GeoSymbol> reader = readerMap.get(name);
        // An element whose name has no reader yields null, not an error.
        if (reader == null) {
            return null;
        }
        GeoSymbol geoSymbol = reader.read(e);
        return geoSymbol;
    }

}
