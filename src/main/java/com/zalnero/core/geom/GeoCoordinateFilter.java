package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;

/**
 * 
 * 自定义坐标过滤器，包装JTS的CoordinateFilter。
 */
public abstract class GeoCoordinateFilter {
	private CoordinateFilter coordinateFilter;

	GeoCoordinateFilter(CoordinateFilter baseFilter) {
		setCoordinateFilter(baseFilter);
	}

	public GeoCoordinateFilter() {
		CoordinateFilter baseFilter = new CoordinateFilter() {

			@Override
			public void filter(Coordinate paramCoordinate) {
				// Only x and y reach the subclass. Z is never passed or changed.
				double[] coord = new double[] { paramCoordinate.x, paramCoordinate.y };
				coord = filterCoordinate(coord);
				// If the subclass returns null or fewer than two values, the coordinate keeps its
				// original values.
				if (coord == null || coord.length < 2) {
					return;
				}
				paramCoordinate.x = coord[0];
				paramCoordinate.y = coord[1];
			}
		};
		setCoordinateFilter(baseFilter);
	}

	/**
	 * 当前JTS的CoordinateFilter
	 */
	CoordinateFilter getCoordinateFilter() {
		return coordinateFilter;
	}

	/**
	 * 设定Coordinate Filter
	 * 
	 * @param baseFilter
	 */
	void setCoordinateFilter(CoordinateFilter baseFilter) {
		this.coordinateFilter = baseFilter;
	}

	/**
	 * 
	 * 对一个坐标组进行过滤
	 * 
	 * @param coord
	 */
	public void filter(double... coord) {
		// Needs at least two values, and values past the second are ignored. The result is written to
		// the first two values of coord.
		Coordinate crd = new Coordinate(coord[0], coord[1]);
		getCoordinateFilter().filter(crd);
		coord[0] = crd.x;
		coord[1] = crd.y;
	}

	/**
	 * 子类需要实现的坐标过滤
	 * 
	 * @param coord
	 */
	protected abstract double[] filterCoordinate(double[] coord);

}
