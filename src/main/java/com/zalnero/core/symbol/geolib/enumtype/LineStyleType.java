/*
 * Line dash patterns with integer codes 0 to 5, from solid through dashed and dotted variants to
 * an empty line.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 线型枚举
 */
public enum LineStyleType implements IObjectType {

	SOLIDLine(0),		//实线

	DASHLine(1),		//虚线

	DOTLine(2),		//点线

	DASHDOTLine(3),		//点划线

	DASHDOTDOTLine(4),		//双点划线

	EMPTYLine(5);		//空线

	private int index;

	private LineStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Name text as spelled, mixed case included, e.g. "DASHDOTLine".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
