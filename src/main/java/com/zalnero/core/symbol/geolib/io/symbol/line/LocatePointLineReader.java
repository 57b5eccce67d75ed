/*
 * Builds a LocatePointLine from one XML element. It first reads the shared symbol attributes, then
 * a nested point symbol through the reader stored in readerMap under MultiPointSymbol. After that
 * it reads a point colour, a float line width and two enum-valued styles from named children. Each
 * value goes straight to a setter on the new object, which is returned; no state is kept between
 * calls.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.EndStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointDirectionStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.element.LocatePointLine;
import com.zalnero.core.symbol.geolib.point.MultiPointSymbol;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 点定线。
 *
 */
public class LocatePointLineReader extends AbstractLineReader {

    @Override
    protected LocatePointLine readElement(Element element) throws ParseException {
        LocatePointLine locatePointLine = new LocatePointLine();
        super.readSymbolAttribute(locatePointLine, element);
        //读取pointSymbol
        AbstractGeoSymbolReader<? extends GeoSymbol> reader = readerMap.get("MultiPointSymbol");
        // The child named PointSymbol is parsed by the reader stored under the key
        // MultiPointSymbol. If that entry is missing, reader is null and this call throws
        // NullPointerException.
        GeoSymbol geoSymbol = reader.read(element.element("PointSymbol"));
        locatePointLine.setPointSymbol((MultiPointSymbol) geoSymbol);

        //读取pointSymbolColor
        ColorType pointSymbolColor = super.readColorType(element.element("PointSymbolColor"));
        locatePointLine.setPointSymbolColor(GeoSymbolHelper.colorToInt(pointSymbolColor.getValue(), pointSymbolColor.getTransparent()));

        //读取 lineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        locatePointLine.setLineWidth(lineWidth);

        //读取 endStyle
        String endStyleStr = elementText(element, "EndStyle", true);
        ObjectTypeParser<EndStyleType> endStyleParser = new ObjectTypeParser<EndStyleType>(EndStyleType.class);
        // A new ObjectTypeParser is built on each call for EndStyleType, and getObjectTypeByValue
        // turns the EndStyle text into a constant of that enum.
        locatePointLine.setEndStyle(endStyleParser.getObjectTypeByValue(endStyleStr));

        //读取 directionStyle
        String directionStyleStr = elementText(element, "DirectionStyle", true);
        ObjectTypeParser<PointDirectionStyleType> pointDirectionParser = new ObjectTypeParser<PointDirectionStyleType>(PointDirectionStyleType.class);
        locatePointLine.setDirectionSytle(pointDirectionParser.getObjectTypeByValue(directionStyleStr));
        return locatePointLine;
    }
}
