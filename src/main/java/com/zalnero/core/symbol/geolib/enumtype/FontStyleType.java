/*
 * Font slant styles for this symbol library, each paired with an integer code from 0 to 4 in
 * declaration order.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 字体样式枚举
 */
public enum FontStyleType implements IObjectType {

	Normal(0),		//正常

	LeftItalic(1),		//左斜

	RightItalic(2),		//右斜

	LeftShrug(3),		//左耸

	RightShrug(4);		//右耸

	private int index;

	private FontStyleType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	/**
	 * The text is the constant name, such as "LeftShrug".
	 */
	@Override
	public String getValue() {
		return this.toString();
	}
}
