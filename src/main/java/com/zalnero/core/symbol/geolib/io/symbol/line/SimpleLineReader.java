/*
 * Builds a SimpleLine from an XML element by reading the shared symbol attributes, a LineStyle
 * text mapped to a LineStyleType constant, and a float LineWidth.
 */
package com.zalnero.core.symbol.geolib.io.symbol.line;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.enumtype.LineStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractLineReader;
import com.zalnero.core.symbol.geolib.line.element.SimpleLine;

import org.dom4j.Element;

/**
 * 简单线。
 *
 */
public class SimpleLineReader extends AbstractLineReader {

    @Override
    protected SimpleLine readElement(Element element) throws ParseException {
        SimpleLine simpleLine = new SimpleLine();
        super.readSymbolAttribute(simpleLine, element);
        //读取 lineStyle
        String lineStyleStr = elementText(element, "LineStyle", true);
        ObjectTypeParser<LineStyleType> lineStyleParser = new ObjectTypeParser<LineStyleType>(LineStyleType.class);
        // The LineStyle text is resolved through getObjectTypeByValue on a parser built for
        // LineStyleType on each call.
        simpleLine.setLineStyle(lineStyleParser.getObjectTypeByValue(lineStyleStr));

        //读取 lineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        simpleLine.setLineWidth(lineWidth);
        return simpleLine;
    }
}
