/*
 * Builds a RectanglePoint from a dom4j element. Shared symbol attributes are set first via
 * readSymbolAttribute. Edge and fill colours become ints through colorToInt, and the FillStyle
 * text is mapped to a FillStyleType. Centre, semi-width, semi-height and rotation then follow from
 * same-named child elements.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.RectanglePoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

public class RectanglePointReader extends AbstractPointReader {

	@Override
	protected RectanglePoint readElement(Element node) throws ParseException {
		RectanglePoint edition = new RectanglePoint();
		super.readSymbolAttribute(edition,node);
		// The ColorType objects are used only to compute the stored ints and are not kept.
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
		float centerX = this.elementFloatText(node, "CenterX", true);
		edition.setCenterX(centerX);
		float centerY = this.elementFloatText(node, "CenterY", true);
		edition.setCenterY(centerY);
		float semiWidth = this.elementFloatText(node, "SemiWidth", true);
		edition.setSemiWidth(semiWidth);
		float semiHeight = this.elementFloatText(node, "SemiHeight", true);
		edition.setSemiHeight(semiHeight);
		// Angle is read with false and 0 rather than true, and is converted from degrees to
		// radians before storing, so a value of 90 is kept as about 1.5708, whereas the pie reader
		// stores its Angle without this step.
		float Angle = this.elementFloatText(node, "Angle", false,0);
		edition.setAngle(Math.toRadians(Angle));
		return edition;
	}

}
