/*
 * Builds a GeoTextSymbol from one dom4j XML element. readElement creates the symbol and lets the
 * base reader fill the shared symbol fields. It then reads each text-style child element in a
 * fixed order and passes the value to the matching setter. Colors are packed into ints, angles are
 * converted from degrees to radians, and the font style and alignment strings are mapped to enum
 * constants through ObjectTypeParser. No state is kept between calls, so each element yields a
 * fresh symbol.
 */
package com.zalnero.core.symbol.geolib.io.symbol.text;

import com.zalnero.core.exception.ParseException;
import com.zalnero.core.map.ObjectTypeParser;
import com.zalnero.core.symbol.geolib.common.GeoSymbolHelper;
import com.zalnero.core.symbol.geolib.enumtype.FontStyleType;
import com.zalnero.core.symbol.geolib.enumtype.HorizonAlignType;
import com.zalnero.core.symbol.geolib.enumtype.VerticalAlignType;
import com.zalnero.core.symbol.geolib.io.AbstractGeoSymbolReader;
import com.zalnero.core.symbol.geolib.style.ColorType;
import com.zalnero.core.symbol.geolib.text.GeoTextSymbol;

import org.dom4j.Element;

/**
 * 文本符号解析
 */
public class TextSymbolReader extends AbstractGeoSymbolReader<GeoTextSymbol> {

	/**
	 * The boolean passed to elementText and elementFloatText is true only for FontName, FontStyle,
	 * Width, Height, VerticalAlign and HorizonAlign, and false for every other value read here.
	 */
	@Override
	protected GeoTextSymbol readElement(Element e) throws ParseException {
		// A new symbol is made for each element, so no values carry over between calls; the base
		// class fills its common fields before any text-specific value is read.
		GeoTextSymbol textSymbol = new GeoTextSymbol();
		// 设置符号基本信息
		super.readGeoSymbolInfomation(textSymbol, e);
		// 字体名称
		String fontName = elementText(e, "FontName", true);
		textSymbol.setFontName(fontName);
		// 文字颜色
		ColorType color = super.readColorType(e.element("Color"));
		// The color value and its transparency are packed into one int by
		// GeoSymbolHelper.colorToInt; the background and shadow colors below are packed the same
		// way.
		textSymbol.setColor(GeoSymbolHelper.colorToInt(color.getValue(),
				color.getTransparent()));
		// 背景颜色
		ColorType bgColor = super.readColorType(e.element("BGColor"));
		textSymbol.setBgColor(GeoSymbolHelper.colorToInt(bgColor.getValue(),
				bgColor.getTransparent()));
		// 字体类型
		String fontStyle = elementText(e, "FontStyle", true);
		// A parser is built for the enum class, and getObjectTypeByValue looks up the constant
		// whose value matches the FontStyle text.
		ObjectTypeParser<FontStyleType> fontStyleParser = new ObjectTypeParser<FontStyleType>(
				FontStyleType.class);
		FontStyleType fontStyleType = fontStyleParser
				.getObjectTypeByValue(fontStyle);
		textSymbol.setFontStyle(fontStyleType);
		// 字体放置角度
		float fontStyleAngle = elementFloatText(e, "FontStyleAngle", false);
		// The element holds the angle in degrees and the symbol stores radians, so 90 becomes
		// about 1.5708; Rotation further down is converted the same way.
		textSymbol.setFontStyleAngle(Math.toRadians(fontStyleAngle));
		// 水平偏移量
		float offsetX = elementFloatText(e, "OffsetX", false);
		textSymbol.setOffSetX(offsetX);
		// 垂直偏移量
		float offsetY = elementFloatText(e, "OffsetY", false);
		textSymbol.setOffSetY(offsetY);
		// 下划线
		boolean isUnderLine = elementBooleanText(e, "IsUnderline", false, false);
		textSymbol.setUnderLine(isUnderLine);
		// 删除线
		boolean isStrikeoutLine = elementBooleanText(e, "IsStrikeoutLine",
				false, false);
		textSymbol.setStrikeoutLine(isStrikeoutLine);
		// This flag and the ones after it call elementBooleanText with false for both extra
		// arguments, as IsUnderline and IsStrikeoutLine do.
		boolean isBold = elementBooleanText(e, "IsBold", false, false);
		textSymbol.setBold(isBold);
		boolean isBGTransparent = elementBooleanText(e, "IsBGTransparent",
				false, false);
		textSymbol.setBGTransparent(isBGTransparent);
		boolean isHollow = elementBooleanText(e, "IsHollow", false, false);
		textSymbol.setHollow(isHollow);
		boolean isShadow = elementBooleanText(e, "IsShadow", false, false);
		textSymbol.setShadow(isShadow);
		// 阴影颜色
		ColorType shadowColor = super.readColorType(e.element("ShadowColor"));
		textSymbol.setShadowColor(GeoSymbolHelper.colorToInt(
				shadowColor.getValue(), shadowColor.getTransparent()));
		// 阴影偏移量
		float shadowOffsetX = elementFloatText(e, "ShadowOffsetX", false);
		textSymbol.setShadowOffSetX(shadowOffsetX);
		float shadowOffsetY = elementFloatText(e, "ShadowOffsetY", false);
		textSymbol.setShadowOffSetY(shadowOffsetY);
		// 宽度
		float width = elementFloatText(e, "Width", true);
		textSymbol.setWidth(width);
		// 高度
		float height = elementFloatText(e, "Height", true);
		textSymbol.setHeight(height);
		// 字符间距
		float horizontalSpacing = elementFloatText(e, "HorizontalSpacing", false);
		textSymbol.setHorizontalSpacing(horizontalSpacing);
		// 行间距
		float verticalSpacing = elementFloatText(e, "VerticalSpacing", false);
		textSymbol.setVerticalSpacing(verticalSpacing);
		// 文字符号旋转角度
		float rotation = elementFloatText(e, "Rotation", false);
		textSymbol.setRotation(Math.toRadians(rotation));
		// 垂直对齐
		String verticalAlignStr = elementText(e, "VerticalAlign", true);
		// The alignment strings are mapped to enums the same way as FontStyle, each through its
		// own parser for its enum class.
		ObjectTypeParser<VerticalAlignType> verticalAlignParser = new ObjectTypeParser<VerticalAlignType>(
				VerticalAlignType.class);
		VerticalAlignType verticalAlignType = verticalAlignParser
				.getObjectTypeByValue(verticalAlignStr);
		textSymbol.setVerticalAlign(verticalAlignType);
		// 水平对齐方式
		String horizonAlignStr = elementText(e, "HorizonAlign", true);
		ObjectTypeParser<HorizonAlignType> horizonAlignParser = new ObjectTypeParser<HorizonAlignType>(
				HorizonAlignType.class);
		HorizonAlignType horizonAlignType = horizonAlignParser
				.getObjectTypeByValue(horizonAlignStr);
		textSymbol.setHorizonAlign(horizonAlignType);
		return textSymbol;
	}
}
