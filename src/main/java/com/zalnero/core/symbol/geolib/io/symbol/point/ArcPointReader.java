/*
 * Builds an ArcPoint from an XML element. It reads the shared symbol attributes, an edge colour
 * packed into an int, a line width, the centre, the half sizes, start and end angles, and a
 * rotation angle.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.ArcPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 圆弧点
 *
 */
public class ArcPointReader extends AbstractPointReader {

    @Override
    protected ArcPoint readElement(Element element) throws ParseException {
        ArcPoint arcPoint = new ArcPoint();
        super.readSymbolAttribute(arcPoint, element);

        //读取 edgecolor
        ColorType edgeColor = super.readColorType(element.element("EdgeColor"));
        arcPoint.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));

        //读取 lineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        arcPoint.setLineWidth(lineWidth);

        //读取 CenterX
        float centerX = elementFloatText(element, "CenterX", true);
        arcPoint.setCenterX(centerX);

        //读取 CenterY
        float centerY = elementFloatText(element, "CenterY", true);
        arcPoint.setCenterY(centerY);

        //读取 SemiWidth
        float semiWidth = elementFloatText(element, "SemiWidth", true);
        arcPoint.setSemiWidth(semiWidth);

        //读取 SemiHeight
        float semiHeight = elementFloatText(element, "SemiHeight", true);
        arcPoint.setSemiHeight(semiHeight);

        //读取 StartAngle
        float startAngle = elementFloatText(element, "StartAngle", true);

        //读取 EndAngle
        float endAngle = elementFloatText(element, "EndAngle", true);
        // Start and end angles go to setArcAngle together and are passed as read, without the
        // degree-to-radian conversion applied to Angle below.
        arcPoint.setArcAngle(startAngle, endAngle);

        //读取 Angle
        float angle = elementFloatText(element, "Angle", false, 0.0f);
        // Angle is the one value here read with false and an extra 0.0f argument. The float is
        // turned into a double by Math.toRadians, so 90 becomes about 1.5708.
        arcPoint.setAngle(Math.toRadians(angle));

        return arcPoint;
    }


}
