package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.LineString;

/**
 * <p>JAVA_CLASS: {@link LineString}</p>
 * <p>OGC_CLASS: {@code LineString}</p>
 * <P>继承自: {@link GeoGeometry}</P>
 * <P>
 * 线要素，作为 {@link LineString} 的包装类
 * </P>
 */
public class GeoLineString extends GeoGeometry {

	/**
	 * 构造一个线要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseLine 源线要素
	 */
	GeoLineString(LineString baseLine) {
		setGeometry(baseLine);
	}

	/**
	 * 获取JAVA对应的线对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link LineString} 对象
	 */
	LineString getLineString() {
		return (LineString) getJtsGeometry();
	}
}
