/*
 * Ellipse point shape. It holds outline and fill settings plus a centre, half width, half height
 * and an angle, all kept as stored values with no checks. Full size is twice the halves, so a 10
 * by 4 ellipse is stored as semiWidth 5 and semiHeight 2.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

public class EllipsePoint extends SimplePointSymbol {

	private int edgeColor;
	private float lineWidth;
	private int fillColor;
	/**
	 * Null until setFillStyle is called.
	 */
	private FillStyleType fillStyle;
	private float centerX, centerY;//椭圆圆心坐标
	private float semiWidth;//椭圆宽的一半
	private float semiHeight;//椭圆高的一半
	/**
	 * Float here, while ArcPoint, AsteriskPoint and RectanglePoint keep their angle as double.
	 * Copying one of those into this field needs an explicit cast.
	 */
	private float angle;//角度
	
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
	public float getAngle() {
		return angle;
	}
	public void setAngle(float angle) {
		this.angle = angle;
	}
	
	public void setArcPointAtt(Element ele) {
	}
	
	@Override
	public PointType getPointType() {
		return PointType.EllipsePoint;
	}

}
