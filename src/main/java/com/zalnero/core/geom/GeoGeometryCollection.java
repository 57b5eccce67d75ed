package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.GeometryCollection;

/**
 * <p>JAVA_CLASS: {@link GeometryCollection}</p>
 * <p>OGC_CLASS: {@code GeometryCollection}</p>
 * <P>继承自: {@link GeoGeometry}</P>
 * <P>
 * 几何集合要素，GeoMultiPoint、GeoMultiLineString、GeoMultiPolygon 的基类
 * </P>
 */
public class GeoGeometryCollection extends GeoGeometry {

	GeoGeometryCollection() {
	}

	/**
	 * 构造一个几何集合要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseCollection 源几何集合
	 */
	GeoGeometryCollection(GeometryCollection baseCollection) {
		setGeometry(baseCollection);
	}

	/**
	 * 获取JAVA对应的几何集合对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link GeometryCollection} 对象
	 */
	GeometryCollection getGeometryCollection() {
		return (GeometryCollection) getJtsGeometry();
	}
}
