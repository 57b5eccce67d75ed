/*
 * Builds a coordinate reference system from the WellKnownText and EPSG children of an element, and
 * ignores any map-reader context.
 */
package com.zalnero.core.map.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.spatialreference.CoordRefSystem;
import com.zalnero.core.spatialreference.ICoordRefSystem;

import org.dom4j.Element;

public class GeoCRSReader extends AbstractObjectReader<ICoordRefSystem>
{
    @Override
    protected ICoordRefSystem readElement(Element connEle, GeoMapReader mapReader) throws ParseException
    {
        return readElement(connEle);
    }

    @Override
    protected ICoordRefSystem readElement(Element crsEle) throws ParseException
    {
        // Both children are dereferenced directly, so each must be present.
        String wkt = crsEle.element("WellKnownText").getTextTrim();
        String epsg = crsEle.element("EPSG").getTextTrim();
        
        ICoordRefSystem coordRef = CoordRefSystem.newInstance(wkt);
        // When the WKT cannot be turned into a system, null is returned and the EPSG text is not
        // read.
        if (coordRef == null)
            return null;
        
        // Blank EPSG text stores -1. Otherwise the number is parsed, so "4326" stores 4326;
        // non-numeric text throws NumberFormatException.
        if (epsg == null || "".equalsIgnoreCase(epsg))
            ((CoordRefSystem) coordRef).setEPSG(-1);
        else
            ((CoordRefSystem) coordRef).setEPSG(Integer.parseInt(epsg));

        return coordRef;
    }

}
