/*
 * Ways of filling an area with point textures, each constant holding an integer code from 0 to 3.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 点填充方式枚举
 */
public enum TextureFillStyleType implements IObjectType {

	GridFill(0),		//网格填充

	CrossFill(1),		//交错填充

	RandomFill(2),		//随机填充

	CenterFill(3);		//中心填充

	private int index;

	private TextureFillStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * The value is the enum name, e.g. "RandomFill".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
