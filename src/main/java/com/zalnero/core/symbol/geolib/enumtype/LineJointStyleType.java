/*
 * Styles for joining line segments, each carrying an integer code returned by getIndex.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 线连接点样式枚举
 */
public enum LineJointStyleType implements IObjectType {

	MiterJoint(0),		//尖角连接

	RoundJoint(1),		//圆角连接

	BevelJoint(2);		//斜角连接

	private int index;

	private LineJointStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * Gives the constant name as declared, so code 2 maps to "BevelJoint".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
