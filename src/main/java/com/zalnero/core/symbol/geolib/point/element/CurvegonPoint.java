/*
 * Closed curved shape point. It holds an outline colour and width, a fill colour and style, a
 * vertex count, and three raw strings: the vertex list and two control-point lists. The strings
 * are stored unparsed, so whoever draws the shape must split them on ';' and ','. The count and
 * the strings are set independently, so keeping them consistent is up to the caller.
 */
package com.zalnero.core.symbol.geolib.point.element;

import com.zalnero.core.symbol.geolib.enumtype.FillStyleType;
import com.zalnero.core.symbol.geolib.enumtype.PointType;
import com.zalnero.core.symbol.geolib.point.SimplePointSymbol;

import org.dom4j.Element;

public class CurvegonPoint extends SimplePointSymbol {

	private int edgeColor;
	private float lineWidth;
	private int fillColor;
	private FillStyleType fillStyle;
	/**
	 * Not derived from pointCoordinate. For "0,0;4,0;2,3" a caller must also set 3 here, since
	 * nothing compares the two.
	 */
	private int pointNum; //顶点个数
	private String pointCoordinate; //顶点坐标,多个坐标点以;分隔，表示为x1,y1;x2,y2;x3,y3....
	/**
	 * Null until set, like the other coordinate strings here, and not checked against pointNum or
	 * against the vertex list length.
	 */
	private String control1Coordinate; //顶点的控制点1
	private String control2Coordinate; //顶点的控制点2
	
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
		return PointType.CurvegonPoint;
	}

}
