/*
 * Straight-sided closed shape point. It holds an outline colour and width, a fill colour and
 * style, a vertex count and a raw vertex string such as "1,2;3,4;5,6" for three vertices. Unlike
 * the other filled shapes, it has no centre or size fields, so its extent comes only from the
 * coordinates.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

public class PolygonPoint extends SimplePointSymbol {
	
	private int edgeColor;
	private float lineWidth;
	private int fillColor;
	private FillStyleType fillStyle;
	/**
	 * Not derived from pointCoordinate, so the three-vertex example above also needs pointNum set
	 * to 3 separately.
	 */
	private int pointNum; //顶点个数
	/**
	 * Null until set, and kept unparsed.
	 */
	private String pointCoordinate; //顶点坐标,多个坐标点以;分隔，表示为x1,y1;x2,y2;x3,y3....
	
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
	public int getPointNum() {
		return pointNum;
	}

	public void setPointNum(int pointNum) {
		this.pointNum = pointNum;
	}

	public String getPointCoordinate() {
		return pointCoordinate;
	}

	public void setPointCoordinate(String pointCoordinate) {
		this.pointCoordinate = pointCoordinate;
	}
	
	@Override
	public PointType getPointType() {
		return PointType.PolygonPoint;
	}
}
