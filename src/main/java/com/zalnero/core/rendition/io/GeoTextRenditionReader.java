/*
 * Reads a text rendition element into a TextRendition covering font, colors, decoration flags,
 * shadow, size, spacing, rotation and alignment. Colors go through readColor, and the font style
 * and the two alignments are mapped from their text to type constants with ObjectTypeParser. The
 * remaining values are read as doubles or booleans and set one by one on a new rendition.
 */
package com.zalnero.core.rendition.io;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.map.io.GeoMapReader;
import com.zalnero.core.rendition.FontStyleType;
import com.zalnero.core.rendition.HorizonAlignType;
import com.zalnero.core.rendition.TextRendition;
import com.zalnero.core.rendition.VerticalAlignType;

import org.dom4j.Element;

/**
 * <p>	
 * 	Title: GeoTextRenditionReader<br>
 * 	Description: 文本渲染方式读取器<br>
 * 
 */
public class GeoTextRenditionReader extends AbstractGeometryRenditionReader {

	@Override
	protected TextRendition readElement(Element e,GeoMapReader mapReader) throws ParseException {
		String fontName = elementText(e,"FontName",true);
		int color = readColor(e.element("Color"));
		// Text, background and shadow colors each come from their own child element, so each may
		// be present or absent independently of the others.
		int bgColor = readColor(e.element("BGColor"));
		String fstr = elementText(e,"FontStyle",true);
		FontStyleType fontStyle = (FontStyleType)new ObjectTypeParser(FontStyleType.class).getObjectTypeByValue(fstr);
		// The style angle, offsets, decoration flags, shadow offsets, spacings and rotation are
		// read with the flag false, while the font name, font style, size and alignments are read
		// with true.
		double fontStyleAngle = elementDoubleText(e,"FontStyleAngle",false);
		double offsetX = elementDoubleText(e,"OffsetX",false);
		double offsetY = elementDoubleText(e,"OffsetY",false);
		boolean underLine = elementBooleanText(e,"IsUnderline",false);
		boolean strikeOutLine = elementBooleanText(e,"IsStrikeOutLine",false);
		boolean bold = elementBooleanText(e,"IsBold",false);
		boolean bgTransparent = elementBooleanText(e,"IsBGTransparent",false);
		boolean hollow = elementBooleanText(e,"IsHollow",false);
		boolean shadow = elementBooleanText(e,"IsShadow",false);
		int shadowColor = readColor(e.element("ShadowColor"));
		double shadowOffsetX = elementDoubleText(e,"ShadowOffsetX",false);
		double shadowOffsetY = elementDoubleText(e,"ShadowOffsetY",false);
		double width = elementDoubleText(e,"Width",true);
		double height = elementDoubleText(e,"Height",true);
		double horizontalSpacing = elementDoubleText(e,"HorizontalSpacing",false);
		double verticalSpacing = elementDoubleText(e,"VerticalSpacing",false);
		double rotation = elementDoubleText(e,"Rotation",false);
		String vStr = elementText(e,"VerticalAlign",true);
		// The cast assumes the parser returns an instance of the class it was built with; the same
		// holds for the horizontal alignment and the font style.
		VerticalAlignType verticalAlign = (VerticalAlignType)new ObjectTypeParser(VerticalAlignType.class).getObjectTypeByValue(vStr);
		String hStr = elementText(e,"HorizonAlign",true);
		HorizonAlignType horizonAlign = (HorizonAlignType)new ObjectTypeParser(HorizonAlignType.class).getObjectTypeByValue(hStr);
		
				
		TextRendition rendition = new TextRendition();
		rendition.setFontName(fontName);
		rendition.setColor(color);
		rendition.setBgColor(bgColor);
		rendition.setFontStyle(fontStyle);
		rendition.setFontStyleAngle(fontStyleAngle);
		rendition.setOffsetX(offsetX);
		rendition.setOffsetY(offsetY);
		rendition.setUnderLine(underLine);
		rendition.setStrikeOutLine(strikeOutLine);
		rendition.setBold(bold);
		rendition.setBgTransparent(bgTransparent);
		rendition.setHollow(hollow);
		rendition.setShadow(shadow);
		rendition.setShadowColor(shadowColor);
		rendition.setShadowOffsetX(shadowOffsetX);
		rendition.setShadowOffsetY(shadowOffsetY);
		rendition.setWidth(width);
		rendition.setHeight(height);
		rendition.setHorizontalSpacing(horizontalSpacing);
		rendition.setVerticalSpacing(verticalSpacing);
		rendition.setRotation(rotation);
		rendition.setHorizonAlign(horizonAlign);
		rendition.setVerticalAlign(verticalAlign);
		
		return rendition;
	}
	
	@Override
	protected TextRendition readElement(Element e) throws ParseException {
		return readElement(e,null);
	}

	protected String getReadingElementName() {
		return "TextRendition";
	}

}
