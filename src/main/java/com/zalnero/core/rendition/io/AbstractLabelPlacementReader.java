/*
 * Base for label placement readers: the two-argument readElement ignores the map reader and
 * delegates to the single-argument form, so subclasses only parse the element itself.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.io.AbstractObjectReader;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.label.AbstractLabelPlacement;

import org.dom4j.Element;

public abstract class AbstractLabelPlacementReader extends AbstractObjectReader<AbstractLabelPlacement> {
    @Override
    protected AbstractLabelPlacement readElement(Element connEle, GeoMapReader mapReader) throws ParseException {
        return this.readElement(connEle);
    }
}
