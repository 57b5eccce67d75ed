/*
 * Adapts a subclass's array-based coordinate filtering to the JTS CoordinateSequenceFilter
 * interface. The public constructor builds an inner filter that turns each sequence into x/y
 * arrays, asks filterCoordinateSequence for new values once per pass, and writes them back into
 * the sequence only when isGeoGeometryChanged reports a change. The inner filter's isDone and
 * isGeometryChanged delegate to the subclass hooks. filter(double[][], int) builds a fresh
 * sequence from the given arrays and runs the held filter on it.
 */
package com.zalnero.core.geom;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.CoordinateSequenceFactory;
import com.vividsolutions.jts.geom.CoordinateSequenceFilter;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequenceFactory;

/**
 * 
 * 自定义坐标几何过滤器。
 */
public abstract class GeoCoordinateSequenceFilter {

	private CoordinateSequenceFilter coordinateSequenceFilter;

	private static final CoordinateSequenceFactory coordinateSequenceFactory = CoordinateArraySequenceFactory.instance();

	public GeoCoordinateSequenceFilter() {
		CoordinateSequenceFilter baseFilter = new CoordinateSequenceFilter() {
			// The cached subclass result and the sequence it was computed for are reused on later
			// calls for the same sequence, so the subclass runs once per pass instead of once per
			// coordinate.
			double[][] filteredCoordinates = null;
			CoordinateSequence filteredSequence = null;

			@Override
			public void filter(CoordinateSequence paramCoordinateSequence, int paramInt) {
				if (paramCoordinateSequence == null) {
					return;
				}
				// Only x and y are copied, so the subclass never sees a third ordinate.
				double[][] dcs0 = GeoCoordinateUtil.coordSequenceToArray(paramCoordinateSequence);
				// Sequences are compared by identity. A different instance, or index 0 starting a
				// new pass, drops the cache so the subclass recomputes.
				if (this.filteredCoordinates != null && (this.filteredSequence != paramCoordinateSequence || paramInt == 0)) {
					this.filteredCoordinates = null;
				}
				if (this.filteredCoordinates == null) {
					this.filteredCoordinates = filterCoordinateSequence(dcs0, paramInt);
					this.filteredSequence = paramCoordinateSequence;
				}
				// A null result leaves the sequence untouched, and because the cache stays null
				// the next call recomputes even for the same sequence.
				if (this.filteredCoordinates == null) {
					return;
				}
				if (!isGeoGeometryChanged()) {
					return;
				}
				// Only the rows both arrays share are written: 5 result rows against a 3-point
				// sequence write rows 0 to 2. Null rows are skipped, and each value j in a row is
				// set as ordinate j of point i.
				int len = Math.min(this.filteredCoordinates.length, paramCoordinateSequence.size());
				for (int i = 0; i < len; i++) {
					double[] d = this.filteredCoordinates[i];
					if (d == null) {
						continue;
					}
					int l = d.length;
					for (int j = 0; j < l; j++) {
						paramCoordinateSequence.setOrdinate(i, j, d[j]);
					}
				}
			}

			@Override
			public boolean isDone() {
				return isFilterDone();
			}

			@Override
			public boolean isGeometryChanged() {
				return isGeoGeometryChanged();
			}
		};
		setCoordinateSequenceFilter(baseFilter);
	}

	/**
	 * 构造函数,设定基础的CoordinateSequenceFilter
	 * 
	 * @param baseFilter
	 */
	GeoCoordinateSequenceFilter(CoordinateSequenceFilter baseFilter) {
		setCoordinateSequenceFilter(baseFilter);
	}

	/**
	 * 获得当前JTS的CoordinateSequenceFilter
	 */
	CoordinateSequenceFilter getCoordinateSequenceFilter() {
		return coordinateSequenceFilter;
	}

	/**
	 * 设定当前的CoordiateSequenceFilter
	 * 
	 * @param baseFilter
	 */
	void setCoordinateSequenceFilter(CoordinateSequenceFilter baseFilter) {
		this.coordinateSequenceFilter = baseFilter;
	}

	/**
	 * 对一个坐标组进行过滤
	 * 
	 * @param coordSeq
	 * @param index 坐标序号
	 */
	public void filter(double[][] coordSeq, int index) {
		// The arrays pass through parseCoords, so only x and y of each row reach the new sequence.
		CoordinateSequence cseq = coordinateSequenceFactory.create(GeoCoordinateUtil.parseCoords(coordSeq));
		getCoordinateSequenceFilter().filter(cseq, index);
	}

	/**
	 * 当前坐标过滤操作是否完成？
	 */
	public boolean isDone() {
		return getCoordinateSequenceFilter().isDone();
	}

	/**
	 * 当前几何数据是否发生变化？ 注意：如果之前有任何一次过滤操作需要变更其中的坐标组则同样需要返回true
	 */
	public boolean isGeometryChanged() {
		return getCoordinateSequenceFilter().isGeometryChanged();
	}

	/**
	 * 子类需要实现的坐标过滤
	 * 
	 * @param coordinateSequence
	 * @param index 坐标序号
	 */
	protected abstract double[][] filterCoordinateSequence(double coordinateSequence[][], int index);

	/**
	 * 如果同一个过滤器过滤了多个几何对象时，则需要在本次过滤时对之前过滤是否有修改几何对象进行累加标记。
	 * 如果之前几何对象没有修改，且当前过滤也没有修改几何对象，则返回false。否则返回true。
	 */
	protected abstract boolean isGeoGeometryChanged();

	/**
	 * 子类需要判断整个过滤操作是否已经”完成“。如果返回true，则表示过滤器后续将不再被调用。
	 */
	protected abstract boolean isFilterDone();

}
