/*
 * Line end-cap styles, each bound to a fixed integer code through its constructor.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 线端头样式枚举
 */
public enum LineCapsStyleType implements IObjectType {

	NoneCaps(0),		//无端头

	RoundCaps(1),		//圆端头

	SquareCaps(2);		//方端头

	private int index;

	private LineCapsStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Returns the enum name, e.g. "RoundCaps" for code 1.
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
