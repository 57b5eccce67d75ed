/*
 * Asterisk point shape, a plain holder. It keeps an outline colour and width, a fill colour and
 * style, a centre with half width and half height, a rotation angle, a vertex ratio, start and end
 * angles, a starting vertex number and a style kind. Each setter stores its argument as given with
 * no range check. Unlike ArcPoint, the start and end angles are set one at a time, are not
 * normalised into [0,360), and no span is derived from them, so a value such as -90 or 450 is kept
 * as is.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.AsteriskStyleType;
import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

public class AsteriskPoint extends SimplePointSymbol {

	private int edgeColor;
	private float lineWidth;
	private int fillColor;
	/**
	 * Stays null until setFillStyle is called, as does type below, so readers of either must allow
	 * for null.
	 */
	private FillStyleType fillStyle;
	private float centerX, centerY;//多边形圆心坐标
	private float semiWidth;//宽的一半
	private float semiHeight;//高的一半
	/**
	 * Stored as double while the start and end angles are float, and nothing here ties this angle
	 * to them.
	 */
	private double angle;
	private float rate;//顶点中的比率
	private float startAngle;//开始角度
	private float endAngle;//结束角度*
	/**
	 * Defaults to 0 until set and has no bounds check against any vertex count.
	 */
	private int startPointNum;//起点编号*
	private AsteriskStyleType type;
	
	public int getEdgeColor() {
		return edgeColor;
	}
	public void setEdgeColor(int edgeColor) {
		this.edgeColor = edgeColor;
	}
	public float getLineWidth() {
		return lineWidth;
	}
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	public int getFillColor() {
		return fillColor;
	}
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	public FillStyleType getFillStyle() {
		return fillStyle;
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
	public float getSemiWidth() {
		return semiWidth;
	}
	public void setSemiWidth(float semiWidth) {
		this.semiWidth = semiWidth;
	}
	public float getSemiHeight() {
		return semiHeight;
	}
	public void setSemiHeight(float semiHeight) {
		this.semiHeight = semiHeight;
	}
	public double getAngle() {
		return angle;
	}
	public void setAngle(double angle) {
		this.angle = angle;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public float getStartAngle() {
		return startAngle;
	}
	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}
	public float getEndAngle() {
		return endAngle;
	}
	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}
	public int getStartPointNum() {
		return startPointNum;
	}
	public void setStartPointNum(int startPointNum) {
		this.startPointNum = startPointNum;
	}
	public AsteriskStyleType getType() {
		return type;
	}
	public void setType(AsteriskStyleType type) {
		this.type = type;
	}
	
	
	public void setArcPointAtt(Element ele) {
	}
	@Override
	public PointType getPointType() {
		return PointType.AsteriskPoint;
	}

}
