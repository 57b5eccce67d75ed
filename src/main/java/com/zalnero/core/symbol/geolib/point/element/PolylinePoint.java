/*
 * Open straight-line point shape. It has only a line width, a vertex count and a raw vertex string
 * in the x,y;x,y form, with no fill or edge colour.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

public class PolylinePoint extends SimplePointSymbol {

	private float lineWidth;
	/**
	 * Set apart from the string, so a mismatched count is not detected here.
	 */
	private int pointNum; //顶点个数
	private String pointCoordinate; //顶点坐标,多个坐标点以;分隔，表示为x1,y1;x2,y2;x3,y3....
	
	public float getLineWidth() {
		return lineWidth;
	}
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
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
		return PointType.PolylinePoint;
	}

}
