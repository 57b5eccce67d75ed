/*
 * Builds a TextPoint from a dom4j element. Shared symbol attributes come from readSymbolAttribute.
 * Then the text, edge and fill colours, line width, fill style, centre and box size, font name,
 * halo, bold, italic and rotation are each read from a same-named child element and set in that
 * order.
 */
package com.zalnero.core.symbol.geolib.io.symbol.point;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.io.AbstractPointReader;
import com.zalnero.core.symbol.geolib.point.element.TextPoint;
import com.zalnero.core.symbol.geolib.style.ColorType;

import org.dom4j.Element;

public class TextPointReader extends AbstractPointReader {

	@Override
	protected TextPoint readElement(Element node) throws ParseException {
		TextPoint edition = new TextPoint();
		super.readSymbolAttribute(edition,node);
		String text = this.elementText(node, "Text", true);
		edition.setText(text);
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
		float width = this.elementFloatText(node, "Width", true);
		edition.setWidht(width);
		float height = this.elementFloatText(node, "Height", true);
		edition.setHeight(height);
		String fontname = this.elementText(node, "FontName", true);
		edition.setFontName(fontname);
		// IsHalo and IsBold are read as booleans with true and false passed, whereas Italic below
		// is read as an int, so its setter receives the number as written rather than a flag.
		boolean isHalo = this.elementBooleanText(node, "IsHalo", true,false);
		edition.setHalo(isHalo);
		boolean isBold = this.elementBooleanText(node, "IsBold", true,false);
		edition.setBold(isBold);
		int italic = this.elementIntText(node, "Italic", true);
		edition.setItalic(italic);
		// Like the rectangle reader, the Angle read passes false and 0 and the result is turned
		// from degrees into radians, so 45 becomes about 0.7854.
		float Angle = this.elementFloatText(node, "Angle", false,0);
		edition.setAngle(Math.toRadians(Angle));
		return edition;

	}

}
