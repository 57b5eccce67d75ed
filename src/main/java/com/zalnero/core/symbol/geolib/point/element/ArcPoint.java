/*
 * Arc point shape: it holds an edge colour, a line width, an ellipse centre with half width and
 * half height, and an arc given by start and end angles plus a span derived from them. setArcAngle
 * is the only way to set the angles. It normalises both into [0,360) through formatAngle and then
 * measures the span from start to end, wrapping past 360 when the end is smaller.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

/**
 * 弧点声明类
 *
 */
public class ArcPoint extends SimplePointSymbol {
	
	private int edgeColor;
	private float lineWidth;
	private float centerX,centerY;//椭圆圆心坐标
	private float semiWidth;//椭圆宽的一半
	private float semiHeight;//椭圆高的一半
	private float startAngle;//椭圆开始角度
	private float endAngle;//椭圆结束角度
	private float spanAngle;//扇形跨过的角度
	private double angle;
	
	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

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

	public float getStartAngle() {
		return startAngle;
	}
	
	public float getEndAngle() {
		return endAngle;
	}
	
	public float getSpanAngle() {
		return spanAngle;
	}
	
	/**
	 * Both angles must come in together, because the span depends on the normalised pair.
	 */
	public void setArcAngle(float startAngle, float endAngle) {
		this.startAngle = formatAngle(startAngle);
		this.endAngle = formatAngle(endAngle);
		// Example: start 300 and end 30 give a span of 30 + 360 - 300 = 90. Equal angles give a
		// span of 0, not a full circle.
		if(this.startAngle > this.endAngle)
			spanAngle = this.endAngle + 360 - this.startAngle;
		else
			spanAngle = this.endAngle - this.startAngle;	
	}
	
	// 将角度规整到[0,360)区间
	private float formatAngle(float angle) {
		int t;
		if(angle < 0) {			
			// For a negative angle, add one more whole turn than its magnitude holds. -30 gives t
			// = 1 and 330. -360 gives t = 2 and 360, which the check below then brings to 0.
			t = ((int)(Math.abs(angle) / 360) + 1);
			angle += 360 * t;
		}
		if(angle < 360)
			return angle;
		else {
			// Subtract whole turns, so 725 gives t = 2 and 5, and exactly 360 gives t = 1 and 0.
			t = (int)(Math.abs(angle) / 360);
			angle -= 360 * t;
			return angle;
		}
	}

	public void setArcPointAtt(Element ele) {
	}

	@Override
	public PointType getPointType() {
		return PointType.ArcPoint;
	}

}
