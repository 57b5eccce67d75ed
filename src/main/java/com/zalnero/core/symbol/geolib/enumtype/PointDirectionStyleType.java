/*
 * Direction styles for a locating point, each mapped to a fixed integer code from 0 to 4.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 定位点方向样式枚举
 */
public enum PointDirectionStyleType implements IObjectType {

	Left(0),		//左侧

	Right(1),		//右侧

	Both(2),		//两侧

	North(3),		//正北

	AngleBisector(4);		//角平分线

	private int index;

	private PointDirectionStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Returns the constant's name, so code 4 yields "AngleBisector".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
