/*
 * Holds the styling a text symbol carries: font name, colors, font style and its angle, offsets,
 * line and fill flags, shadow settings, size, spacing, rotation and alignment. Every field is
 * plain storage, written and read through paired accessors with no checks, so values arrive
 * exactly as a reader or caller set them. The class extends GeoSymbol and reports itself as a text
 * symbol through getSymbolType, so code holding only a GeoSymbol can tell this kind apart from the
 * others.
 */
package com.zalnero.core.symbol.geolib.text;

import com.zalnero.core.symbol.geolib.GeoSymbol;
import com.zalnero.core.symbol.geolib.enumtype.FontStyleType;
import com.zalnero.core.symbol.geolib.enumtype.GeoSymbolType;
import com.zalnero.core.symbol.geolib.enumtype.HorizonAlignType;
import com.zalnero.core.symbol.geolib.enumtype.VerticalAlignType;

public class GeoTextSymbol extends GeoSymbol {

	/**
	 * Null until set; nothing in this class supplies a default font.
	 */
	private String fontName;
	/**
	 * Colors are kept as raw ints with no packing or range check here, so the int is stored
	 * exactly as given.
	 */
	private int color;
	private int bgColor;
	/**
	 * Null until setFontStyle is called, as are the two alignment fields below; code that reads
	 * them must allow for null.
	 */
	private FontStyleType fontStyle;
	private double fontStyleAngle;
	private float offSetX;
	private float offSetY;
	/**
	 * The boolean flags all start false, so a new symbol has no underline, strikeout, bold,
	 * transparent background, hollow or shadow until they are set.
	 */
	private boolean isUnderLine;
	private boolean isStrikeoutLine;
	private boolean isBold;
	private boolean isBGTransparent;
	private boolean isHollow;
	private boolean isShadow;
	/**
	 * Shadow color and offsets are stored whatever isShadow holds; this class does not tie them
	 * together.
	 */
	private int shadowColor;
	private float shadowOffSetX;
	private float shadowOffSetY;
	/**
	 * Width and height start at 0 and are not checked for negative values.
	 */
	private float width;
	private float height;
	private float horizontalSpacing;
	private float verticalSpacing;
	private double rotation;
	private VerticalAlignType verticalAlign;
	private HorizonAlignType horizonAlign;

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public FontStyleType getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(FontStyleType fontStyle) {
		this.fontStyle = fontStyle;
	}

	public double getFontStyleAngle() {
		return fontStyleAngle;
	}

	public void setFontStyleAngle(double fontStyleAngle) {
		this.fontStyleAngle = fontStyleAngle;
	}

	public float getOffSetX() {
		return offSetX;
	}

	public void setOffSetX(float offSetX) {
		this.offSetX = offSetX;
	}

	public float getOffSetY() {
		return offSetY;
	}

	public void setOffSetY(float offSetY) {
		this.offSetY = offSetY;
	}

	public boolean isUnderLine() {
		return isUnderLine;
	}

	/**
	 * The setter drops the is prefix of the field while the getter keeps it, which matches the
	 * usual bean naming for a boolean property.
	 */
	public void setUnderLine(boolean isUnderLine) {
		this.isUnderLine = isUnderLine;
	}

	public boolean isStrikeoutLine() {
		return isStrikeoutLine;
	}

	public void setStrikeoutLine(boolean isStrikeoutLine) {
		this.isStrikeoutLine = isStrikeoutLine;
	}

	public boolean isBold() {
		return isBold;
	}

	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}

	public boolean isBGTransparent() {
		return isBGTransparent;
	}

	public void setBGTransparent(boolean isBGTransparent) {
		this.isBGTransparent = isBGTransparent;
	}

	public boolean isHollow() {
		return isHollow;
	}

	public void setHollow(boolean isHollow) {
		this.isHollow = isHollow;
	}

	public boolean isShadow() {
		return isShadow;
	}

	public void setShadow(boolean isShadow) {
		this.isShadow = isShadow;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public float getShadowOffSetX() {
		return shadowOffSetX;
	}

	public void setShadowOffSetX(float shadowOffSetX) {
		this.shadowOffSetX = shadowOffSetX;
	}

	public float getShadowOffSetY() {
		return shadowOffSetY;
	}

	public void setShadowOffSetY(float shadowOffSetY) {
		this.shadowOffSetY = shadowOffSetY;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getHorizontalSpacing() {
		return horizontalSpacing;
	}

	public void setHorizontalSpacing(float horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
	}

	public float getVerticalSpacing() {
		return verticalSpacing;
	}

	public void setVerticalSpacing(float verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public VerticalAlignType getVerticalAlign() {
		return verticalAlign;
	}

	public void setVerticalAlign(VerticalAlignType verticalAlign) {
		this.verticalAlign = verticalAlign;
	}

	public HorizonAlignType getHorizonAlign() {
		return horizonAlign;
	}

	public void setHorizonAlign(HorizonAlignType horizonAlign) {
		this.horizonAlign = horizonAlign;
	}

	/**
	 * Fixed result: every instance answers TextSymbol, whatever its fields hold.
	 */
	@Override
	public GeoSymbolType getSymbolType() {
		return GeoSymbolType.TextSymbol;
	}

}
