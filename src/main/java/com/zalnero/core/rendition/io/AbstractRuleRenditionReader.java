/*
 * Shared helpers for rule-based readers: finding the optional DefaultRendition child, and parsing
 * the first simple rendition child through the reader registered for its element name.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.AbstractSimpleRendition;

import org.dom4j.Element;

public abstract class AbstractRuleRenditionReader extends GeoRenditionReader {
    protected AbstractSimpleRendition getDefaultRendition(Element e, GeoMapReader mapReader) throws ParseException {
        Element de = e.element("DefaultRendition");
        if (de == null) {
            return null;
        }

        return getSimpleRendition(de, mapReader);
    }

    protected AbstractSimpleRendition getSimpleRendition(Element e, GeoMapReader mapReader) throws ParseException {
        // Names are checked in this order, so if an element holds several kinds only the first
        // found is read, e.g. a PointRendition before a LineRendition; the result is null when
        // none is present.
        String[] eNames = new String[] { "PointRendition", "LineRendition", "PolygonRendition", "TextRendition", "LabelRendition" };
        for (String eName : eNames) {
            Element ae = e.element(eName);
            if (ae != null) {
                return (AbstractSimpleRendition) readerMap.get(eName).read(ae, mapReader);
            }
        }

        return null;
    }
}
