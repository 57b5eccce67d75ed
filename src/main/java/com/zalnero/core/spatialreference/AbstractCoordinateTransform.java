/*
 * Builds the flat-array and geometry transforms on the two-dimensional coordinateTransform that
 * each subclass supplies. Geometry transforms wrap a subclass-chosen GeometryTransformFilter and
 * apply it to the geometry, or to a clone of it.
 */
package com.zalnero.core.spatialreference;

import com.zalnero.core.geom.GeoGeometry;

public abstract class AbstractCoordinateTransform implements
		ICoordinateTransform {

	/**
	 * Expects an even-length array of x,y pairs. For example, [1,2,3,4] becomes {{1,2},{3,4}}, is
	 * transformed row by row, and is flattened back in the same order. A null result from the
	 * two-dimensional transform makes this method return null.
	 */
	@Override
	public double[] coordinateTransform(double[] coords) {
		int size = coords.length;
		double[][] tCoords1 = new double[size/2][2];
		for (int i = 0, j = 0; i < size; i += 2, j++) {
			tCoords1[j][0] = coords[i];
			tCoords1[j][1] = coords[i + 1];
		}
		double[][] tCoords = coordinateTransform(tCoords1);
		double[] coord1 = null;
		if (tCoords != null) {
			int len = tCoords.length;
			coord1 = new double[len * 2];
			for (int i = 0, j = 0; i < len; i++, j += 2) {
				coord1[j] = tCoords[i][0];
				coord1[j + 1] = tCoords[i][1];
			}
		}

		return coord1 == null ? null : coord1;
	}

	/**
	 * 几何对象坐标转换
	 *
	 * @param inputGeometry 需要转换的地理对象
	 * @return 转换后的地理对象
	 */
	public GeoGeometry geometryTransform(GeoGeometry inputGeometry) {
		return geometryTransform(inputGeometry, false);
	}
	/**
	 * 几何对象坐标转换
	 *
	 * @param inputGeometry 需要转换的地理对象
	 * @param isCreateObject 是否通过克隆生成新的地理对象，若为true则将返回新的地理对象，否则返回原对象
	 * @return 转换后的地理对象
	 */
	@Override
	public GeoGeometry geometryTransform(GeoGeometry inputGeometry,
			boolean isCreateObject) {
		if (inputGeometry == null) {
			return null;
		}
		// With isCreateObject false, the caller's geometry is changed in place and returned. With
		// true, only the clone is changed.
		GeoGeometry geom = isCreateObject ? inputGeometry.clone()
				: inputGeometry;
		GeometryTransformFilter filter = getGeometryTransformFilter(geom);
		geom.apply(filter);
		return geom;
	}

	protected abstract GeometryTransformFilter getGeometryTransformFilter(
			GeoGeometry geom);

}
