/*
 * Lists the spatial relations a spatial filter can test, each with a fixed code from 0 to 10 that
 * matches its declaration order and is returned by getIndex.
 */
package com.zalnero.core.dataset.filter;

import com.zalnero.core.map.IObjectType;

public enum SpatialRelationType implements IObjectType {

	/**
	 * 分离
	 */
	SPATIAL_RELATION_DISJOINT(0),

	/**
	 * 相交
	 */
	SPATIAL_RELATION_INTERSECTS(1),

	/**
	 * 在指定范围内相交
	 */
	SPATIAL_RELATION_ENVELOPE_INTERSECTS(2),

	/**
	 * 相连接
	 */
	SPATIAL_RELATION_TOUCHES(3),

	/**
	 * 叠交
	 */
	SPATIAL_RELATION_OVERLAPS(4),

	/**
	 * 交叉
	 */
	SPATIAL_RELATION_CROSSES(5),

	/**
	 * 在。。范围内
	 */
	SPATIAL_RELATION_WITHIN(6),

	/**
	 * 包含
	 */
	SPATIAL_RELATION_CONTAINS(7),

	/**
	 * 在指定距离内
	 */
	SPATIAL_RELATION_DWITHIN(8),

	/**
	 * 矩形范围相交
	 */
	SPATIAL_RELATION_BBOX(9),

	/**
	 * 相等
	 */
	SPATIAL_RELATION_EQUALS(10);

	private int index;

	private SpatialRelationType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	/**
	 * Returns null for every constant, unlike LogicRelationType, which returns the constant name.
	 */
	@Override
	public String getValue() {
		return null;
	}

}
