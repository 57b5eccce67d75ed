/*
 * Builds a PointLine from an XML element. It reads the shared symbol attributes first, then a
 * nested point symbol parsed by the MultiPointSymbol reader. It then reads a point colour, line
 * width and offset, plus a line template, through base-class helpers, and returns the new object.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.element.PointLine;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 外定位单点。
 *
 */
public class PointLineReader extends AbstractLineReader {

    @Override
    protected PointLine readElement(Element element) throws ParseException {
        PointLine pointLine = new PointLine();
        super.readSymbolAttribute(pointLine, element);
        //读取pointSymbol
        AbstractGeoSymbolReader<? extends GeoSymbol> reader = readerMap.get("MultiPointSymbol");
        // As in LocatePointLineReader, the PointSymbol child goes to the reader stored under the
        // key MultiPointSymbol, and the result is cast to MultiPointSymbol.
        GeoSymbol geoSymbol = reader.read(element.element("PointSymbol"));
        pointLine.setPointSymbol((MultiPointSymbol) geoSymbol);

        //读取 PointSymbolColor
        ColorType pointSymbolColor = super.readColorType(element.element("PointSymbolColor"));
        pointLine.setPointSymbolColor(GeoSymbolHelper.colorToInt(pointSymbolColor.getValue(), pointSymbolColor.getTransparent()));

        //读取 LineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        pointLine.setLineWidth(lineWidth);

        //读取 Offset
        float offset = elementFloatText(element, "Offset", true);
        pointLine.setOffSet(offset);

        //读取 LineTemplate
        LineTemplate lineTemplate = super.readLineTemplate(element.element("LineTemplate"));
        // The LineTemplate child is fetched with element(), which yields null when the child is
        // absent; what happens then is decided by readLineTemplate.
        pointLine.setLineTemplate(lineTemplate);


        return pointLine;
    }
}
