/*
 * Wraps one JTS Geometry and forwards measures, spatial predicates and overlay operations to it,
 * unwrapping GeoGeometry arguments with getJtsGeometry. Subclass constructors store the JTS object
 * through setGeometry. Operations that return a geometry wrap the JTS result again through a
 * GeoGeometryFactory built from the wrapped geometry's own factory, and its toGeoGeometry picks
 * the Geo subclass that matches the result's JTS type.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;

/**
 * <p>JAVA_CLASS: {@link Geometry}</p>
 * <p>OGC_CLASS: {@code Geometry}</p>
 * <P>继承自: {@link Object}</P>
 * <P>
 * 几何要素的基类
 * <br/>该类作为 {@link Geometry} 的包装类，方法名与原生类相同
 * </P>
 */
public abstract class GeoGeometry implements Cloneable {

	/**
	 * Null until a subclass calls setGeometry; every method below dereferences it, so a call made
	 * before that throws NullPointerException.
	 */
	private Geometry geometry;

	/**
	 * 构造一个几何要素，子类通过 {@link #setGeometry(Geometry)} 设置原生对象
	 */
	protected GeoGeometry() {
	}

	/**
	 * 设置JAVA对应的几何对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @param baseGeometry 几何对象
	 */
	void setGeometry(Geometry baseGeometry) {
		this.geometry = baseGeometry;
	}

	/**
	 * 获取JAVA对应的几何对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link Geometry} 对象
	 */
	Geometry getJtsGeometry() {
		return geometry;
	}

	/**
	 * 获取构造本要素的几何对象工厂
	 * @return {@link GeoGeometryFactory}
	 */
	GeoGeometryFactory getFactory() {
		// A new wrapper is made on each call around the geometry's own JTS factory, so wrapped
		// results are built by the same JTS factory.
		return new GeoGeometryFactory(geometry.getFactory());
	}

	/**
	 * 获取几何对象类型，与JTS类型名相同（"Point"、"LineString"、"Polygon"、"MultiPoint"……）
	 * @return 类型名
	 */
	public String getGeometryType() {
		return geometry.getGeometryType();
	}

	/**
	 * 获取坐标参考系，几何要素不保存坐标参考系，返回null
	 * @return {@link ICoordRefSystem}
	 */
	public ICoordRefSystem getCoordRef() {
		return null;
	}

	public double getArea() {
		return geometry.getArea();
	}

	public double getLength() {
		return geometry.getLength();
	}

	/**
	 * Counts every vertex of every component, so a square polygon's closed shell counts 5, because
	 * its first point is repeated at the end.
	 */
	public int getNumPoints() {
		return geometry.getNumPoints();
	}

	public int getNumGeometries() {
		return geometry.getNumGeometries();
	}

	/**
	 * 获取第N个构成对象，单一几何对象返回其自身的包装
	 * @param n 序号，从0开始
	 * @return {@link GeoGeometry}
	 */
	public GeoGeometry getGeometryN(int n) {
		return getFactory().toGeoGeometry(geometry.getGeometryN(n));
	}

	/**
	 * 获取外包矩形，每次返回新对象，调用方可以修改
	 * @return {@link GeoEnvelope}
	 */
	public GeoEnvelope getEnvelopeInternal() {
		// JTS caches and returns its own envelope here, so a copy is wrapped, and changing the
		// returned GeoEnvelope cannot alter the geometry's cached envelope.
		return new GeoEnvelope(new Envelope(geometry.getEnvelopeInternal()));
	}

	/**
	 * 获取全部顶点坐标，每行为x,y
	 * @return 二维数组
	 */
	public double[][] getCoordinates() {
		return GeoCoordinateUtil.coordsToArray(geometry.getCoordinates());
	}

	/**
	 * 获取一个顶点坐标（x,y），空对象返回null
	 * @return 数组
	 */
	public double[] getCoordinate() {
		return GeoCoordinateUtil.coordToArray(geometry.getCoordinate());
	}

	public boolean isEmpty() {
		return geometry.isEmpty();
	}

	public boolean isValid() {
		return geometry.isValid();
	}

	/**
	 * Like the predicates below, the argument is unwrapped with getJtsGeometry, so a null argument
	 * throws NullPointerException.
	 */
	public boolean intersects(GeoGeometry g) {
		return geometry.intersects(g.getJtsGeometry());
	}

	public boolean contains(GeoGeometry g) {
		return geometry.contains(g.getJtsGeometry());
	}

	public boolean within(GeoGeometry g) {
		return geometry.within(g.getJtsGeometry());
	}

	public boolean crosses(GeoGeometry g) {
		return geometry.crosses(g.getJtsGeometry());
	}

	public boolean disjoint(GeoGeometry g) {
		return geometry.disjoint(g.getJtsGeometry());
	}

	public boolean overlaps(GeoGeometry g) {
		return geometry.overlaps(g.getJtsGeometry());
	}

	public boolean touches(GeoGeometry g) {
		return geometry.touches(g.getJtsGeometry());
	}

	public boolean isWithinDistance(GeoGeometry g, double distance) {
		return geometry.isWithinDistance(g.getJtsGeometry(), distance);
	}

	/**
	 * 几何相等（拓扑相等），非几何对象返回false
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GeoGeometry)) {
			return false;
		}
		// Because the comparison is topological, LINESTRING(0 0, 1 1) equals LINESTRING(1 1, 0 0)
		// even though the vertex order differs.
		return geometry.equals(((GeoGeometry) obj).getJtsGeometry());
	}

	/**
	 * JTS may return a Polygon, a MultiPolygon or an empty Polygon, for example when a negative
	 * distance erodes the whole area; toGeoGeometry wraps whichever type comes back.
	 */
	public GeoGeometry buffer(double distance) {
		return getFactory().toGeoGeometry(geometry.buffer(distance));
	}

	public GeoGeometry union(GeoGeometry g) {
		return getFactory().toGeoGeometry(geometry.union(g.getJtsGeometry()));
	}

	/**
	 * 深度复制
	 */
	@Override
	public GeoGeometry clone() {
		return getFactory().toGeoGeometry((Geometry) geometry.clone());
	}

	/**
	 * 对本要素的每个坐标序列执行过滤，过滤器修改坐标后本要素随之改变
	 * @param filter 坐标序列过滤器
	 */
	public void apply(GeoCoordinateSequenceFilter filter) {
		// JTS refreshes cached state such as the envelope only when the filter reports that it
		// changed the geometry.
		geometry.apply(filter.getCoordinateSequenceFilter());
	}
}
