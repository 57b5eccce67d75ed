/*
 * Builds an AsteriskPoint from an XML element. After the shared symbol attributes it reads edge
 * and fill colours, each packed into an int from value and transparency. It also reads a fill
 * style and an asterisk type as enum constants, and geometry floats for centre, half sizes, rate,
 * and start and end angles. Last come an integer point count and a rotation. Each value is set on
 * the new object as soon as it is read, and the object is returned.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.AsteriskStyleType;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.AsteriskPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 星芒图
 *
 */
public class AsteriskPointReader extends AbstractPointReader {

    @Override
    protected AsteriskPoint readElement(Element element) throws ParseException {
        AsteriskPoint asteriskPoint = new AsteriskPoint();
        super.readSymbolAttribute(asteriskPoint, element);

        //读取edgecolor
        ColorType edgeColorType = super.readColorType(element.element("EdgeColor"));
        // EdgeColor and FillColor both go through readColorType and then colorToInt. If
        // readColorType gave null, getValue would throw here.
        asteriskPoint.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColorType.getValue(), edgeColorType.getTransparent()));

        //读取lineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        asteriskPoint.setLineWidth(lineWidth);

        //读取 fillcolor
        ColorType fillColorType = super.readColorType(element.element("FillColor"));
        asteriskPoint.setFillColor(GeoSymbolHelper.colorToInt(fillColorType.getValue(), fillColorType.getTransparent()));

        //读取 fillstyle
        String fillStyleStr = elementText(element, "FillStyle", true);
        ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
        FillStyleType fillStyle = fillStyleParser.getObjectTypeByValue(fillStyleStr);
        asteriskPoint.setFillStyle(fillStyle);

        //读取 CenterX
        float centerX = elementFloatText(element, "CenterX", true);
        asteriskPoint.setCenterX(centerX);

        //读取 CenterY
        float centerY = elementFloatText(element, "CenterY", true);
        asteriskPoint.setCenterY(centerY);

        //读取 SemiWidth
        float semiWidth = elementFloatText(element, "SemiWidth", true);
        asteriskPoint.setSemiWidth(semiWidth);

        //读取 SemiHeight
        float semiHeight = elementFloatText(element, "SemiHeight", true);
        asteriskPoint.setSemiHeight(semiHeight);

        //读取 Rate
        float rate = elementFloatText(element, "Rate", true);
        asteriskPoint.setRate(rate);

        //读取 StartAngle
        float startAngle = elementFloatText(element, "StartAngle", true);
        // StartAngle and EndAngle are stored as read, unlike Angle at the end, which is converted
        // to radians.
        asteriskPoint.setStartAngle(startAngle);

        //读取 EndAngle
        float endAngle = elementFloatText(element, "EndAngle", true);
        asteriskPoint.setEndAngle(endAngle);

        //读取 StarPointNum
        int starPointNum = elementIntText(element, "StarPointNum", true);
        // StarPointNum is parsed as an int by elementIntText and handed to setStartPointNum.
        asteriskPoint.setStartPointNum(starPointNum);

        //读取 Type
        String typeStr = elementText(element, "Type", true);
        ObjectTypeParser<AsteriskStyleType> typeParser = new ObjectTypeParser<AsteriskStyleType>(AsteriskStyleType.class);
        // A separate ObjectTypeParser for AsteriskStyleType resolves the Type text, in the same
        // way the FillStyle parser did above.
        AsteriskStyleType type = typeParser.getObjectTypeByValue(typeStr);
        asteriskPoint.setType(type);

        //读取 Angle
        float angle = elementFloatText(element, "Angle", false, 0.0f);
        // Math.toRadians returns a double, so an Angle of 180 is stored as about 3.1416.
        asteriskPoint.setAngle(Math.toRadians(angle));
        return asteriskPoint;
    }

}
