/*
 * Describes a point symbol drawn as one segment from the start point to the end point, with a line
 * width. Coordinates and width are stored as set, with no checks, and getPointType() reports
 * PointType.LinePoint.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

/**
 * 线点：从起点到终点的一条线段
 */
public class LinePoint extends SimplePointSymbol {

	private float lineWidth;//线宽
	/**
	 * Start and end may be equal; nothing here rejects a zero-length segment.
	 */
	private float startX, startY;//起点坐标
	private float endX, endY;//终点坐标

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getStartX() {
		return startX;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public float getStartY() {
		return startY;
	}

	public void setStartY(float startY) {
		this.startY = startY;
	}

	public float getEndX() {
		return endX;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public float getEndY() {
		return endY;
	}

	public void setEndY(float endY) {
		this.endY = endY;
	}

	@Override
	public PointType getPointType() {
		return PointType.LinePoint;
	}
}
