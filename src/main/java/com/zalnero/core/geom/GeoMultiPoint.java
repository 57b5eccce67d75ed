package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.Point;

/**
 * <p>JAVA_CLASS: {@link MultiPoint}</p>
 * <p>OGC_CLASS: {@code MultiPoint}</p>
 * <P>继承自: {@link GeoGeometryCollection}</P>
 * <P>
 * 点集要素表示多个点构成的要素对象
 * <br/>该类作为 {@link MultiPoint} 的包装类
 * <br/>对应OGC要素类 {@code MultiPoint}
 * </P>
 */
public class GeoMultiPoint extends GeoGeometryCollection {

	private MultiPoint multiPoint;
	
	/**
	 * 构造一个点集要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseMultiPoint 源点集要素
	 */
	GeoMultiPoint(MultiPoint baseMultiPoint) {
		// The base geometry and the typed field are set from the same MultiPoint, so both views
		// always describe one object.
		setGeometry(baseMultiPoint);
		setMultiPoint(baseMultiPoint);
	}
	
	/**
	 * 构造一个点集要素
	 * @param points 点构成的数组
	 * @param factory	几何对象工厂
	 */
	public GeoMultiPoint(GeoPoint[] points, GeoGeometryFactory factory) {
		// The conversion sits in a static helper because this(...) must be the first statement of
		// a constructor.
		this(toMultiPoint(points, factory));
	}
	
	private static MultiPoint toMultiPoint(GeoPoint[] points, GeoGeometryFactory factory) {
		GeometryFactory baseFactory = factory.getGeometryFactory();
		Point[] ps = toPoints(points);
		return baseFactory.createMultiPoint(ps);
	}
	
	private static Point[] toPoints(GeoPoint... points) {
		// A null array passes through as null, which JTS turns into an empty MultiPoint. A null
		// element fails with a NullPointerException in the loop.
		if (points == null) {
			return null;
		}
		int len = points.length;
		Point[] ps = new Point[len];
		for (int i = 0; i < len; i++) {
			ps[i] = points[i].getPoint();
		}
		return ps;	
	}
	
	/**
	 * 获取JAVA对应的点集对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link MultiPoint} 对象
	 */
	MultiPoint getMultiPoint() {
		return multiPoint;
	}

	/**
	 * 设置JAVA对应的点集对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param baseMultiPoint 点集对象
	 */
	void setMultiPoint(MultiPoint baseMultiPoint) {
		this.multiPoint = baseMultiPoint;
	}

	/* 
	 * 调用原生类方法，获取点对象数量
	 */
	@Override
	public int getNumGeometries() {
		return multiPoint.getNumGeometries();
	}

	/* 
	 * 调用原生类方法，获取点总数量
	 */
	@Override
	public int getNumPoints() {
		// Each non-empty point gives one vertex, so this matches getNumGeometries() unless some
		// members are empty points.
		return multiPoint.getNumPoints();
	}

	/* 
	 * 调用原生类方法，获取构成对象
	 */
	@Override
	public GeoGeometry getGeometryN(int n) {
		// n is zero-based and must be below getNumGeometries(), or JTS throws an index exception.
		Geometry g = multiPoint.getGeometryN(n);
		return getFactory().toGeoGeometry(g);
	}

	/* 
	 * 该方法不对外公开，内部构造用
	 */
	@Override
	GeometryCollection getGeometryCollection() {
		return multiPoint;
	}

	/* 
	 * 获取几何对象类型
	 */
	@Override
	public String getGeometryType() {
		return "MultiPoint";
	}
}
