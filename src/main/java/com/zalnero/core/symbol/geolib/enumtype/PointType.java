/*
 * Lists the point element kinds with indices 1 to 14. Each carries a stored value string that
 * getValue returns, and for every constant shown that string matches the constant's name. The
 * drawing classes for simple, polyline, rectangle and text points each take an element type named
 * like one of these constants.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 点类型枚举
 */
public enum PointType implements IObjectType {

	SimplePoint(1,"SimplePoint"), // 简单点
	/**
	 * 线点
	 */
	LinePoint(2,"LinePoint"),
	
	/**
	 * 折线点
	 */
	PolylinePoint(3,"PolylinePoint"),
	/**
	 * 多边形点
	 */
	PolygonPoint(4,"PolygonPoint"),
	/**
	 * 曲线点
	 */
	CurvelinePoint(5,"CurvelinePoint"),
	/**
	 * 多形曲线点
	 */
	CurvegonPoint(6,"CurvegonPoint"),
	
	/**
	 * 椭圆点
	 */
	EllipsePoint(7,"EllipsePoint"),
	
	/**
	 * 矩形点
	 */
	RectanglePoint(8,"RectanglePoint"),
	
	/**
	 * 饼形点
	 */
	PiePoint(9,"PiePoint"),
	
	/**
	 * 弦形点
	 */
	ChordPoint(10,"ChordPoint"),
	/**
	 * 星点
	 */
	AsteriskPoint(11,"AsteriskPoint"),
	
	/**
	 * 字符文本点
	 */
	TextPoint(12,"TextPoint"),
	/**
	 * 弧形点
	 */
	ArcPoint(13,"ArcPoint"),
	
	/**
	 * 图片点
	 */
	PicturePoint(14,"PicturePoint");
	/**
	 * Both fields are set once per constant by the constructor and only read through getIndex and
	 * getValue.
	 */
	private int index;
	private String value;

	PointType(int index,String value) {
		this.index = index;
		this.value = value;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String getValue() {
		return value;
	}
}
