package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Point;

/**
 * <p>JAVA_CLASS: {@link Point}</p>
 * <p>OGC_CLASS: {@code Point}</p>
 * <P>继承自: {@link GeoGeometry}</P>
 * <P>
 * 点要素表示单个点构成的要素对象
 * <br/>该类作为 {@link Point} 的包装类
 * <br/>对应OGC要素类 {@code Point}
 * <BR/>该类的实例对象不可进行修改坐标，只能另行构建
 * </P>
 */
public class GeoPoint extends GeoGeometry{
	
	private Point point;
	
	/**
	 * 构造一个点要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param basePoint 源点要素
	 */
	GeoPoint(Point basePoint) {
		// The base geometry and the typed field are set from the same Point, so both views always
		// describe one object.
		setGeometry(basePoint);
		setPoint(basePoint);
	}
	
	/**
	 * 构造一个点要素对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param seq		坐标序列
	 * @param factory	几何对象工厂
	 */
	GeoPoint(CoordinateSequence seq, GeoGeometryFactory factory) {
		// The conversion sits in a static helper because this(...) must be the first statement of
		// a constructor.
		this(createPoint(seq, factory));
	}
	
	private static Point createPoint(CoordinateSequence seq, GeoGeometryFactory factory) {
		GeometryFactory baseFactory = factory.getGeometryFactory();
		// JTS accepts a sequence of zero or one coordinate here and rejects longer ones. An empty
		// sequence gives an empty point, and getX/getY on it throw IllegalStateException.
		return new Point(seq, baseFactory); 
	}
	
	/**
	 * 获取JAVA对应的点对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link Point} 对象
	 */
	Point getPoint() {
		return point;
	}

	/**
	 * 设置JAVA对应的点对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param basePoint 点对象
	 */
	void setPoint(Point basePoint) {
		this.point = basePoint;
	}
	
	/**
	 * 获取点的X坐标
	 * @return double值    
	 */
	public double getX() {
		return getPoint().getX();
	}
	
	/**
	 * 获取点的Y坐标
	 * @return double值    
	 */
	public double getY() {
		return getPoint().getY();
	}

	/* 
	 * 获取几何对象类型
	 */
	@Override
	public String getGeometryType() {
		return "Point";
	}
}
