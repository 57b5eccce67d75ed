/*
 * Builds a PolygonPoint from a dom4j element: shared symbol attributes come from
 * readSymbolAttribute, then edge and fill colours, line width, fill style and the vertex data are
 * read from child elements and set on the new object.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.PolygonPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

public class PolygonPointReader extends AbstractPointReader{


	@Override
	protected PolygonPoint readElement(Element node) throws ParseException {
		PolygonPoint edition = new PolygonPoint();
		super.readSymbolAttribute(edition,node);
		// Each colour element is read as a ColorType and stored only as the int that colorToInt
		// produces from its value and transparency.
		ColorType edgeColor =  super.readColorType(node.element("EdgeColor"));
		edition.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));
		float lineWidth = this.elementFloatText(node, "LineWidth", true);
		edition.setLineWidth(lineWidth);
		ColorType fillColor =  super.readColorType(node.element("FillColor"));
		edition.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));
		String fillstyle = this.elementText(node, "FillStyle", true);
		ObjectTypeParser<FillStyleType> fillStyleParser = new ObjectTypeParser<FillStyleType>(FillStyleType.class);
		FillStyleType fillStyle = fillStyleParser.getObjectTypeByValue(fillstyle);
		edition.setFillStyle(fillStyle);
		// The point count and the coordinate text are stored as two separate values, and this
		// method neither parses the coordinate string nor compares it with PointNum.
		int poinCount = this.elementIntText(node, "PointNum", true);
		edition.setPointNum(poinCount);
		String pointcoordinate = this.elementText(node, "PointCoordinate", true);
		edition.setPointCoordinate(pointcoordinate);
		return edition;
	}

}
