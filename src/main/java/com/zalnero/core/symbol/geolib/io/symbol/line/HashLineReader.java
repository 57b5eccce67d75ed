/*
 * Reads a HashLine from one XML element. Shared attributes are read first, then the LineSymbol
 * child through the reader registered as "MultiLineSymbol". Rotation, width, offset and the line
 * template read by the base class follow.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.LineTemplate;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.HashLine;

import org.dom4j.Element;

/**
 * 线纹样式读取类
 * 
 */
public class HashLineReader extends AbstractLineReader {

    @Override
    protected HashLine readElement(Element e) throws ParseException {

        HashLine hashLine = new HashLine();
        super.readSymbolAttribute(hashLine, e);

        // 构建线形元素
        // 线符号
        @SuppressWarnings("rawtypes")
        AbstractGeoSymbolReader reader = readerMap.get("MultiLineSymbol");
        // Whatever that reader returns must be a MultiLineSymbol, or the cast below throws
        // ClassCastException.
        @SuppressWarnings("unchecked")
        GeoSymbol geoSymbol = (GeoSymbol) reader.read(e.element("LineSymbol"));
        hashLine.setLineSymbol((MultiLineSymbol) geoSymbol);

        // 旋转角度
        float rotation = elementFloatText(e, "Rotation", true);
        // Stored in radians, so a Rotation of 45 degrees becomes about 0.785.
        hashLine.setRotation(Math.toRadians(rotation));

        // 线宽
        float lineWidth = elementFloatText(e, "LineWidth", true);
        hashLine.setLineWidth(lineWidth);

        // 偏移
        float offset = elementFloatText(e, "Offset", true);
        // Width and offset are stored as read, with no conversion.
        hashLine.setOffSet(offset);

        // 线模板
        LineTemplate lineTemplate = super.readLineTemplate(e.element("LineTemplate"));
        hashLine.setLineTemplate(lineTemplate);

        return hashLine;
    }
}
