/*
 * Declares what a feature query reads from a filter: where clause and parameters, result fields,
 * sort clause, coordinate reference and flags, plus combineFilter for merging another filter into
 * this one.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.spatialreference.ICoordRefSystem;

import java.util.List;

public interface IFeatureFilter {

	/**
	 * 返回Where子句
	 * */
	public String getPreparedWhereCause();

	/**
	 * 返回参数
	 * */
	public List<?> getPreparedObjects();

	/**
	 * 组合当前属性过滤器与传入的过滤器
	 * */
	public void combineFilter(IFeatureFilter filter);

	/**
	 * 返回元素的属性字段，null为所有属性
	 * */
	public String[] resultAttributeNames();

	/**
	 * 返回过滤后的排序依据
	 * */
	public String orderCause();

	/**
	 * 获取查询几何图形的参照坐标系
	 * */
	public ICoordRefSystem getCoordRef();

	/**
	 * 是否支持坐标系变换
	 * */
	public boolean isCoordTransferSupported();

	public boolean isQueryGeometry();
}
