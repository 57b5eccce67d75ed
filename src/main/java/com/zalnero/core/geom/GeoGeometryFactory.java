package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

/**
 * <p>JAVA_CLASS: {@link GeometryFactory}</p>
 * <P>
 * 几何对象工厂，作为 {@link GeometryFactory} 的包装类
 * <br/>用于构造几何要素，以及把原生几何对象包装为对应的几何要素
 * </P>
 */
public class GeoGeometryFactory {

	private GeometryFactory geometryFactory;

	/**
	 * 默认构造（浮点精度，SRID为0）
	 */
	public GeoGeometryFactory() {
		this(new GeometryFactory());
	}

	/**
	 * 包装一个原生几何对象工厂
	 * @param baseFactory 原生几何对象工厂
	 */
	public GeoGeometryFactory(GeometryFactory baseFactory) {
		this.geometryFactory = baseFactory;
	}

	/**
	 * 获取原生几何对象工厂
	 * @return {@link GeometryFactory}
	 */
	public GeometryFactory getGeometryFactory() {
		return geometryFactory;
	}

	public GeometryFactory getJtsGeometryFactory() {
		return getGeometryFactory();
	}

	public GeometryFactory getJtsFactory() {
		return getGeometryFactory();
	}

	/**
	 * 把原生几何对象包装为对应类型的几何要素，null返回null
	 * @param g 原生几何对象
	 * @return {@link GeoGeometry}
	 */
	public GeoGeometry toGeoGeometry(Geometry g) {
		if (g == null) {
			return null;
		}
		if (g instanceof Point) {
			return new GeoPoint((Point) g);
		}
		// LinearRing extends LineString, so it is tested first.
		if (g instanceof LinearRing) {
			return new GeoLinearRing((LinearRing) g);
		}
		if (g instanceof LineString) {
			return new GeoLineString((LineString) g);
		}
		if (g instanceof Polygon) {
			return new GeoPolygon((Polygon) g);
		}
		if (g instanceof MultiPoint) {
			return new GeoMultiPoint((MultiPoint) g);
		}
		if (g instanceof MultiLineString) {
			return new GeoMultiLineString((MultiLineString) g);
		}
		if (g instanceof MultiPolygon) {
			return new GeoMultiPolygon((MultiPolygon) g);
		}
		if (g instanceof GeometryCollection) {
			return new GeoGeometryCollection((GeometryCollection) g);
		}
		throw new IllegalArgumentException("Unsupported geometry type: " + g.getGeometryType());
	}

	public GeoGeometry createGeoGeometry(Geometry g) {
		return toGeoGeometry(g);
	}

	public GeoGeometry createGeometry(Geometry g) {
		return toGeoGeometry(g);
	}

	/**
	 * 构造点要素
	 * @param coordinate 坐标 x,y（可以是NaN）
	 * @return {@link GeoPoint}
	 */
	public GeoPoint createPoint(double[] coordinate) {
		Point p = geometryFactory.createPoint(new Coordinate(coordinate[0], coordinate[1]));
		return new GeoPoint(p);
	}

	/**
	 * 构造线要素
	 * @param coordinates 坐标序列，每行 x,y
	 * @return {@link GeoLineString}
	 */
	public GeoLineString createLineString(double[][] coordinates) {
		LineString ls = geometryFactory.createLineString(GeoCoordinateUtil.parseCoords(coordinates));
		return new GeoLineString(ls);
	}

	/**
	 * 构造环要素（首尾坐标须相同）
	 * @param coordinates 坐标序列，每行 x,y
	 * @return {@link GeoLinearRing}
	 */
	public GeoLinearRing createLinearRing(double[][] coordinates) {
		LinearRing lr = geometryFactory.createLinearRing(GeoCoordinateUtil.parseCoords(coordinates));
		return new GeoLinearRing(lr);
	}

	/**
	 * 构造点集要素
	 * @param coordinates 坐标序列，每行 x,y
	 * @return {@link GeoMultiPoint}
	 */
	public GeoMultiPoint createMultiPoint(double[][] coordinates) {
		MultiPoint mp = geometryFactory.createMultiPoint(GeoCoordinateUtil.parseCoords(coordinates));
		return new GeoMultiPoint(mp);
	}

	/**
	 * 构造面要素
	 * @param shell 外环
	 * @param holes 内环数组，可以为null
	 * @return {@link GeoPolygon}
	 */
	public GeoPolygon createPolygon(GeoLinearRing shell, GeoLinearRing[] holes) {
		return new GeoPolygon(shell, holes, this);
	}

	public GeoMultiLineString createMultiLineString(GeoLineString[] lineStrings) {
		return new GeoMultiLineString(lineStrings, this);
	}

	public GeoMultiPolygon createMultiPolygon(GeoPolygon[] polygons) {
		return new GeoMultiPolygon(polygons, this);
	}

	/**
	 * 把外包矩形转换为几何要素：空矩形为空点，退化矩形为点或线，其余为面
	 * @param envelope 外包矩形
	 * @return {@link GeoGeometry}
	 */
	public GeoGeometry toGeometry(GeoEnvelope envelope) {
		return toGeoGeometry(geometryFactory.toGeometry(envelope.getEnvelope()));
	}
}
