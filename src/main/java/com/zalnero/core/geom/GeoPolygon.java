package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

/**
 * <p>JAVA_CLASS: {@link Polygon}</p>
 * <p>OGC_CLASS: {@code Polygon}</p>
 * <P>继承自: {@link GeoGeometry}</P>
 * <P>
 * 面要素表示一个面构成的要素对象
 * <br/>该类作为 {@link Polygon} 的包装类
 * <br/>对应OGC要素类 {@code Polygon}
 * </P>
 */
public class GeoPolygon extends GeoGeometry{
	
	private Polygon polygon;
	
	/**
	 * 构造一个面要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param basePolygon 源面要素
	 */
	GeoPolygon(Polygon basePolygon) {
		// The base geometry and the typed field are set from the same Polygon, so both views
		// always describe one object.
		setGeometry(basePolygon);
		setPolygon(basePolygon);
	}
	
	/**
	 * 构造一个面要素
	 * @param shell 外环
	 * @param holes	内环构成的数组
	 * @param factory	几何对象工厂
	 */
	public GeoPolygon(GeoLinearRing shell, GeoLinearRing[] holes, GeoGeometryFactory factory) {
		// The conversion sits in a static helper because this(...) must be the first statement of
		// a constructor.
		this(createPolygon(shell, holes, factory));
	}
	
	private static Polygon createPolygon(GeoLinearRing shell, GeoLinearRing[] holes, GeoGeometryFactory factory) {
		LinearRing shellRing = shell.getLinearRing();
		LinearRing[] holeRings = GeoLinearRing.toLinearRings(holes);
		GeometryFactory geometryFactory = factory.getGeometryFactory();
		// JTS rejects non-empty holes when the shell is empty.
		return new Polygon(shellRing, holeRings, geometryFactory);
	}
	
	/**
	 * 获取JAVA对应的面对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link Polygon} 对象
	 */
	Polygon getPolygon() {
		return polygon;
	}

	/**
	 * 设置JAVA对应的面对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param basePolygon 面对象
	 */
	void setPolygon(Polygon basePolygon) {
		this.polygon = basePolygon;
	}

	/* 
	 * 获取几何对象类型
	 */
	@Override
	public String getGeometryType() {
		return "Polygon";
	}
	
	/**
	 * 获取内环数量
	 * @return 整形值
	 */
    public final int getNumInteriorRing() { 
    	return polygon.getNumInteriorRing();
    }
    
    /**
     * 获取面对象的外环
     * @return {@link GeoLineString}
     */
    public final GeoLineString getExteriorRing() { 
    	LineString ring = polygon.getExteriorRing();
    	// The ring is wrapped as a GeoLineString, not as a GeoLinearRing.
    	return new GeoLineString(ring);
    }
    
    /**
     * 获取面对象中第N个内环
     * @param n 第N个内环
     * @return {@link GeoLineString}
     */
    public final GeoLineString getInteriorRingN(int n) { 
    	// n is zero-based and must be below getNumInteriorRing(), or JTS throws an index
    	// exception.
    	LineString ring = getPolygon().getInteriorRingN(n);
    	return new GeoLineString(ring);
    }

    /* 
     * 调用原生类，获取面积
     */
    @Override
	public double getArea() {
		// This is the shell area minus the hole areas. For example, a 10x10 shell with one 2x2
		// hole gives 96.
		return getPolygon().getArea();
	}
}
