/*
 * Wraps a JTS MultiLineString so callers can work with GeoLineString arrays and a
 * GeoGeometryFactory. The public constructor unwraps each GeoLineString into its JTS LineString,
 * builds the multi-line with the underlying JTS factory, and hands the result to the package
 * constructor. Length, area, closure and count queries delegate to the stored JTS object.
 * getGeometryN turns each member back into a wrapper through getFactory.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.MultiLineString;

/**
 * <p>JAVA_CLASS: {@link MultiLineString}</p>
 * <p>OGC_CLASS: {@code MultiLineString}</p>
 * <P>继承自: {@link GeoGeometryCollection}</P>
 * <P>
 * 多线要素表示多条线构成的要素对象
 * <br/>该类作为 {@link MultiLineString} 的包装类
 * <br/>对应OGC要素类 {@code MultiLineString}
 * </P>
 */
public class GeoMultiLineString extends GeoGeometryCollection {

	/**
	 * Set only by the constructors through setMultiLineString, then read by every delegating
	 * method below.
	 */
	private MultiLineString multiLineString;
	
	/**
	 * 构造一个多线要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseMultiLine 源多线要素
	 */
	GeoMultiLineString(MultiLineString baseMultiLine) {
		// The same JTS object is stored both as the inherited geometry and in the local field, so
		// inherited methods and the overrides here read one geometry.
		setGeometry(baseMultiLine);
		setMultiLineString(baseMultiLine);
	}
	
	/**
	 * 构造一个多线要素
	 * @param lineStrings 多线构成的数组
	 * @param factory	几何对象工厂
	 */
	public GeoMultiLineString(GeoLineString[] lineStrings, GeoGeometryFactory factory) {
		this(toMultiLineString(lineStrings, factory));
	}
	
	private static MultiLineString toMultiLineString(GeoLineString[] lineStrings, GeoGeometryFactory factory) {
		GeometryFactory baseFactory = factory.getGeometryFactory();
		LineString[] ls = toLineStrings(lineStrings);
		return baseFactory.createMultiLineString(ls);
	}
	
	/**
	 * A null array is returned as null and passed on to the JTS factory instead of failing here. A
	 * null element fails with a NullPointerException in the loop.
	 */
	private static LineString[] toLineStrings(GeoLineString... lineStrings) {
		if (lineStrings == null) {
			return null;
		}
		int len = lineStrings.length;
		LineString[] ls = new LineString[len];
		for (int i = 0; i < len; i++) {
			ls[i] = lineStrings[i].getLineString();
		}
		return ls;
	}

	/**
	 * 获取JAVA对应的多线对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link MultiLineString} 对象
	 */
	MultiLineString getMultiLineString() {
		return multiLineString;
	}

	/**
	 * 设置JAVA对应的多线对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param baseMultiLine 多线对象
	 */
	void setMultiLineString(MultiLineString baseMultiLine) {
		this.multiLineString = baseMultiLine;
	}

	/**
	 * 判断本要素是否是闭合的
	 * @return	布尔值
	 */
	public boolean isClosed() {
		return getMultiLineString().isClosed();
	}

	/* 
	 * 调用原生类方法，获取N处几何对象
	 */
	@Override
	public GeoGeometry getGeometryN(int n) {
		Geometry g = multiLineString.getGeometryN(n);
		return getFactory().toGeoGeometry(g);
	}

	/* 
	 * 调用原生类方法，获取构成数量
	 */
	@Override
	public int getNumGeometries() {
		return multiLineString.getNumGeometries();
	}

	/* 
	 * 调用原生类方法，获取构成顶点数量
	 */
	@Override
	public int getNumPoints() {
		// Sums vertices across all member lines; lines with 3 and 4 points give 7.
		return multiLineString.getNumPoints();
	}

	/* 
	 * 该方法不对外公开，内部构造用
	 */
	@Override
	GeometryCollection getGeometryCollection() {
		return multiLineString;
	}

	/* 
	 * 获取几何对象类型
	 */
	@Override
	public String getGeometryType() {
		return "MultiLineString";
	}

	/* 
	 * 调用原生类方法，获取长度
	 */
	@Override
	public double getLength() {
		return getMultiLineString().getLength();
	}

	/* 
	 * 调用原生类方法，获取面积
	 */
	@Override
	public double getArea() {
		// Line geometries enclose no area, so JTS returns 0 here.
		return getMultiLineString().getArea();
	}
}
