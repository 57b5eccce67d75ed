/*
 * Holds the attribute side of a feature query: a where clause with its prepared parameters, a sort
 * clause, the result field names, a coordinate reference and several flags. Values are set through
 * the constructors or setters and returned unchanged by the IFeatureFilter getters; combineFilter
 * is empty, so filters of this class never merge anything in.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.spatialreference.ICoordRefSystem;

import java.util.List;

public class FeatureFilter implements IFeatureFilter {

	private ICoordRefSystem coordRef = null;

	private List<?> preparedObjects = null;

	private String preparedWhereCause = null;

	/**
	 * Defaults to true and is read only through the protected isPreparedStatementSupported, which
	 * is not part of IFeatureFilter.
	 */
	private boolean preparedStatementSupported = true;

	/**
	 * 是否支持投影变化
	 */
	private boolean coordTransferSupported = true;

	/**
	 * 过滤排序依据
	 */
	private String orderCause = null;

	/**
	 * 查询返回的字段名数组 如果有需要返回字段名请赋值 null为默认返回所有字段
	 */
	private String[] resultAttributeNames = null;

	/**
	 * Leaves every value at its field default: nulls, and true for the three flags.
	 */
	public FeatureFilter() {

	}

	/**
	 * Parameters for the where clause can only be supplied through setPreparedObjects; this
	 * constructor leaves them null.
	 */
	public FeatureFilter(ICoordRefSystem coordRef, String preparedWhereCause,
			String orderCause, String[] resultAttributeNames) {
		setCoordRef(coordRef);
		setPreparedWhereCause(preparedWhereCause);
		setOrderCause(orderCause);
		setResultAttributeNames(resultAttributeNames);

	}

	// 是不是查询几何图形
	private boolean queryGeometry = true;

	/**
	 * The field initializer for queryGeometry runs before any constructor body, so the value
	 * passed here overrides the default true; the other constructors keep true, and no setter
	 * exists.
	 */
	public FeatureFilter(ICoordRefSystem coordRef, String preparedWhereCause,
			String orderCause, String[] resultAttributeNames, boolean queryGeometry) {
		setCoordRef(coordRef);
		setPreparedWhereCause(preparedWhereCause);
		setOrderCause(orderCause);
		setResultAttributeNames(resultAttributeNames);
		this.queryGeometry = queryGeometry;

	}

	/**
	 * 不支持组合，空实现
	 * */
	@Override
	public void combineFilter(IFeatureFilter filter) {

	}

	public void setCoordRef(ICoordRefSystem coordRef) {
		this.coordRef = coordRef;
	}

	public void setPreparedObjects(List<?> preparedObjects) {
		this.preparedObjects = preparedObjects;
	}

	public void setPreparedWhereCause(String preparedWhereCause) {
		this.preparedWhereCause = preparedWhereCause;
	}

	public void setPreparedStatementSupported(
			boolean isPreparedStatementSupported) {
		this.preparedStatementSupported = isPreparedStatementSupported;
	}

	public void setCoordTransferSupported(boolean isCoordTransferSupported) {
		this.coordTransferSupported = isCoordTransferSupported;
	}

	public void setOrderCause(String orderCause) {
		this.orderCause = orderCause;
	}

	public void setResultAttributeNames(String[] resultAttributeNames) {
		this.resultAttributeNames = resultAttributeNames;
	}

	/**
	 * 获取查询几何图形的参照坐标系
	 * */
	@Override
	public ICoordRefSystem getCoordRef() {
		return this.coordRef;
	}

	/**
	 * 返回参数
	 * */
	@Override
	public List<?> getPreparedObjects() {
		return this.preparedObjects;
	}

	/**
	 * 返回Where子句
	 * */
	@Override
	public String getPreparedWhereCause() {
		return this.preparedWhereCause;
	}

	/**
	 * 是否支持坐标系变换
	 * */
	@Override
	public boolean isCoordTransferSupported() {
		return this.coordTransferSupported;
	}

	/**
	 * 是否支持预查询方式
	 * */
	protected boolean isPreparedStatementSupported() {
		return this.preparedStatementSupported;
	}

	/**
	 * 返回过滤后的排序依据
	 * */
	@Override
	public String orderCause() {
		return this.orderCause;
	}

	/**
	 * 返回元素的属性字段，null为所有属性
	 * */
	@Override
	public String[] resultAttributeNames() {
		return this.resultAttributeNames;
	}

	@Override
	public boolean isQueryGeometry() {
		return this.queryGeometry;
	}

}
