package com.zalnero.core.spatialreference;

import com.zalnero.core.geom.GeoGeometry;

/**
 * 坐标变换接口
 *
 *
 */
public interface ICoordinateTransform {

	/**
	 * 坐标转换
	 *
	 * @param coords
	 *            坐标
	 * @return 转换后的坐标
	 */
	double[] coordinateTransform(double[] coords);

	/**
	 * 坐标转换
	 *
	 * @param coords
	 *            坐标
	 * @return 转换后的坐标
	 */
	double[][] coordinateTransform(double[][] coords);

	/**
	 * 几何对象坐标转换
	 *
	 * @param inputGeometry
	 *            需要转换的地理对象
	 * @param isCreateObject
	 *            是否通过克隆生成新的地理对象，若为true则将返回新的地理对象，否则返回原对象
	 * @return 转换后的地理对象
	 */
	GeoGeometry geometryTransform(GeoGeometry inputGeometry,
			boolean isCreateObject);

}
