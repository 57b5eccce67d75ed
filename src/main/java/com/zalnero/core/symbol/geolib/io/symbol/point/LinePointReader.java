/*
 * Builds a LinePoint from an XML element. It reads the shared symbol attributes, one colour packed
 * into an int, a line width, and the start and end coordinates of a segment as four floats, each
 * set on the new object as read.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.LinePoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 线是点符号
 *
 */
public class LinePointReader extends AbstractPointReader {
    @Override
    protected LinePoint readElement(Element element) throws ParseException {
        LinePoint linePoint = new LinePoint();
        super.readSymbolAttribute(linePoint, element);
        //读取 color
        ColorType color = super.readColorType(element.element("Color"));
        // Unlike the shape readers, there is a single Color child instead of edge and fill
        // colours; colorToInt combines its value and transparency.
        linePoint.setColor(GeoSymbolHelper.colorToInt(color.getValue(), color.getTransparent()));

        //读取 LineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        linePoint.setLineWidth(lineWidth);

        //读取 startX
        float startX = elementFloatText(element, "StartX", true);
        linePoint.setStartX(startX);

        //读取 startY
        float startY = elementFloatText(element, "StartY", true);
        linePoint.setStartY(startY);

        //读取 EndX
        float endX = elementFloatText(element, "EndX", true);
        linePoint.setEndX(endX);

        //读取 EndY
        float endY = elementFloatText(element, "EndY", true);
        linePoint.setEndY(endY);

        return linePoint;
    }
}
