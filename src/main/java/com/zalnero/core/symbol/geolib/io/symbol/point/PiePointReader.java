/*
 * Builds a PiePoint from a dom4j element. The new object first gets the shared symbol attributes
 * through the inherited readSymbolAttribute. Then the edge colour, line width, fill colour and
 * style, centre, semi-axes, start and end angles and rotation are each read from a child element
 * of the same name and set on it in turn.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.PiePoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

public class PiePointReader extends AbstractPointReader {

	@Override
	protected PiePoint readElement(Element node) throws ParseException {
		PiePoint edition = new PiePoint();
		super.readSymbolAttribute(edition,node);
		ColorType edgeColor =  super.readColorType(node.element("EdgeColor"));
		edition.setEdgeColor(GeoSymbolHelper.colorToInt(edgeColor.getValue(), edgeColor.getTransparent()));
		float lineWidth = this.elementFloatText(node, "LineWidth", true);
		edition.setLineWidth(lineWidth);
		ColorType fillColor =  super.readColorType(node.element("FillColor"));
		edition.setFillColor(GeoSymbolHelper.colorToInt(fillColor.getValue(), fillColor.getTransparent()));
		String fillstyle = this.elementText(node, "FillStyle", true);
		// The FillStyle text is matched to a FillStyleType value through a fresh ObjectTypeParser
		// built on the enum class.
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
		float startAngle = this.elementFloatText(node, "StartAngle", true);
		edition.setStartAngle(startAngle);
		float endAngle = this.elementFloatText(node, "EndAngle", true);
		edition.setEndAngle(endAngle);
		// Angle is the only read here that passes false and 0 instead of true, and the value is
		// stored as read, with none of the Math.toRadians conversion that the rectangle and text
		// readers apply.
		float Angle = this.elementFloatText(node, "Angle", false,0);
		edition.setAngle(Angle);
		return edition;
		
	}

}
