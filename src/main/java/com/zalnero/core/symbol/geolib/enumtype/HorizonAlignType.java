/*
 * Horizontal text alignments with integer codes 0 to 2; getIndex gives the code and getValue the
 * name.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 水平对齐方式枚举
 */
public enum HorizonAlignType implements IObjectType {

	Left(0),		//左对齐

	Center(1),		//居中

	Right(2);		//右对齐

	/**
	 * Set only by the constructor, so the codes stay fixed even if the constants are reordered.
	 */
	private int index;

	private HorizonAlignType(int index) {
		this.index = index;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public String getValue() {
		return this.toString();
	}
}
