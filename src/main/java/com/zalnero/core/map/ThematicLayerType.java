/*
 * Lists the thematic map types with indexes 0 to 3.
 */
package com.zalnero.core.map;

/**
 * 专题图类型 <br>
 */
public enum ThematicLayerType implements IObjectType {
	/**
	 * 饼图
	 */
	THEMATIC_LAYER_PIE(0),

	/**
	 * 柱状图
	 */
	THEMATIC_LAYER_BAR(1),

	/**
	 * 点密度图
	 */
	THEMATIC_LAYER_DOTDENSITY(2),

	/**
	 * 地统计图
	 */
	THEMATIC_LAYER_GEOSTATISTICS(3);

	private int index;

	ThematicLayerType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return this.index;
	}

	/**
	 * Returns null for every constant, so a lookup by value never finds one of these; a lookup by
	 * index does.
	 */
	public String getValue() {
		return null;
	}

}
