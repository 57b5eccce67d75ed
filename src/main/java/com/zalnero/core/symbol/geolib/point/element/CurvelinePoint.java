/*
 * Open curve point. It has only a line width, a vertex count and three raw strings: one for the
 * vertices and one for each set of control points. It has no fill or edge colour. Values are
 * stored as given, so the count and the strings can disagree unless callers keep them in step.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

public class CurvelinePoint extends SimplePointSymbol {

	private float LineWidth;
	/**
	 * Set on its own, so a count of 2 beside three coordinate pairs goes unnoticed here.
	 */
	private int pointNum; //顶点个数
	private String pointCoordinate; //顶点坐标,多个坐标点以;分隔，表示为x1,y1;x2,y2;x3,y3....
	/**
	 * Null until set, and no entry count is compared with pointCoordinate.
	 */
	private String control1Coordinate; //顶点的控制点1
	private String control2Coordinate; //顶点的控制点2	
	
	public float getLineWidth() {
		return LineWidth;
	}
	public void setLineWidth(float lineWidth) {
		LineWidth = lineWidth;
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
	
	public String getControl1Coordinate() {
		return control1Coordinate;
	}

	public void setControl1Coordinate(String control1Coordinate) {
		this.control1Coordinate = control1Coordinate;
	}

	public String getControl2Coordinate() {
		return control2Coordinate;
	}

	public void setControl2Coordinate(String control2Coordinate) {
		this.control2Coordinate = control2Coordinate;
	}

	public void setArcPointAtt(Element ele) {
	}
	@Override
	public PointType getPointType() {
		return PointType.CurvelinePoint;
	}

}
