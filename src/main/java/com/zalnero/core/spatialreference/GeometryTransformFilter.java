/*
 * A coordinate-sequence filter that passes each sequence of a geometry through an
 * ICoordinateTransform and returns the transformed sequence.
 */
package com.zalnero.core.spatialreference;

import com.zalnero.core.geom.GeoCoordinateSequenceFilter;

/**
 * 地理对象转换坐标过滤器
 *
 *
 */
public class GeometryTransformFilter extends GeoCoordinateSequenceFilter {
	private ICoordinateTransform transform = null;

	/**
	 * 构造函数
	 *
	 * @param transform
	 *            坐标转换类
	 */
	public GeometryTransformFilter(ICoordinateTransform transform) {
		this.transform = transform;
	}

	@Override
	protected double[][] filterCoordinateSequence(double[][] coordinateSequence,
			int geomIndex) {
		// A null sequence is handed back as null without calling the transform.
		if (coordinateSequence == null) {
			return null;
		}
		return coordinatesTransform(coordinateSequence);
	}

	@Override
	protected final boolean isFilterDone() {
		return false;
	}

	@Override
	protected final boolean isGeoGeometryChanged() {
		return true;
	}

	protected double[][] coordinatesTransform(double[][] coords){
		return transform.coordinateTransform(coords);
	}

}
