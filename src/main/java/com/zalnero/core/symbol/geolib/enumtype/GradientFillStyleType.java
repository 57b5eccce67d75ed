/*
 * Lists the gradient fill shapes with indices 0 to 2. getValue returns the constant name.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 渐变填充枚举类型
 */
public enum GradientFillStyleType implements IObjectType{
	
	LinearFill(0),	 //线性填充
	
	SquareFill(1),		//矩形填充
	
	RadialFill(2);		//径向填充
	
	/**
	 * This is returned by getIndex.
	 */
	private int index;

	private GradientFillStyleType(int index) {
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
