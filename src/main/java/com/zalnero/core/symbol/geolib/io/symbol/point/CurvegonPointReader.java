/*
 * Builds a CurvegonPoint from an XML element. It reads the shared symbol attributes, edge and fill
 * colours, a line width and a fill style, then a point count and coordinate strings. The
 * coordinate strings are not parsed here; each is passed to its setter as read.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.CurvegonPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

/**
 * 曲边图形的点符号
 *
 */
public class CurvegonPointReader extends AbstractPointReader {
    @Override
    protected CurvegonPoint readElement(Element element) throws ParseException {
        CurvegonPoint curvegonPoint = new CurvegonPoint();
        super.readSymbolAttribute(curvegonPoint, element);

        //读取  edgecolor
        ColorType edgeColor = super.readColorType(element.element("EdgeColor"));
        curvegonPoint.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));

        //读取 LineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        curvegonPoint.setLineWidth(lineWidth);

        //读取  fillcolor
        ColorType fillColor = super.readColorType(element.element("FillColor"));
        curvegonPoint.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));

        //读取 fillstyle
        String fillStyleStr = elementText(element, "FillStyle", true);
        ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
        // The FillStyle text is mapped to a FillStyleType constant by a parser built for that enum
        // on each call.
        curvegonPoint.setFillStyle(fillStyleParser.getObjectTypeByValue(fillStyleStr));

        //读取 PointNum
        int pointNum = elementIntText(element, "PointNum", true);
        // PointNum is stored as given; this reader does not compare it with the number of
        // coordinates in PointCoordinate.
        curvegonPoint.setPointNum(pointNum);

        //读取 PointCoordinate
        String pointCoordinate = elementText(element, "PointCoordinate", true);
        curvegonPoint.setPointCoordinate(pointCoordinate);

        //读取 control1Coordinate
        String control1 = elementText(element, "Control1Coordinate", false);
        // The control coordinates are read with false where PointCoordinate uses true, and the
        // returned string is stored unchanged.
        curvegonPoint.setControl1Coordinate(control1);

        //读取 control2Coordinate
        String control2 = elementText(element, "Control2Coordinate", false);
        curvegonPoint.setControl2Coordinate(control2);

        return curvegonPoint;
    }
}
