package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.io.Reader;

/**
 * <p>JAVA_CLASS: {@link WKTReader}</p>
 * <p>OGC_CLASS: </p>
 * <P>继承自: {@link Object}</P>
 * <P>
 * WKT读取类，用于字符串转换为对象
 * <P/>
 */
public class GeoWKTReader {
	
	private WKTReader reader;
	
	/**
	 * 默认构造
	 */
	public GeoWKTReader() {
		// Without a factory argument, JTS uses its default GeometryFactory.
		reader = new WKTReader();
	}

	/**
	 * 特定几何对象工厂构造
	 * @param factory 几何对象工厂
	 */
	public GeoWKTReader(GeoGeometryFactory factory) {
		GeometryFactory fac = factory.getGeometryFactory();
		reader = new WKTReader(fac);
	}
	
	/**
	 * 获取原类读取
	 * @return {@link WKTReader} 对象
	 */
	WKTReader getReader() {
		return reader;
	}
	
	/**
	 * 根据已知字符串构造几何要素
	 * @param wellKnownText  已知的符合WKT格式的字符串
	 * @return 	{@link GeoGeometry} 几何要素
	 * @throws Exception 异常
	 */
	public GeoGeometry read(String wellKnownText) throws Exception{
		try {
			Geometry geom = getReader().read(wellKnownText);
			// Only this overload forces the SRID to -1. The Reader overload keeps whatever SRID
			// the factory assigned.
			geom.setSRID(-1);
			GeometryFactory fact = geom.getFactory();
			// Wrapping the geometry's own factory keeps the result on the same factory and
			// precision that the reader used.
			GeoGeometryFactory factory = new GeoGeometryFactory(fact);
			return factory.toGeoGeometry(geom);
		} catch (ParseException e) {
			// Only the message is kept. The original ParseException and its stack trace are
			// dropped.
			throw new Exception(e.getMessage());
		}
	}
	
	/**
	 * 根据流构造几何要素
	 * @param reader 流
	 * @return 	{@link GeoGeometry} 几何要素
	 * @throws Exception 异常
	 */
	public GeoGeometry read(Reader reader) throws Exception{
		try {
			// Nothing here closes the stream, so that stays with the caller.
			Geometry geom = getReader().read(reader);
			GeometryFactory fact = geom.getFactory();
			GeoGeometryFactory factory = new GeoGeometryFactory(fact);
			return factory.toGeoGeometry(geom);
		} catch (ParseException e) {
			throw new Exception(e.getMessage());
		}
	}

}
