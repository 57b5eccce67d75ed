/*
 * Adds spatial query parts to a feature filter: geometries, their relations, tolerance and search
 * flags.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.geom.GeoGeometry;
import com.zalnero.core.spatialreference.ICoordRefSystem;

import java.util.List;

public interface ISpatialFilter extends IFeatureFilter {

	/**
	 * 返回空间查询范围的几何要素
	 * */
	public List<GeoGeometry> getGeometries();

	/**
	 * Returns the same geometries expressed in the target coordinate reference system.
	 */
	public List<GeoGeometry> getGeometries(ICoordRefSystem target);

	/**
	 * 返回空间查询关系
	 * */
	public List<SpatialRelationType> getSpatialRelations();

	/**
	 * 获取空间查询的容差参数
	 * */
	public float getTolerance();

	/**
	 * 是否先执行空间查询
	 * */
	public boolean isSpatialSearchFirst();

	public boolean isPreciseSearch();

}
