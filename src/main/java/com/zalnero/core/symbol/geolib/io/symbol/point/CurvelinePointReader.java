/*
 * Builds a CurvelinePoint from an XML element. It reads the shared symbol attributes, a line
 * width, an integer point count, and coordinate text for the points and two sets of control
 * points. Unlike CurvegonPointReader, it reads no colours or fill style.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.CurvelinePoint;

import org.dom4j.Element;

/**
 * 曲折线点
 *
 */
public class CurvelinePointReader extends AbstractPointReader {
    @Override
    protected CurvelinePoint readElement(Element element) throws ParseException {
        CurvelinePoint curvelinePoint = new CurvelinePoint();
        super.readSymbolAttribute(curvelinePoint, element);

        //读取 lineWidth
        float lineWidth = elementFloatText(element, "LineWidth", true);
        curvelinePoint.setLineWidth(lineWidth);

        //读取 PointNum
        int pointNum = elementIntText(element, "PointNum", true);
        curvelinePoint.setPointNum(pointNum);

        //读取 PointCoordinate
        String pointCoordinate = elementText(element, "PointCoordinate", true);
        curvelinePoint.setPointCoordinate(pointCoordinate);

        //读取 control1Coordinate
        String control1 = elementText(element, "Control1Coordinate", false);
        // The control coordinate reads pass false where PointCoordinate passes true, and every
        // string is kept unparsed.
        curvelinePoint.setControl1Coordinate(control1);

        //读取 control2Coordinate
        String control2 = elementText(element, "Control2Coordinate", false);
        curvelinePoint.setControl2Coordinate(control2);

        return curvelinePoint;
    }
}
