/*
 * Lists the colour gradient kinds with indices 0 to 3. getValue returns the constant's name.
 */
package com.zalnero.core.symbol.geolib.enumtype;

import com.zalnero.core.map.IObjectType;

/**
 * 颜色渐变枚举
 */
public enum ColorGradientType implements IObjectType{
	
	AllGradient(0),			//全色渐变
	
	ToneGradient(1),		//色调渐变
	
	SaturationGradient(2),	//饱和度渐变
	
	PurityGradient(3);		//纯度渐变
	
	
	/**
	 * This is the code set per constant and returned by getIndex.
	 */
	private int index;
	
	private ColorGradientType(int index) {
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
