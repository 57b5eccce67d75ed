/*
 * Lists where the endpoint style of a locating point applies, each with a fixed integer code.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 定位点端点样式枚举
 */
public enum EndStyleType implements IObjectType {

	BOTH(0),		//两端

	StartOnly(1),		//仅起点

	TerminalOnly(2);		//仅终点

	private int index;

	private EndStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Yields the enum name unchanged, so BOTH gives "BOTH" with its capitals.
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
