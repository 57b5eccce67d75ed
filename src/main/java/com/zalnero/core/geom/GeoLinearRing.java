package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.LinearRing;

/**
 * <p>JAVA_CLASS: {@link LinearRing}</p>
 * <p>OGC_CLASS: {@code LinearRing}</p>
 * <P>继承自: {@link GeoLineString}</P>
 * <P>
 * 环要素（首尾闭合的线），作为 {@link LinearRing} 的包装类
 * </P>
 */
public class GeoLinearRing extends GeoLineString {

	/**
	 * 构造一个环要素
	 * <P>该方法不对外公开，内部构造用</P>
	 * @param baseRing 源环要素
	 */
	GeoLinearRing(LinearRing baseRing) {
		super(baseRing);
	}

	/**
	 * 获取JAVA对应的环对象
	 * <BR/>该方法不对外公开，内部构造用
	 * @return {@link LinearRing} 对象
	 */
	LinearRing getLinearRing() {
		return (LinearRing) getJtsGeometry();
	}

	/**
	 * 转换为原生环数组，null转换为null
	 * @param rings 环要素数组
	 * @return {@link LinearRing} 数组
	 */
	static LinearRing[] toLinearRings(GeoLinearRing[] rings) {
		if (rings == null) {
			return null;
		}
		LinearRing[] lrs = new LinearRing[rings.length];
		for (int i = 0; i < rings.length; i++) {
			lrs[i] = rings[i].getLinearRing();
		}
		return lrs;
	}

	/**
	 * 获取第N个顶点坐标
	 * @param n 序号，从0开始
	 * @return 数组 x,y,z（二维坐标的z为NaN）
	 */
	public double[] getCoordinateN(int n) {
		Coordinate c = getLinearRing().getCoordinateN(n);
		return new double[] { c.x, c.y, c.z };
	}
}
