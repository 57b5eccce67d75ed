package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;

/**
 * <p>JAVA_CLASS: {@link MultiPolygon}</p>
 * <p>OGC_CLASS: {@code MultiPolygon}</p>
 * <P>继承自: {@link GeoGeometryCollection}</P>
 * <P>
 * 多面要素表示多个面构成的要素对象
 * <br/>该类作为 {@link MultiPolygon} 的包装类
 * <br/>对应OGC要素类 {@code MultiPolygon}
 * </P>
 */
public class GeoMultiPolygon extends GeoGeometryCollection{
	
	private MultiPolygon multiPolygon;
	
	/**
	 * 构造一个多面要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseMultiPolygon 源多面要素
	 */
	GeoMultiPolygon(MultiPolygon baseMultiPolygon) {
		// The base geometry and the typed field are set from the same MultiPolygon, so both views
		// always describe one object.
		setGeometry(baseMultiPolygon);
		setMultiPolygon(baseMultiPolygon);
	}
	
	/**
	 * 构造一个多面要素
	 * @param polygons 多面构成的数组
	 * @param factory	几何对象工厂
	 */
	public GeoMultiPolygon(GeoPolygon[] polygons, GeoGeometryFactory factory) {
		// The conversion sits in a static helper because this(...) must be the first statement of
		// a constructor.
		this(toMultiPolygon(polygons, factory));
	}
	
	private static MultiPolygon toMultiPolygon(GeoPolygon[] polygons, GeoGeometryFactory factory) {
		GeometryFactory baseFactory = factory.getGeometryFactory();
		Polygon[] ps = toPolygons(polygons);
		return baseFactory.createMultiPolygon(ps);
	}
	
	private static Polygon[] toPolygons(GeoPolygon... polygons) {
		// A null array passes through as null, which JTS turns into an empty MultiPolygon. A null
		// element fails with a NullPointerException in the loop.
		if (polygons == null) {
			return null;
		}
		int len = polygons.length;
		Polygon[] ps = new Polygon[len];
		for (int i = 0; i < len; i++) {
			ps[i] = polygons[i].getPolygon();
		}
		return ps;	
	}

	/**
	 * 获取JAVA对应的多面对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link MultiPolygon} 对象
	 */
	MultiPolygon getMultiPolygon() {
		return multiPolygon;
	}

	/**
	 * 设置JAVA对应的多面对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param baseMultiPolygon 多面对象
	 */
	void setMultiPolygon(MultiPolygon baseMultiPolygon) {
		this.multiPolygon = baseMultiPolygon;
	}

	/* 
	 * 调用原生类方法，获取多面对象中构成面对象
	 */
	@Override
	public GeoGeometry getGeometryN(int n) {
		Geometry g = multiPolygon.getGeometryN(n);
		return getFactory().toGeoGeometry(g);
	}

	/* 
	 * 调用原生类方法，获取构成面数量
	 */
	@Override
	public int getNumGeometries() {
		return multiPolygon.getNumGeometries();
	}

	/* 
	 * 调用原生类方法，获取顶点数量
	 */
	@Override
	public int getNumPoints() {
		// This counts every ring vertex, including each ring's repeated closing vertex. For
		// example, one square with no holes gives 5.
		return multiPolygon.getNumPoints();
	}

	/* 
	 * 该方法不对外公开，内部构造用
	 */
	@Override
	GeometryCollection getGeometryCollection() {
		return multiPolygon;
	}

	/* 
	 * 获取几何对象类型
	 */
	@Override
	public String getGeometryType() {
		return "MultiPolygon";
	}
	
	/* 
	 * 调用原生类方法 获取面积
	 */
	@Override
	public double getArea() {
		// This is the sum of the member areas with holes subtracted. For example, two 10x10
		// squares, one with a 2x2 hole, give 100 + 96 = 196.
		return getMultiPolygon().getArea();
	}
}
