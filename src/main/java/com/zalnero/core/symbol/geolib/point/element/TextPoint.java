/*
 * Carries a text point symbol: the string, edge and fill colours, line width and fill style, a
 * centre with width and height, the font name, halo and bold flags, italic, and a rotation angle.
 * Fields are stored as set, with no checks. Only italic is converted on the way in, from an
 * integer to a boolean. getPointType() reports PointType.TextPoint.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

/**
 * 字符文本点
 */
public class TextPoint extends SimplePointSymbol {

	private String text;//文本
	private int edgeColor;//边线颜色
	private int fillColor;//填充颜色
	private float lineWidth;//线宽
	private FillStyleType fillStyle;//填充样式
	private float centerX, centerY;//文本中心坐标
	private float widht;//文本宽度
	private float height;//文本高度
	private String fontName;//字体名称
	private boolean isHalo;//是否有晕圈
	private boolean isBold;//是否粗体
	/**
	 * The file gives italic as an integer; any value other than 0 means italic.
	 */
	private boolean italic;
	private double angle;//角度(弧度)

	public String getText() {
		return text;
	}

	/**
	 * Null or empty text is stored as given; nothing here checks it.
	 */
	public void setText(String text) {
		this.text = text;
	}

	public void setEdgeColor(int edgeColor) {
		this.edgeColor = edgeColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillStyle(FillStyleType fillStyle) {
		this.fillStyle = fillStyle;
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public float getWidht() {
		return widht;
	}

	public void setWidht(float widht) {
		this.widht = widht;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public boolean isHalo() {
		return isHalo;
	}

	public void setHalo(boolean isHalo) {
		this.isHalo = isHalo;
	}

	public boolean isBold() {
		return isBold;
	}

	public void setBold(boolean isBold) {
		this.isBold = isBold;
	}

	public boolean getItalic() {
		return italic;
	}

	/**
	 * The integer itself is not kept: setItalic(2) and setItalic(-1) both make getItalic() return
	 * true, and only setItalic(0) makes it false.
	 */
	public void setItalic(int italic) {
		this.italic = italic != 0;
	}

	public double getAngle() {
		return angle;
	}

	/**
	 * Stored as passed with no normalising, so 7.0 stays 7.0 rather than being wrapped into a
	 * single turn.
	 */
	public void setAngle(double angle) {
		this.angle = angle;
	}

	@Override
	public PointType getPointType() {
		return PointType.TextPoint;
	}
}
