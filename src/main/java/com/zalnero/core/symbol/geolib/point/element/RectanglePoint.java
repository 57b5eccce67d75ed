/*
 * Rectangle point shape. It holds outline and fill settings, a centre, half width, half height and
 * a double angle, each stored as given. The corners follow from the centre and the halves: centre
 * (0,0) with halves 3 and 2 spans x from -3 to 3 and y from -2 to 2 before any rotation.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

public class RectanglePoint extends SimplePointSymbol {

	private int edgeColor;
	private float lineWidth;
	private int fillColor;
	/**
	 * Null until setFillStyle is called.
	 */
	private FillStyleType fillStyle;
	private float centerX, centerY;//圆心坐标
	private float semiWidth;//宽的一半
	private float semiHeight;//高的一半
	/**
	 * Double, like ArcPoint and AsteriskPoint, but unlike the float angle in EllipsePoint.
	 */
	private double angle;
	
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
	
	public void setArcPointAtt(Element ele) {
	}

	@Override
	public PointType getPointType() {
		return PointType.RectanglePoint;
	}
}
