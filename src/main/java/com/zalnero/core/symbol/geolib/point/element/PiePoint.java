/*
 * Carries a pie point symbol: edge and fill colours, a line width, a fill style, an ellipse given
 * by its centre and half-axes, start and end angles, and a separate double angle. Each field is
 * written by a setter with no checks or derived values. ChordPoint inherits all of them and
 * changes only the reported PointType.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

/**
 * 饼形点
 */
public class PiePoint extends SimplePointSymbol {

	private int edgeColor;//边线颜色
	private int fillColor;//填充颜色
	private float lineWidth;//线宽
	private float centerX, centerY;//椭圆圆心坐标
	/**
	 * The full ellipse spans centerX - semiWidth to centerX + semiWidth; for example, centre 10
	 * and semiWidth 4 give 6 to 14.
	 */
	private float semiWidth;//椭圆宽的一半
	private float semiHeight;//椭圆高的一半
	private float startAngle;//起始角度
	private float endAngle;//终止角度
	private FillStyleType fillStyle;//填充样式
	private double angle;//角度

	public void setEdgeColor(int edgeColor) {
		this.edgeColor = edgeColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public void setSemiWidth(float semiWidth) {
		this.semiWidth = semiWidth;
	}

	public void setSemiHeight(float semiHeight) {
		this.semiHeight = semiHeight;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setEndAngle(float endAngle) {
		this.endAngle = endAngle;
	}

	public void setFillStyle(FillStyleType fillStyle) {
		this.fillStyle = fillStyle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	@Override
	public PointType getPointType() {
		return PointType.PiePoint;
	}
}
