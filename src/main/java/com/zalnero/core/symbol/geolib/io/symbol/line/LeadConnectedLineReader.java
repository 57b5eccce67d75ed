/*
 * Reads a LeadConnectedLine from one XML element. After the shared symbol attributes, it parses
 * the LineSymbol child with the reader stored under "MultiLineSymbol", then reads the line width
 * and interval as floats.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.MultiLineSymbol;
import com.zalnero.core.symbol.geolib.line.element.LeadConnectedLine;

import org.dom4j.Element;

/**
 * 导线样式读取类
 * 
 */
public class LeadConnectedLineReader extends AbstractLineReader {

    @Override
    protected LeadConnectedLine readElement(Element e) throws ParseException {

        LeadConnectedLine leadConnectedLine = new LeadConnectedLine();
        super.readSymbolAttribute(leadConnectedLine, e);

        // 构建线形元素
        // 线符号
        @SuppressWarnings("rawtypes")
        AbstractGeoSymbolReader reader = readerMap.get("MultiLineSymbol");
        // The key is fixed, so the child's own tag name does not pick the reader. The result must
        // be a MultiLineSymbol for the cast to hold.
        @SuppressWarnings("unchecked")
        GeoSymbol geoSymbol = (GeoSymbol) reader.read(e.element("LineSymbol"));
        leadConnectedLine.setLineSymbol((MultiLineSymbol) geoSymbol);

        // 线宽
        float lineWidth = elementFloatText(e, "LineWidth", true);
        leadConnectedLine.setLineWidth(lineWidth);

        // 间隔
        float interval = elementFloatText(e, "Interval", true);
        // The interval is stored as read, with no unit conversion.
        leadConnectedLine.setInterval(interval);

        return leadConnectedLine;
    }
}
