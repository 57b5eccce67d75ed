/*
 * Builds an EllipsePoint from an XML element. It reads the shared symbol attributes, edge and fill
 * colours each packed into an int, a line width and a fill style enum. It then reads the centre
 * coordinates, half width, half height and a rotation angle. Each value is set on a new
 * EllipsePoint as it is read, and the object is returned.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.EllipsePoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 椭圆/圆是点符号
 *
 */
public class EllipsePointReader extends AbstractPointReader {

    @Override
    protected EllipsePoint readElement(Element element) throws ParseException {
        EllipsePoint ellipsePoint = new EllipsePoint();
        super.readSymbolAttribute(ellipsePoint, element);
        //读取  edgecolor
        ColorType edgeColor = super.readColorType(element.element("EdgeColor"));
        // colorToInt receives the ColorType's value and transparency separately, and the int it
        // returns is what the ellipse stores; the same steps repeat for FillColor below.
        ellipsePoint.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));

        //读取 LineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        ellipsePoint.setLineWidth(lineWidth);

        //读取  fillcolor
        ColorType fillColor = super.readColorType(element.element("FillColor"));
        ellipsePoint.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));

        //读取 fillstyle
        String fillStyleStr = elementText(element, "FillStyle", true);
        ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
        // The FillStyle text is resolved to a FillStyleType constant through getObjectTypeByValue.
        ellipsePoint.setFillStyle(fillStyleParser.getObjectTypeByValue(fillStyleStr));

        //读取 CenterX
        float centerX = elementFloatText(element, "CenterX", true);
        ellipsePoint.setCenterX(centerX);

        //读取 CenterY
        float centerY = elementFloatText(element, "CenterY", true);
        ellipsePoint.setCenterY(centerY);

        //读取 SemiWidth
        float semiWidth = elementFloatText(element, "SemiWidth", true);
        ellipsePoint.setSemiWidth(semiWidth);

        //读取 SemiHeight
        float semiHeight = elementFloatText(element, "SemiHeight", true);
        ellipsePoint.setSemiHeight(semiHeight);

        //读取 Angle
        float angle = elementFloatText(element, "Angle", false, 0.0f);
        // Angle is optional and defaults to 0. It is converted from degrees to radians, as
        // DrawEllipsePoint reads it, so 45 becomes about 0.7854.
        ellipsePoint.setAngle((float) Math.toRadians(angle));

        // The angle set above is cast to float after conversion, while the arc, asterisk and chord
        // readers pass the double from Math.toRadians directly.
        return ellipsePoint;
    }
}
