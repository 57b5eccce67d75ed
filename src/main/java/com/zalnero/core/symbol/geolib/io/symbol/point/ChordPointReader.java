/*
 * Builds a ChordPoint from an XML element. It reads the shared symbol attributes, edge and fill
 * colours packed into ints, a line width and a fill style enum. It then reads the centre, half
 * sizes, start and end angles, and a rotation angle. The reads follow the AsteriskPointReader
 * order without rate, point count and type, and each value is set on a new ChordPoint that is
 * returned.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.ChordPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 弦图。
 *
 */
public class ChordPointReader extends AbstractPointReader {
    @Override
    protected ChordPoint readElement(Element element) throws ParseException {
        ChordPoint chordPoint = new ChordPoint();
        super.readSymbolAttribute(chordPoint, element);
        //读取 edgecolor
        ColorType edgeColor = super.readColorType(element.element("EdgeColor"));
        // colorToInt takes the colour value and its transparency from the ColorType and returns
        // the single int stored as the edge colour.
        chordPoint.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));

        //读取 LineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        chordPoint.setLineWidth(lineWidth);

        //读取 fillcolor
        ColorType fillColor = super.readColorType(element.element("FillColor"));
        chordPoint.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));

        //读取 fillstyle
        String fillStyleStr = elementText(element, "FillStyle", true);
        ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
        // getObjectTypeByValue maps the FillStyle text to a FillStyleType constant; the parser is
        // rebuilt on every call.
        chordPoint.setFillStyle(fillStyleParser.getObjectTypeByValue(fillStyleStr));

        //读取 CenterX
        float centerX = elementFloatText(element, "CenterX", true);
        chordPoint.setCenterX(centerX);

        //读取 CenterY
        float centerY = elementFloatText(element, "CenterY", true);
        chordPoint.setCenterY(centerY);

        //读取 SemiWidth
        float semiWidth = elementFloatText(element, "SemiWidth", true);
        chordPoint.setSemiWidth(semiWidth);

        //读取 SemiHeight
        float semiHeight = elementFloatText(element, "SemiHeight", true);
        chordPoint.setSemiHeight(semiHeight);

        //读取 StartAngle
        float startAngle = elementFloatText(element, "StartAngle", true);
        chordPoint.setStartAngle(startAngle);

        //读取 EndAngle
        float endAngle = elementFloatText(element, "EndAngle", true);
        // Start and end angles are stored exactly as read; only Angle below goes through
        // Math.toRadians.
        chordPoint.setEndAngle(endAngle);

        //读取 Angle
        float angle = elementFloatText(element, "Angle", false, 0.0f);
        // For example, an Angle of 30 is stored as about 0.5236 radians.
        chordPoint.setAngle(Math.toRadians(angle));

        return chordPoint;
    }
}
