/*
 * Vertical text alignment lines with integer codes 0 to 3, from the descender line up to the top
 * line.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 垂直对齐方式枚举
 */
public enum VerticalAlignType implements IObjectType {

	DescenderLine(0),		//下行线

	BaseLine(1),		//基线

	CenterLine(2),		//中线

	TopLine(3);		//顶线

	private int index;

	private VerticalAlignType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Yields the constant name, such as "BaseLine".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
